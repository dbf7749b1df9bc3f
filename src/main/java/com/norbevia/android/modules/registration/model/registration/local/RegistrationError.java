/*
 * The kinds of failure that kept a sign-up POST from returning a result.
 */
package com.norbevia.android.modules.registration.model.registration.local;

public enum RegistrationError {
    REMOTE_ERROR, NETWORK_ERROR
}
