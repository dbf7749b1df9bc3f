package com.norbevia.android.modules.authentication.model.facebook.remote;

/**
 * The server's answer to creating a Facebook user's account: the sign-in token, or a message, as for a sign-in.
 */
public class CreateUserRemoteResult extends SignInUserRemoteResult {
}
