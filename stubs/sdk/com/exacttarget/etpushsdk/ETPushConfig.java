package com.exacttarget.etpushsdk;

import android.content.Context;

/**
 * Stand-in for the ExactTarget ETPush SDK (no registry serves it): the settings handed to
 * ETPush.readyAimFire. Push itself is not rebuilt; the values are only kept.
 */
public class ETPushConfig {

    private final Context context;
    private final String etAppId;
    private final String accessToken;
    private final String gcmSenderId;

    private ETPushConfig(Builder builder) {
        this.context = builder.context;
        this.etAppId = builder.etAppId;
        this.accessToken = builder.accessToken;
        this.gcmSenderId = builder.gcmSenderId;
    }

    public static class Builder {

        private final Context context;
        private String etAppId;
        private String accessToken;
        private String gcmSenderId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setEtAppId(String etAppId) {
            this.etAppId = etAppId;
            return this;
        }

        public Builder setAccessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public Builder setGcmSenderId(String gcmSenderId) {
            this.gcmSenderId = gcmSenderId;
            return this;
        }

        /**
         * This setter and the four below ignore their argument in this stub, whereas the SDK's
         * builder records each flag or log level in the built config.
         */
        public Builder setAnalyticsEnabled(boolean enabled) {
            return this;
        }

        public Builder setPiAnalyticsEnabled(boolean enabled) {
            return this;
        }

        public Builder setLocationEnabled(boolean enabled) {
            return this;
        }

        public Builder setCloudPagesEnabled(boolean enabled) {
            return this;
        }

        public Builder setLogLevel(int logLevel) {
            return this;
        }

        public ETPushConfig build() {
            return new ETPushConfig(this);
        }
    }
}
