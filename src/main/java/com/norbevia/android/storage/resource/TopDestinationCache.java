/*
 * Keeps an in-memory list of top destinations, filled in the background from the raw resource
 * topdest. load starts a thread running this instance, which parses the resource with
 * TopDestinationJsonTransformer and swaps in the new list. Until that finishes, getDestinations
 * returns the empty initial list.
 */
package com.norbevia.android.storage.resource;

import android.content.Context;

import com.norbevia.android.storage.resource.TopDestinationJsonTransformer.TopDestination;

import java.util.ArrayList;
import java.util.List;

public final class TopDestinationCache
        implements Runnable {

    private static final TopDestinationCache instance = new TopDestinationCache();

    private static volatile boolean loading = false;

    private Context context;

    private volatile List<TopDestination> destinations = new ArrayList<>();

    private TopDestinationCache() {
    }

    public static List<TopDestination> getDestinations() {
        return instance.destinations;
    }

    // Starts a background load unless one is already running
    public static synchronized void load(Context context) {
        // The flag is checked and set under the class lock, so overlapping calls start only one
        // thread. run clears it, so a later load reads the resource again.
        if (!loading) {
            loading = true;
            instance.context = context;
            new Thread(instance).start();
        }
    }

    @Override
    public void run() {
        List<TopDestination> loaded = new ResourceReader().readResource(context, "topdest", new TopDestinationJsonTransformer());
        // A null result from a missing or untransformable resource keeps the previous list.
        if (loaded != null) {
            destinations = loaded;
        }
        loading = false;
    }
}
