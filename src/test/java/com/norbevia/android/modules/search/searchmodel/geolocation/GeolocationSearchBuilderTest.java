/*
 * Checks the destination GeolocationSearchBuilder puts into a SearchModel for one fixed position,
 * 41.9, 12.5, under three calls: a deals search with no check-in method, a daytime user search,
 * and a before-midnight user search. The first two must resolve to the same top-destination id
 * from the loaded cache. The late-night search must instead keep the raw position and flag the
 * current location.
 */
package com.norbevia.android.modules.search.searchmodel.geolocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.modules.common.model.checkin.LateNightCheckInMethod;
import com.norbevia.android.modules.common.model.geolocation.Geolocation;
import com.norbevia.android.modules.search.model.DestinationParams;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.search.searchmodel.model.SearchModelBuilder;
import com.norbevia.android.modules.search.searchmodel.type.SearchEntryPoint;
import com.norbevia.android.modules.trips.TripsHost;
import com.norbevia.android.storage.resource.TopDestinationCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The near-me destination: a top destination's id inside its box (raw/topdest.json); late at night the position itself. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GeolocationSearchBuilderTest {

    @Test
    public void dealsAndDaytimeSearchesInsideATopDestinationUseItsIdLateNightThePosition() throws Exception {
        AndroidHost.prepare(RuntimeEnvironment.getApplication());
        // Waits until the destination cache has loaded, since the builder looks the position up
        // there and an empty cache would give no id.
        TripsHost.await(() -> !TopDestinationCache.getDestinations().isEmpty());
        // One default model serves all three builders, each of them built fresh around it.
        SearchModel model = new SearchModelBuilder().build();
        Geolocation rome = new Geolocation(41.9, 12.5);

        // A null check-in method with the deals entry point still resolves to the top destination.
        DestinationParams deals = new GeolocationSearchBuilder(model, rome).buildSearchModel(null, SearchEntryPoint.LOCAL_DEALS).getDestinationData();
        assertEquals(Long.valueOf(1633051), deals.getDestinationId());
        DestinationParams daytime = new GeolocationSearchBuilder(model, rome).buildSearchModel(LateNightCheckInMethod.DAYTIME, SearchEntryPoint.USER_SEARCH)
                .getDestinationData();
        assertEquals(Long.valueOf(1633051), daytime.getDestinationId());

        // Only the check-in method differs from the daytime call, so that alone switches the
        // result to the position.
        DestinationParams lateNight = new GeolocationSearchBuilder(model, rome)
                .buildSearchModel(LateNightCheckInMethod.NIGHTTIME_BEFORE_MIDNIGHT, SearchEntryPoint.USER_SEARCH).getDestinationData();
        assertTrue(lateNight.isUseCurrentLocation());
        assertEquals(rome, lateNight.getLocation());
    }
}
