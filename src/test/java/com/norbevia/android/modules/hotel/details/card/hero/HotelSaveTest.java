/*
 * Checks saving and unsaving a hotel from the hero card of the hotel page. It covers a hotel
 * opened directly and one reached by swiping from search results. Each save and unsave must change
 * the card's label and send one request to the stub server's TripsHandler, a PUT and then a
 * DELETE, recorded in order. setUp switches on an experiment code through AndroidHost before any
 * page opens, and tearDown resets through TripsHost with the same server. The last test builds a
 * ShortlistSyncRequest directly and checks that its check-in date keeps ASCII digits when the
 * default locale is Arabic.
 */
package com.norbevia.android.modules.hotel.details.card.hero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.modules.hotel.details.common.adapter.PropertyDetailsPagerAdapter;
import com.norbevia.android.modules.hotel.details.presenter.HotelPages;
import com.norbevia.android.modules.hotel.details.presenter.PropertyDetailsPageActivity;
import com.norbevia.android.modules.search.result.request.ShortlistSyncRequest;
import com.norbevia.android.modules.search.searchmodel.model.SearchModelBuilder;
import com.norbevia.android.modules.search.result.presenter.SearchResultActivity;
import com.norbevia.android.modules.search.result.presenter.SearchResultActivityTest;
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
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HotelSaveTest {

    /**
     * Started in setUp. Tests read its TripsHandler to see the requests the app sent.
     */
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
                "norbevia://app/PPCHotelDetails?hotelid=101" + HotelPages.dates(7), "Hotel Canal Grande");
        View save = activity.findViewById(R.id.pdp_p_save_button);
        save.performClick();
        // The label switches from the "Viewed on" form to the "Saved on" form. It is polled
        // because the change is not immediate.
        assertTrue(HotelPages.awaitText(activity, "Saved on "));
        TripsHandler trips = server.part(TripsHandler.class);
        // Exactly one request must have reached the handler after one save.
        assertTrue(HotelPages.awaitCondition(() -> trips.received().size() == 1));

        activity.findViewById(R.id.pdp_p_save_button).performClick();
        assertTrue(HotelPages.awaitText(activity, "Viewed on "));
        assertTrue(HotelPages.awaitCondition(() -> trips.received().size() == 2));
        // Saving sends a PUT and unsaving sends a DELETE on a different path. The list order is
        // the order of arrival.
        assertEquals(Arrays.asList("PUT /shortlist/hotels/101", "DELETE /sle/shortlist/v1/hotels/101"), trips.received());
    }

    @Test
    public void heroCardOfASwipedHotelSavesAndUnsavesIt() throws Exception {
        // Both experiment codes go in one comma-separated list.
        AndroidHost.switchOn(RuntimeEnvironment.getApplication(), server, "APP3933i2.1,APP3996i1.1");
        SearchResultActivity results = SearchResultActivityTest.search("New York");
        SearchResultActivityTest.awaitText(results, "Hudson Square Hotel");
        SearchResultActivityTest.click(results, "Hudson Square Hotel");
        // The results page only records the intent, so the hotel page is started here from that
        // intent.
        PropertyDetailsPageActivity activity = HotelPages.open(PropertyDetailsPageActivity.class, shadowOf(results).getNextStartedActivity());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pdp_viewpager);
        pager.setCurrentItem(1);
        // The second page's view is taken from the fragment the adapter reports as current. Its
        // save button is a different view from the first page's button.
        View page = ((PropertyDetailsPagerAdapter) pager.getAdapter()).getCurrentFragment().getView();
        assertTrue(HotelPages.awaitCondition(() -> HotelPages.screenText(page).contains("Welcome to Midtown Suites")));
        TextView save = (TextView) page.findViewById(R.id.pdp_p_save_button);
        TripsHandler trips = server.part(TripsHandler.class);

        save.performClick();
        // contentEquals needs the text to be exactly "Saved". The label and the request count are
        // polled together, so neither can pass alone.
        assertTrue(HotelPages.awaitCondition(() -> "Saved".contentEquals(save.getText()) && trips.received().size() == 1));
        save.performClick();
        assertTrue(HotelPages.awaitCondition(() -> "Save".contentEquals(save.getText()) && trips.received().size() == 2));
        assertEquals(Arrays.asList("PUT /shortlist/hotels/502", "DELETE /sle/shortlist/v1/hotels/502"), trips.received());
    }

    @Test
    public void saveRequestWritesIsoDatesWithWesternDigitsInAnArabicLocale() {
        Locale before = Locale.getDefault();
        // The default locale is JVM-wide. The finally block restores it, so later tests do not
        // format under Arabic.
        Locale.setDefault(new Locale("ar"));
        try {
            String checkIn = new ShortlistSyncRequest(101L, RuntimeEnvironment.getApplication(), new SearchModelBuilder().build())
                    .getRequestBody().getCheckInDate();
            // The date must be four, two and two ASCII digits joined by hyphens. Digits from any
            // other script fail the match, and the failure message shows the date.
            assertTrue(checkIn, checkIn.matches("[0-9]{4}-[0-9]{2}-[0-9]{2}"));
        } finally {
            Locale.setDefault(before);
        }
    }
}
