/*
 * Fetches recommended destinations for a position from the local stub server, stops the server,
 * then reads the same list through the cached request. The second call can only succeed from the
 * response cache. tearDown stops the server and deletes the cached rows whose url starts with
 * RECOMMENDED_DESTINATION, so the cache this test fills does not feed later tests.
 */
package com.norbevia.android.modules.common.destinations.recommendation;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.modules.common.model.geolocation.Geolocation;
import com.norbevia.android.modules.destination.model.recommendation.RecommendedDestinationsResult;
import com.norbevia.android.storage.db.DbUtil;
import com.norbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RecommendedDestinationsByLocationRequestTest {

    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
        // The delete runs inside the DbUtil transaction helper; its lambda returns the deleted row
        // count.
        DbUtil.runInTransaction(RuntimeEnvironment.getApplication(), false,
                (DbUtil.DatabaseOperation<Integer>) db -> db.delete("response_cache", "url LIKE 'RECOMMENDED_DESTINATION%'", null));
    }

    /** Recommended destinations near a position (nearest first), then the cached copy the suggestions read. */
    @Test
    public void recommendedDestinationsNearAPlaceAreFetchedThenReadFromTheCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AndroidHost.prepare(app);
        server = AndroidHost.startServer(app);
        RecommendedDestinationsResult near = new RecommendedDestinationsByLocationRequest(new Geolocation(45.46, 9.19)).loadDataFromNetwork();
        // Stopping here is what proves the next result comes from the database, not the network.
        server.stop();
        RecommendedDestinationsResult cached = new CachedRecommendedDestinationsRequest().loadDataFromNetwork();
        // The list is nearest first, so the first entry's id is compared on both results; equal
        // sizes show the whole list was cached.
        assertEquals(1633052L, near.getRecommendedDestinations().get(0).getDestinationId());
        assertEquals(near.getRecommendedDestinations().size(), cached.getRecommendedDestinations().size());
        assertEquals(1633052L, cached.getRecommendedDestinations().get(0).getDestinationId());
    }
}
