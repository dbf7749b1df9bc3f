/*
 * The kinds of failure that kept the registration form data from loading.
 */
package com.norbevia.android.modules.registration.model.formdata;

public enum FormDataError {
    REMOTE_ERROR, NETWORK_ERROR
}
