/*
 * build copies the builder's values into final fields; later builder calls leave built Actions
 * unchanged.
 */
package com.google.android.gms.appindexing;

/**
 * Stand-in for Google App Indexing (play-services-appindexing is not on Maven Central): a user
 * action on an indexable item.
 */
public class Action {

    private final String type;
    private final Thing object;
    private final String actionStatus;

    private Action(Builder builder) {
        this.type = builder.type;
        this.object = builder.object;
        this.actionStatus = builder.actionStatus;
    }

    public static class Builder {

        private final String type;
        private Thing object;
        private String actionStatus;

        public Builder(String type) {
            this.type = type;
        }

        public Builder setObject(Thing object) {
            this.object = object;
            return this;
        }

        public Builder setActionStatus(String actionStatus) {
            this.actionStatus = actionStatus;
            return this;
        }

        public Action build() {
            return new Action(this);
        }
    }
}
