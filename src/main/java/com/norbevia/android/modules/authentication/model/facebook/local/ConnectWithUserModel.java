package com.norbevia.android.modules.authentication.model.facebook.local;

/**
 * Sent to the server to connect a Facebook user to the site account it names.
 */
public class ConnectWithUserModel {

    private String token;
    private String clientId;
    private String password;
    private String userName;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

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
