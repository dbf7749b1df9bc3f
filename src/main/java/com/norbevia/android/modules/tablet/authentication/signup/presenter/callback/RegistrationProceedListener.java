/*
 * RegistrationSubmitClickListener calls proceed with its context once step-one validation yields a
 * blank message.
 */
package com.norbevia.android.modules.tablet.authentication.signup.presenter.callback;

import com.norbevia.android.modules.registration.model.common.RegistrationContext;

public interface RegistrationProceedListener {
    void proceed(RegistrationContext registrationContext);
}
