/*
 * Checks the hotel's guest reviews sub-page against a stub server that is started before each test
 * and stopped after it. Each test opens the loaded phone hotel page for HOTEL_101 and taps a
 * holder view. It takes the intent that the tap asked to start and builds the sub-page activity
 * from that intent with HotelPages.open. It then waits for text that only appears once the reviews
 * have loaded. The first test reads the rating summary and the paging of the reviews list, and the
 * second checks which pager tab the second holder selects.
 */
package com.norbevia.android.modules.hotel.details.subpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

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

/** Job: the hotel's own guest reviews, paged from the reviews endpoint, with the rating summary; the TripAdvisor tab. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GuestReviewsSubpageTest {

    /**
     * A new server is made for each test in prepareHost and stopped in stopServer, so no test sees
     * another test's server.
     */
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
    public void guestReviewsLoadTheNextPageAtTheEndOfTheList() throws Exception {
        PropertyDetailsPageActivity hotelPage = HotelPages.openLoaded(PropertyDetailsPageSubPageActivityTest.HOTEL_101, "Hotel Canal Grande");
        assertTrue(AndroidHost.onScreen(hotelPage.findViewById(R.id.pdp_p_guest_reviews_holder)));
        // Tapping does not launch anything by itself: click hands back the intent, and open is a
        // separate step that builds the sub-page from it.
        Intent reviews = HotelPages.click(hotelPage, R.id.pdp_p_guest_reviews_holder);
        PropertyDetailsPageSubPageActivity subpage = HotelPages.open(PropertyDetailsPageSubPageActivity.class, reviews);
        // Waiting for the review count first means the screen text read next already holds the
        // loaded summary and is not an empty layout.
        assertTrue(HotelPages.awaitText(subpage, "(12  / verified guest reviews)"));
        String screen = HotelPages.screenText(subpage.getWindow().getDecorView());
        // The rating summary: overall score and the score bars' counts of 5, 4, 3, 2 and 1 stars.
        assertTrue(screen, screen.contains("5 / 5 / 4 / 3 / 3 / 3 / 2 / 1 / 1 / 0 / Very good 4.0"));
        // The 5-star row's bar, the longest, draws.
        assertTrue(AndroidHost.onScreen(subpage.findViewById(R.id.pdp_p_guest_reviews_rating_bar_row_bar)));

        // The hotel's own reviews (the first tab) scrolled to their end: the list draws its last row.
        ListView list = (ListView) ((ViewGroup) ((ViewPager) subpage.findViewById(R.id.guest_reviews_pager)).getChildAt(0)).findViewById(R.id.list);
        // The ListView's adapter wraps the rows in a HeaderViewListAdapter, which adds header and
        // footer views; the wrapped adapter counts only review rows, so the page arithmetic below
        // is not thrown off by headers.
        Adapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Building the view of the last row is how the test reaches the end of the list, and it is
        // the adapter's reaction to that request that loads the next page.
        rows.getView(rows.getCount() - 1, null, list);
        // The count is taken after the request, so it is the first page's size. For example, with
        // 7 rows the wait below needs exactly 12.
        int firstPage = rows.getCount();
        // The condition holds only when the next page adds exactly five rows, so a page of any
        // other size fails the test.
        assertTrue(HotelPages.awaitCondition(() -> rows.getCount() == firstPage + 5));
    }

    @Test
    public void tripAdvisorRatingOpensTheTripAdvisorTab() throws Exception {
        PropertyDetailsPageActivity hotelPage = HotelPages.openLoaded(PropertyDetailsPageSubPageActivityTest.HOTEL_101, "Hotel Canal Grande");
        assertTrue(AndroidHost.onScreen(hotelPage.findViewById(R.id.pdp_p_tripadvisor_holder)));
        // This holder belongs to the other rating, and it opens the same sub-page activity as the
        // reviews holder.
        Intent reviews = HotelPages.click(hotelPage, R.id.pdp_p_tripadvisor_holder);
        PropertyDetailsPageSubPageActivity subpage = HotelPages.open(PropertyDetailsPageSubPageActivity.class, reviews);
        assertTrue(HotelPages.awaitText(subpage, "(4 TripAdvisor reviews)"));
        ViewPager pager = (ViewPager) subpage.findViewById(R.id.guest_reviews_pager);
        // Index 1 is the pager's second page. This tap opens the sub-page with that page already
        // selected, not the first one.
        assertEquals(1, pager.getCurrentItem());
        // Only the TripAdvisor rows tell how long ago the review was posted.
        assertTrue(HotelPages.awaitText(subpage, " days ago"));
    }
}
