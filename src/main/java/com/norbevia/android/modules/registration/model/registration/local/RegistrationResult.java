package com.norbevia.android.modules.registration.model.registration.local;

import com.norbevia.android.modules.registration.model.registration.remote.RegistrationRemoteResult;

import java.io.Serializable;

/**
 * Outcome of a sign-up POST: the parsed remote result, or the error that kept it from arriving.
 */
public class RegistrationResult implements Serializable {

    private RegistrationRemoteResult registrationRemoteResult;
    private RegistrationError registrationError;

    public RegistrationRemoteResult getRegistrationRemoteResult() {
        return registrationRemoteResult;
    }

    public void setRegistrationRemoteResult(RegistrationRemoteResult registrationRemoteResult) {
        this.registrationRemoteResult = registrationRemoteResult;
    }

    public RegistrationError getRegistrationError() {
        return registrationError;
    }

    public void setRegistrationError(RegistrationError registrationError) {
        this.registrationError = registrationError;
    }

    /**
     * A new account is signed in only when the server accepted the registration.
     */
    public boolean shouldSignIn() {
        return registrationError == null && registrationRemoteResult != null && !registrationRemoteResult.hasFailed();
    }
}
