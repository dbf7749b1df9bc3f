package com.norbevia.android.modules.authentication.remote.signin.auto;

import com.norbevia.android.modules.authentication.model.signin.local.AutoSignInModel;
import com.norbevia.android.modules.authentication.model.signin.local.SignInResult;
import com.norbevia.android.modules.authentication.remote.signin.call.SignInCall;
import com.norbevia.android.modules.common.http.error.CommandException;

/**
 * Signs the stored user in again: the sign-in call, with the stored login token in place of the
 * password.
 */
public class AutoSignInCall {

    public SignInResult signIn(AutoSignInModel model) throws CommandException {
        return new SignInCall().execute(model);
    }
}
