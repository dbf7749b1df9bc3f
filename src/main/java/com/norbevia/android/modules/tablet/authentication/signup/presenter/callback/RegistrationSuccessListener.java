/*
 * Declares a single callback, onSuccess, that takes the RegistrationContext shared by the signup
 * steps.
 */
package com.norbevia.android.modules.tablet.authentication.signup.presenter.callback;

import com.norbevia.android.modules.registration.model.common.RegistrationContext;

public interface RegistrationSuccessListener {
    void onSuccess(RegistrationContext registrationContext);
}
