/*
 * Holds the status the server returns when a Facebook user is checked, typed as
 * CheckUserStatusCall's UserStatus; it stays null until set.
 */
package com.norbevia.android.modules.authentication.model.facebook.remote;

import com.norbevia.android.modules.authentication.remote.CheckUserStatusCall.UserStatus;

/**
 * The server's answer about a Facebook user.
 */
public class CheckUserStatusRemoteResult {

    private UserStatus userStatus;

    public UserStatus getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(UserStatus userStatus) {
        this.userStatus = userStatus;
    }
}
