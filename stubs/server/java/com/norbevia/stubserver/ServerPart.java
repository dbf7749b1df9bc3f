/*
 * Stand-in: one part of the local replacement server (test scope). A part routes its own paths
 * and records the app config values that point the app at them.
 */
package com.norbevia.stubserver;

import java.io.IOException;

public interface ServerPart {

    /**
     * Called once on a bound server before it starts: route this part's paths
     * ({@link StubServer#route}) and record its app config values ({@link StubServer#putConfig}).
     */
    void attach(StubServer server) throws IOException;
}
