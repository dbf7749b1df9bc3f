package com.norbevia.android.modules.authentication.service.signout.command;

import com.norbevia.android.modules.authentication.model.signout.local.SignOutResult;

/**
 * Sign-out that needs no server: the local data is cleared by the sign-out task, so the result is
 * a success.
 */
public class OfflineSignOut {

    public SignOutResult createResult() {
        return new SignOutResult();
    }
}
