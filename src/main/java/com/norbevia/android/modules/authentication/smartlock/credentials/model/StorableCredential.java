package com.norbevia.android.modules.authentication.smartlock.credentials.model;

/**
 * A credential waiting to be saved to or deleted from Smart Lock: its account type (null for a
 * password credential), the user id and the password.
 */
public class StorableCredential {

    private final String credentialType;
    private final String userId;
    private final String password;

    private StorableCredential(Builder builder) {
        this.credentialType = builder.credentialType;
        this.userId = builder.userId;
        this.password = builder.password;
    }

    public String getCredentialType() {
        return credentialType;
    }

    public String getUserId() {
        return userId;
    }

    public String getPassword() {
        return password;
    }

    public static class Builder {

        private String credentialType;
        private String userId;
        private String password;

        public Builder setCredentialType(String credentialType) {
            this.credentialType = credentialType;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setPassword(String password) {
            this.password = password;
            return this;
        }

        public StorableCredential build() {
            return new StorableCredential(this);
        }
    }
}
