/*
 * Fetches summary details for one destination id from the local stub server, stops the server,
 * then asks for the same id's details, which can only be answered from the response cache. Both
 * results are maps keyed by destination id. tearDown deletes cached rows whose url contains
 * /destinations/search, so the entry this test stores cannot answer requests in other tests.
 */
package com.norbevia.android.modules.common.destinations.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.modules.destination.model.search.DestinationSearchResult;
import com.norbevia.android.storage.db.DbUtil;
import com.norbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BaseDestinationSearchRequestTest {

    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
        DbUtil.runInTransaction(RuntimeEnvironment.getApplication(), false,
                (DbUtil.DatabaseOperation<Integer>) db -> db.delete("response_cache", "url LIKE '%/destinations/search%'", null));
    }

    /** The home page's recent searches take their destinations' details: fetched once, then read from the cache. */
    @Test
    public void destinationDetailsAreFetchedThenReadFromTheCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AndroidHost.prepare(app);
        server = AndroidHost.startServer(app);
        Map<Long, DestinationSearchResult> fetched = new DestinationSearchSummaryRequest(Arrays.asList(1633051L)).loadDataFromNetwork();
        // With the server gone, a network read would fail, so a matching name below must come from
        // the cached response.
        server.stop();
        Map<Long, DestinationSearchResult> cached = new DestinationSearchDetailsRequest(Arrays.asList(1633051L)).loadDataFromNetwork();
        assertEquals("Rome", fetched.get(1633051L).getDestinationName());
        assertEquals("Rome", cached.get(1633051L).getDestinationName());
        // A non-empty image list shows the cached copy keeps more than the name.
        assertFalse(cached.get(1633051L).getImages().isEmpty());
    }
}
