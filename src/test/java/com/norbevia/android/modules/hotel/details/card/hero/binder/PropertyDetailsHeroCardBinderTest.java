package com.norbevia.android.modules.hotel.details.card.hero.binder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.modules.hotel.details.presenter.HotelPages;
import com.norbevia.android.modules.hotel.details.presenter.PropertyDetailsPageActivity;
import com.norbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The hero card's price and deal choices: a deal of the day gets its tag, a plain hotel none; one lowest price alone. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PropertyDetailsHeroCardBinderTest {

    private static final String DATES = HotelPages.dates(7);

    private StubServer server;

    @Before
    public void prepareHost() throws Exception {
        AndroidHost.prepare(RuntimeEnvironment.getApplication());
        server = AndroidHost.startServer(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void dealOfTheDayShowsItsTagAndAPlainHotelNone() throws Exception {
        PropertyDetailsPageActivity deal = HotelPages.openLoaded("norbevia://app/PPCHotelDetails?hotelid=101" + DATES, "Hotel Canal Grande");
        TextView tag = (TextView) deal.findViewById(R.id.pdp_p_special_message);
        assertTrue(AndroidHost.scrolledOnScreen(tag));
        assertEquals("Deal of the day", tag.getText().toString());
        // Light on the tag's dark blue.
        assertEquals(Color.WHITE, tag.getCurrentTextColor());
        // The hotel's four stars show as five stars at most, not stretched over the page's width.
        View stars = deal.findViewById(R.id.hotel_card_star_rating);
        assertTrue(AndroidHost.scrolledOnScreen(stars) && stars.getWidth() < deal.getWindow().getDecorView().getWidth() / 2);
        // Only the lowest price is given: it shows alone, without a crossed-out original.
        assertEquals("$203", ((TextView) deal.findViewById(R.id.pdp_p_card_price_discounted)).getText().toString());
        assertEquals(View.GONE, deal.findViewById(R.id.pdp_p_card_price_original).getVisibility());

        PropertyDetailsPageActivity plain = HotelPages.openLoaded("norbevia://app/PPCHotelDetails?hotelid=102" + DATES, "Locanda San Marco");
        assertFalse(plain.findViewById(R.id.pdp_p_special_message).isShown());
        // Without TripAdvisor reviews the page says so.
        TextView noTripAdvisor = (TextView) plain.findViewById(R.id.pdp_p_no_trip_advisor_reviews_tv);
        assertTrue(AndroidHost.scrolledOnScreen(noTripAdvisor));
        assertEquals("No TripAdvisor reviews yet", noTripAdvisor.getText().toString());
    }
}
