/*
 * Tests the hotel results list and provides the polling and view-tree helpers that the other
 * screen tests share. search opens the form, types a destination and builds SearchResultActivity
 * from the intent that apply starts. awaitText polls the flattened text from text until a string
 * appears. find and click locate a view by its exact text and press the nearest clickable
 * ancestor, and card reads one list row. Prices are checked through tonight, which picks the
 * weekend price on Fridays and Saturdays.
 */
package com.norbevia.android.modules.search.result.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.hotel.details.presenter.PropertyDetailsPageActivity;
import com.norbevia.android.modules.hotel.details.presenter.model.PropertyDetailsPageParams;
import com.norbevia.android.modules.search.form.common.presenter.SearchFormActivity;
import com.norbevia.android.modules.search.form.common.presenter.SearchFormActivityTest;
import com.norbevia.android.modules.search.model.Hotel;
import com.norbevia.android.modules.search.result.presenter.common.HotelListPreparer;
import com.norbevia.stubserver.SearchHandler;
import com.norbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SearchResultActivityTest {

    /**
     * Started before each test and stopped after it; the results come from it.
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

    /** The results screen as the form's Search opens it. */
    public static SearchResultActivity search(String destination) {
        SearchFormActivity form = SearchFormActivityTest.openForm();
        SearchFormActivityTest.typeDestination(form, destination);
        form.findViewById(R.id.sqm_apply_button).performClick();
        // The form's apply click starts the results screen, and the screen is built from exactly
        // that intent.
        Intent results = shadowOf(form).getNextStartedActivity();
        return Robolectric.buildActivity(SearchResultActivity.class, results).setup().get();
    }

    /** A price of the form's stay, tonight for one night: the server's Friday and Saturday nights are dearer. */
    public static String tonight(String weekday, String weekend) {
        // For example, on a Saturday tonight("$219", "$252") gives "$252", and on any day from
        // Sunday to Thursday it gives "$219".
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        return day == Calendar.FRIDAY || day == Calendar.SATURDAY ? weekend : weekday;
    }

    /**
     * Polls for up to ten seconds, idling the main looper and sleeping 50 ms between tries.
     * Returns the whole visible text so callers can assert more on it. On timeout, the
     * AssertionError message includes the last text seen.
     */
    public static String awaitText(Activity activity, String text) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        String shown = "";
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            shown = text(activity.getWindow().getDecorView(), new StringBuilder()).toString();
            if (shown.contains(text)) {
                return shown;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("'" + text + "' not shown; shown: " + shown);
    }

    public static StringBuilder text(View view, StringBuilder out) {
        // Walks depth first and skips invisible subtrees. Each TextView, EditText included, adds
        // its text followed by " | ", so callers can match boundaries such as "Rome, Italy | ".
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.append(((TextView) view).getText()).append(" | ");
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    text(((ViewGroup) view).getChildAt(i), out);
                }
            }
        }
        return out;
    }

    public static View find(View view, String text) {
        // Ignores visibility and returns the first exact match depth first, or null when no view
        // matches.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the nearest clickable view around the text. */
    public static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        // Climbs from the matching text view to the first ancestor that has a click listener,
        // since card texts themselves are often not clickable.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listShowsHotelCardsFromTheSearch() throws Exception {
        SearchResultActivity activity = search("Rome");
        String shown = awaitText(activity, "Hotel Trastevere Sole");
        // The card texts must include the rating, a score label and the day-dependent prices, with
        // the room warning right after the price pair.
        assertTrue(shown, shown.contains("Rome, Italy | ") && shown.contains("Palazzo Navona | 4.4 | ") && shown.contains("Superb")
                && shown.contains(tonight("$219", "$252")) && shown.contains(tonight("$139 per night | $109", "$159 per night | $125") + " | Only 1 room left"));
        // The bar's destination and guest count, and the Map and Filters actions, are on screen.
        for (int id : new int[] {R.id.dest_text, R.id.number_of_person, R.id.ser_res_p_show_map, R.id.ser_res_filters}) {
            View view = activity.findViewById(id);
            // The resource entry name is the failure message, so the missing view is named.
            assertTrue(activity.getResources().getResourceEntryName(id), view != null && AndroidHost.onScreen(view));
        }
    }

    @Test
    public void scrollingLoadsTheNextPageAndACardOpensTheHotelPage() throws Exception {
        SearchResultActivity activity = search("Venice");
        awaitText(activity, "Palazzo Lido");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.ser_res_p_list_recycler_view);
        // Scrolls down 2000 px per try for up to ten seconds until a third item appears, which
        // requires the next page to load.
        long deadline = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getItemCount() < 3 && System.currentTimeMillis() < deadline) {
            list.scrollBy(0, 2000);
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(3, list.getAdapter().getItemCount());
        // The last query must ask for page 2.
        assertTrue(server.part(SearchHandler.class).lastQuery, server.part(SearchHandler.class).lastQuery.contains("&pn=2&"));

        // Scrolls back to the top so the first card is laid out again before it is clicked.
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        click(activity, "Palazzo Lido");
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(PropertyDetailsPageActivity.class.getName(), details.getComponent().getClassName());
        PropertyDetailsPageParams params = details.getParcelableExtra(IntentExtraKey.PDP_INPUT_PARAMS.getQualifiedName());
        // The hotel page must open for the clicked card's hotel id.
        assertEquals(103L, params.getHotelId());
    }

    @Test
    public void aLoyaltyPromoHotelsCardShowsTheSecretPriceMessage() throws Exception {
        SearchResultActivity activity = search("Milan");
        awaitText(activity, "Albergo Duomo");
        // The promo hotel's card must show the secret-price message.
        assertTrue(card(activity, "Albergo Duomo").contains("Secret price: book in the app"));
        ((RecyclerView) activity.findViewById(R.id.ser_res_p_list_recycler_view)).scrollBy(0, 2000);
        awaitText(activity, "Navigli Rooms");
        // A later, ordinary hotel's card must not show it.
        assertFalse(card(activity, "Navigli Rooms").contains("Secret price"));
    }

    /** A search whose only hotel is a promo hotel without a price shows no hotel, only the banner. */
    @Test
    public void aPromoHotelWithoutPriceIsLeftOutOfTheList() {
        Hotel hotel = new Hotel();
        hotel.setPromoPriceId("443");
        // A mutable list, since prepare changes the list in place.
        List<Hotel> hotels = new ArrayList<Hotel>(Collections.singletonList(hotel));
        // The hotel has a promo price id but no price.
        new HotelListPreparer().prepare(hotels, false);
        assertEquals(1, hotels.size());
        // The priceless promo hotel must be gone, leaving only the banner entry.
        assertEquals("DRIVEDIRECTBANNER", hotels.get(0).getHotelName());
    }

    private static String card(Activity activity, String hotel) {
        View view = find(activity.getWindow().getDecorView(), hotel);
        // Climbs to the view whose parent is the RecyclerView, which is the card's row, so only
        // that card's text is read.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return text(view, new StringBuilder()).toString();
    }
}
