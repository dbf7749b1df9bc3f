package com.norbevia.android.modules.authentication.model.signin.local;

/**
 * Why a sign-in failed: the server could not be reached or read, or it refused the credentials.
 */
public enum SignInErrorCode {
    REMOTE_SERVICE_ACCESS_PROBLEM, SIGN_IN_REJECTED
}
