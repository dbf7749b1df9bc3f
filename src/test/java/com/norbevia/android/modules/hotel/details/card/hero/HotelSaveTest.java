package com.norbevia.android.modules.hotel.details.card.hero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.modules.hotel.details.presenter.HotelPages;
import com.norbevia.android.modules.hotel.details.presenter.PropertyDetailsPageActivity;
import com.norbevia.android.modules.trips.TripsHost;
import com.norbevia.stubserver.StubServer;
import com.norbevia.stubserver.TripsHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HotelSaveTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AndroidHost.prepare(app);
        server = AndroidHost.startServer(app);
        // The trip planner experiment switched on through the app's own override list.
        AndroidHost.switchOn(app, server, "APP3933i2.1");
    }

    @After
    public void tearDown() {
        TripsHost.reset(RuntimeEnvironment.getApplication(), server);
    }

    @Test
    public void heroCardSavesAndUnsavesTheHotel() throws Exception {
        PropertyDetailsPageActivity activity = HotelPages.openLoaded(
                "norbevia://app/PPCHotelDetails?hotelid=101&arrivalDate=07/01/2027&departureDate=09/01/2027", "Hotel Canal Grande");
        View save = activity.findViewById(R.id.pdp_p_save_button);
        save.performClick();
        assertTrue(HotelPages.awaitText(activity, "Saved on "));
        TripsHandler trips = server.part(TripsHandler.class);
        assertTrue(HotelPages.awaitCondition(() -> trips.received().size() == 1));

        activity.findViewById(R.id.pdp_p_save_button).performClick();
        assertTrue(HotelPages.awaitText(activity, "Viewed on "));
        assertTrue(HotelPages.awaitCondition(() -> trips.received().size() == 2));
        assertEquals(Arrays.asList("PUT /shortlist/hotels/101", "DELETE /sle/shortlist/v1/hotels/101"), trips.received());
    }
}
