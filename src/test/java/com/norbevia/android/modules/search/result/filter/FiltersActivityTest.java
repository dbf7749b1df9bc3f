/*
 * Tests the results screen's filters as a round trip. The results menu starts FiltersActivity for
 * a result, and the test changes controls there and presses apply. It then hands the result intent
 * back with receiveResult and checks the list shown and the last query that the server's search
 * handler recorded. applyFilters wraps that round trip around a FiltersChange callback, and
 * tickFacility drives the facilities dialog inside it. Every test runs against a server started in
 * prepareHost and stopped in stopServer.
 */
package com.norbevia.android.modules.search.result.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.modules.search.result.presenter.SearchResultActivity;
import com.norbevia.android.modules.search.result.presenter.SearchResultActivityTest;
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
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FiltersActivityTest {

    /**
     * Started before each test and stopped after it; tests read its search handler's last query.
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
    public void dealsOnlyFilterSearchesAgainAndRemoveAllUndoesIt() throws Exception {
        SearchResultActivity results = SearchResultActivityTest.search("Rome");
        SearchResultActivityTest.awaitText(results, "Palazzo Navona");

        // Simulates a tap on the Filters menu item; the started-for-result intent is read so that
        // receiveResult can be matched to it later.
        results.onOptionsItemSelected(new RoboMenuItem(R.id.ser_res_filters));
        ShadowActivity.IntentForResult open = shadowOf(results).getNextStartedActivityForResult();
        assertEquals(FiltersActivity.class.getName(), open.intent.getComponent().getClassName());
        FiltersActivity filters = Robolectric.buildActivity(FiltersActivity.class, open.intent).setup().get();
        TextView sortCaption = (TextView) filters.findViewById(R.id.txt_search_filter_sorted_by_label);
        // The sort caption must be on screen and not empty.
        assertTrue(AndroidHost.onScreen(sortCaption) && sortCaption.getText().length() > 0);
        filters.findViewById(R.id.ser_f_searchfilter_dealsonly_btn).performClick();
        filters.findViewById(R.id.ser_fil_apply_btn).performClick();
        // Apply must finish the filters screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(filters).getResultCode());

        // Delivers the filters' result intent back to the results screen as if FiltersActivity had
        // returned, which makes the results screen search again.
        shadowOf(results).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(filters).getResultIntent());
        String shown = SearchResultActivityTest.awaitText(results, "Hotel Trastevere Sole");
        // The deals-only list must no longer include Palazzo Navona.
        assertFalse(shown, shown.contains("Palazzo Navona"));
        RecyclerView list = (RecyclerView) results.findViewById(R.id.ser_res_p_list_recycler_view);
        // Two items: one hotel card plus the footer.
        assertEquals(2, list.getAdapter().getItemCount());
        list.scrollToPosition(1);
        // The footer is the list's row 1 (added with the last page); it shows once a layout pass places that row,
        // which may wait on delayed work (frames): run that too until the list holds the row's view.
        AndroidHost.await(() -> list.findViewHolderForAdapterPosition(1) != null);
        SearchResultActivityTest.awaitText(results, "Remove all filters");

        // Removing all filters must bring back the unfiltered list.
        SearchResultActivityTest.click(results, "Remove all filters");
        SearchResultActivityTest.awaitText(results, "Palazzo Navona");
    }

    @Test
    public void removeLastFilterUndoesOnlyTheNewestFilter() throws Exception {
        SearchResultActivity results = SearchResultActivityTest.search("Rome");
        SearchResultActivityTest.awaitText(results, "Palazzo Navona");
        applyFilters(results, new FiltersChange() {
            public void on(FiltersActivity filters) {
                filters.findViewById(R.id.ser_f_searchfilter_dealsonly_btn).performClick();
            }
        });
        // Waits until the deals-only results show Trastevere and no longer Navona, so the second
        // change starts from the filtered list.
        TripsHost.await(() -> SearchResultActivityTest.text(results.getWindow().getDecorView(), new StringBuilder()).toString()
                .matches(".*Trastevere.*") && !SearchResultActivityTest.text(results.getWindow().getDecorView(), new StringBuilder()).toString()
                .contains("Palazzo Navona"));
        applyFilters(results, new FiltersChange() {
            public void on(FiltersActivity filters) {
                ((EditText) filters.findViewById(R.id.txt_search_filter_freetext)).setText("Navona");
            }
        });
        // The free text combined with deals-only matches nothing, so the empty-results message
        // appears.
        SearchResultActivityTest.awaitText(results, "No hotels on ");
        // A single query must carry both filters: hotelName for the free text and dfe=on for deals
        // only.
        String both = server.part(SearchHandler.class).lastQuery;
        assertTrue(both, both.contains("hotelName=Navona") && both.contains("dfe=on"));

        // Removing the last filter must drop only the newest one, the free text, and keep deals
        // only.
        SearchResultActivityTest.click(results, "Remove the last filter");
        SearchResultActivityTest.awaitText(results, "Hotel Trastevere Sole");
        String query = server.part(SearchHandler.class).lastQuery;
        assertTrue(query, query.contains("dfe=on") && !query.contains("hotelName"));
    }

    @Test
    public void aFacilityTickedThenCancelledIsNotAppliedLater() throws Exception {
        SearchResultActivity results = SearchResultActivityTest.search("Rome");
        SearchResultActivityTest.awaitText(results, "Palazzo Navona");
        applyFilters(results, new FiltersChange() {
            public void on(FiltersActivity filters) {
                // Row 0 is ticked and then cancelled; row 1 is ticked and then confirmed.
                tickFacility(filters, 0, R.id.dialog_button_cancel);
                tickFacility(filters, 1, R.id.dialog_button_set);
            }
        });
        // Waits until the server has recorded a query that carries any aid parameter.
        TripsHost.await(() -> server.part(SearchHandler.class).lastQuery.contains("aid="));
        String query = server.part(SearchHandler.class).lastQuery;
        assertTrue(query, query.contains("aid=42") && !query.contains("aid=41"));
    }

    /** Opens the facilities dialog, ticks the row and closes the dialog with the button. */
    private static void tickFacility(FiltersActivity filters, int row, int button) {
        // Opens the facilities dialog; idling lets its fragment transaction commit so the tag
        // lookup below finds it.
        filters.findViewById(R.id.filter_page_facilities_button).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ((DialogFragment) filters.getSupportFragmentManager().findFragmentByTag("FILTER_SUBDIALOG")).getDialog();
        ((ListView) dialog.findViewById(android.R.id.list)).performItemClick(null, row, row);
        // The given button, cancel or set, closes the dialog and decides whether the tick is kept.
        dialog.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Runs on the FiltersActivity after its setup and before apply, so each test changes only what
     * it needs.
     */
    interface FiltersChange {
        void on(FiltersActivity filters);
    }

    /** Opens the filters from the results' menu, changes them and applies them. */
    private static void applyFilters(SearchResultActivity results, FiltersChange change) {
        results.onOptionsItemSelected(new RoboMenuItem(R.id.ser_res_filters));
        ShadowActivity.IntentForResult open = shadowOf(results).getNextStartedActivityForResult();
        FiltersActivity filters = Robolectric.buildActivity(FiltersActivity.class, open.intent).setup().get();
        change.on(filters);
        filters.findViewById(R.id.ser_fil_apply_btn).performClick();
        // RESULT_OK is always passed here, so the results screen searches again even if the change
        // did nothing.
        shadowOf(results).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(filters).getResultIntent());
    }
}
