package com.norbevia.android.modules.availability.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.modules.availability.model.AvailabilityHotel;
import com.norbevia.android.modules.hotel.details.presenter.HotelPages;
import com.norbevia.android.modules.search.searchmodel.model.SearchModelBuilder;
import com.norbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Map;

/** Availability for a set of hotels (the trip planner's live prices). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AvailabilityTaskTest {

    private StubServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void hotelsFreeForTheStayArePricedAndTheOthersUnavailable() throws Exception {
        AndroidHost.prepare(RuntimeEnvironment.getApplication());
        server = AndroidHost.startServer(RuntimeEnvironment.getApplication());
        // A Wednesday and Thursday night; 302 is sold out on the Thursday (search_soldout.tsv: today+14 Thu); 999 is no hotel of the server.
        Calendar wednesday = HotelPages.thursday(14);
        wednesday.add(Calendar.DAY_OF_MONTH, -1);
        Map<Long, AvailabilityHotel> hotels = new AvailabilityTask(new SearchModelBuilder()
                .setCheckInDate(wednesday.getTime()).setNights(2).build(),
                new HashSet<Long>(Arrays.asList(301L, 302L, 999L))).fetchHotels();

        assertFalse(hotels.get(301L).isUnavailable());
        assertEquals(199.0, hotels.get(301L).getPrice().getPrice(), 0.5);
        assertTrue(hotels.get(302L).isUnavailable());
        assertTrue(hotels.get(999L).isUnavailable());
    }
}
