package com.norbevia.android.modules.authentication.model.facebook.local;

/**
 * Sent to the server to connect a Facebook user to the site account it names (token and client id as for a sign-in).
 */
public class ConnectWithUserModel extends SignInUserModel {

    private String password;
    private String userName;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
