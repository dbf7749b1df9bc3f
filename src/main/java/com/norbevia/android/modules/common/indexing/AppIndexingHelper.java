/*
 * Reports view actions on indexable content to Google App Indexing through the given API client;
 * both calls do nothing when the client is null.
 */
package com.norbevia.android.modules.common.indexing;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;

public class AppIndexingHelper {
    private final GoogleApiClient client;

    public AppIndexingHelper(GoogleApiClient client) {
        this.client = client;
    }

    public void startViewAction(Thing indexable) {
        if (client != null) {
            AppIndex.AppIndexApi.start(client, buildAction(indexable));
        }
    }

    public void completeViewAction(Thing indexable) {
        if (client != null) {
            AppIndex.AppIndexApi.end(client, buildAction(indexable));
        }
    }

    /**
     * Builds a new schema.org ViewAction on each call, marked with the completed status, so start
     * and end for the same Thing send equivalent actions.
     */
    private Action buildAction(Thing indexable) {
        return new Action.Builder("http://schema.org/ViewAction").setObject(indexable).setActionStatus("http://schema.org/CompletedActionStatus").build();
    }
}
