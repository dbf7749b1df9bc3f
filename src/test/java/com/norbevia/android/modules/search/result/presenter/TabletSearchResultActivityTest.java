/*
 * Tests the search flow on a tablet-sized landscape screen. The search helper goes from
 * InitialActivity through TabletSearchFormActivity to TabletSearchResultActivity, asserting at
 * each step which activity class the recorded intent targets. The tests then check that a card
 * opens the tablet hotel page with the card's hotel id, and that filters chosen in
 * TabletFiltersActivity and returned as a result trigger a new search. Each test gets its own stub
 * server, which is stopped afterwards.
 */
package com.norbevia.android.modules.search.result.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.hotel.details.presenter.TabletPropertyDetailsPageActivity;
import com.norbevia.android.modules.hotel.details.presenter.model.PropertyDetailsPageParams;
import com.norbevia.android.modules.initial.presenter.InitialActivity;
import com.norbevia.android.modules.search.form.common.presenter.SearchFormActivity;
import com.norbevia.android.modules.search.form.common.presenter.SearchFormActivityTest;
import com.norbevia.android.modules.search.form.common.presenter.TabletSearchFormActivity;
import com.norbevia.android.modules.search.result.filter.TabletFiltersActivity;
import com.norbevia.android.modules.trips.TripsHost;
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
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

/** The search on a tablet (a 1280x800 dp landscape screen): the tablet form, results, filters and hotel page. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w1280dp-h800dp-land")
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TabletSearchResultActivityTest {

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

    /** The tablet form as InitialActivity's startScreen opens it, searched for the destination. */
    private static TabletSearchResultActivity search(String destination) {
        // The extra names the phone form class, yet the next intent must target the tablet form,
        // so the screen qualifiers set in @Config decide which form opens.
        Intent start = new Intent().putExtra("startScreen", SearchFormActivity.class.getName());
        InitialActivity initial = Robolectric.buildActivity(InitialActivity.class, start).setup().get();
        Intent formIntent = shadowOf(initial).getNextStartedActivity();
        assertEquals(TabletSearchFormActivity.class.getName(), formIntent.getComponent().getClassName());
        TabletSearchFormActivity form = Robolectric.buildActivity(TabletSearchFormActivity.class, formIntent).setup().get();
        SearchFormActivityTest.typeDestination(form, destination);
        form.findViewById(R.id.sqm_apply_button).performClick();
        Intent results = shadowOf(form).getNextStartedActivity();
        assertEquals(TabletSearchResultActivity.class.getName(), results.getComponent().getClassName());
        // setup takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(TabletSearchResultActivity.class, results).setup().get();
    }

    @Test
    public void tabletFormSearchListsHotelCardsAndACardOpensTheTabletHotelPage() throws Exception {
        TabletSearchResultActivity results = search("Rome");
        String shown = SearchResultActivityTest.awaitText(results, "Hotel Trastevere Sole");
        // The card text is checked by fragments rather than as one exact string.
        assertTrue(shown, shown.contains("Rome, Italy | ") && shown.contains("Palazzo Navona | 4.4 | ") && shown.contains("Superb")
                && shown.contains("per night") && shown.contains("Only 1 room left"));

        SearchResultActivityTest.click(results, "Palazzo Navona");
        Intent details = shadowOf(results).getNextStartedActivity();
        assertEquals(TabletPropertyDetailsPageActivity.class.getName(), details.getComponent().getClassName());
        // The hotel page receives its input as a parcelable under the PDP_INPUT_PARAMS key; the
        // clicked card must map to hotel 201.
        PropertyDetailsPageParams params = details.getParcelableExtra(IntentExtraKey.PDP_INPUT_PARAMS.getQualifiedName());
        assertEquals(201L, params.getHotelId());
    }

    @Test
    public void tabletFiltersApplySearchesAgainWithThem() throws Exception {
        TabletSearchResultActivity results = search("Rome");
        SearchResultActivityTest.awaitText(results, "Palazzo Navona");

        // The menu item is invoked directly. The filters activity is started for a result and is
        // then built from the recorded intent.
        results.onOptionsItemSelected(new RoboMenuItem(R.id.ser_res_filters));
        ShadowActivity.IntentForResult open = shadowOf(results).getNextStartedActivityForResult();
        assertEquals(TabletFiltersActivity.class.getName(), open.intent.getComponent().getClassName());
        TabletFiltersActivity filters = Robolectric.buildActivity(TabletFiltersActivity.class, open.intent).setup().get();
        ((EditText) filters.findViewById(R.id.txt_search_filter_freetext)).setText("Trastevere");
        filters.findViewById(R.id.ser_fil_apply_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(filters).getResultCode());

        // Hands the filters' result intent back to the results screen the way Android would
        // deliver it after the filters screen finishes.
        shadowOf(results).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(filters).getResultIntent());
        // The old list is awaited gone first because "Hotel Trastevere Sole" was already shown in
        // the first search, so waiting for it alone could pass before the filtered search returns.
        TripsHost.await(() -> !SearchResultActivityTest.text(results.getWindow().getDecorView(), new StringBuilder()).toString()
                .contains("Palazzo Navona"));
        SearchResultActivityTest.awaitText(results, "Hotel Trastevere Sole");
        // The free text typed in the filter must reach the server as the hotelName query
        // parameter.
        assertTrue(server.part(SearchHandler.class).lastQuery, server.part(SearchHandler.class).lastQuery.contains("hotelName=Trastevere"));
    }
}
