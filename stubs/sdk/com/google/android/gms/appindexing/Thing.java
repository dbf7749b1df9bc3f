package com.google.android.gms.appindexing;

import android.net.Uri;

/**
 * Stand-in for Google App Indexing (play-services-appindexing is not on Maven Central): an
 * indexable item with a name, a description and a URL.
 */
public class Thing {

    private final String name;
    private final String description;
    private final Uri url;

    private Thing(Builder builder) {
        this.name = builder.name;
        this.description = builder.description;
        this.url = builder.url;
    }

    public static class Builder {

        private String name;
        private String description;
        private Uri url;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setUrl(Uri url) {
            this.url = url;
            return this;
        }

        public Thing build() {
            return new Thing(this);
        }
    }
}
