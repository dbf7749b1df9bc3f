/*
 * Robolectric tests of the destination autosuggest list in the search form, against a stub server
 * started before each test and stopped after it. Typed text lists suggestions grouped by type.
 * Picking one sets the destination, picking a hotel leads to a search of that hotel alone, and
 * earlier searches show as recent searches that fill the form. Helpers from SearchFormActivityTest
 * and SearchResultActivityTest open the form, run searches and wait for text on screen. find walks
 * the view tree to reach a row by its exact text.
 */
package com.norbevia.android.modules.search.form.autosuggest.presenter.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.modules.search.form.common.history.SearchPage;
import com.norbevia.android.modules.search.form.common.presenter.SearchFormActivity;
import com.norbevia.android.modules.search.form.common.presenter.SearchFormActivityTest;
import com.norbevia.android.modules.search.result.presenter.SearchResultActivity;
import com.norbevia.android.modules.search.result.presenter.SearchResultActivityTest;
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

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AutoSuggestListFragmentTest {

    private StubServer server;

    @Before
    public void prepareHost() throws Exception {
        AndroidHost.prepare(RuntimeEnvironment.getApplication());
        server = AndroidHost.startServer(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        // Only the server is stopped here; no other host state is reset after these tests.
        server.stop();
    }

    @Test
    public void typingListsSuggestionsByTypeAndAPickSetsTheDestination() throws Exception {
        SearchFormActivity form = SearchFormActivityTest.openForm();
        ((EditText) form.findViewById(R.id.ser_for_p_destination_input)).setText("Pa");
        // awaitText waits until the text is on screen and returns the screen's text, with items
        // joined by " | " as the expected strings show.
        String shown = SearchResultActivityTest.awaitText(form, "Paris Charles de Gaulle Airport");
        // Checks the section headers and the order of cities, landmarks and airports in the list.
        assertTrue(shown, shown.contains("Cities and areas | Paris, France | Paris, United States") && shown.contains("Pantheon")
                && shown.contains("Paris Charles de Gaulle Airport") && shown.contains("Landmarks"));

        TextView paris = find(form.findViewById(R.id.ser_for_p_recycler_view), "Paris, France");
        assertTrue(paris.getText() instanceof Spanned);
        // The typed "Pa" is marked with a span on the first two characters, and no span reaches
        // characters 3 to 13 of "Paris, France".
        assertTrue(((Spanned) paris.getText()).getSpans(0, 2, Object.class).length > 0);
        assertEquals(0, ((Spanned) paris.getText()).getSpans(3, 13, Object.class).length);
        ((View) paris.getParent().getParent()).performClick();
        // Runs the work the row click posted to the main looper before the destination is read.
        ShadowLooper.idleMainLooper();
        // The id comes from the picked suggestion that the stub server sent.
        assertEquals(Long.valueOf(504261), form.getSearchModel().getDestinationData().getDestinationId());
        assertNotNull(form.findViewById(R.id.sqm_apply_button));
    }

    @Test
    public void aPickedHotelSearchesThatHotel() throws Exception {
        SearchFormActivity form = SearchFormActivityTest.openForm();
        ((EditText) form.findViewById(R.id.ser_for_p_destination_input)).setText("hud");
        SearchResultActivityTest.awaitText(form, "Hudson Square Hotel");
        ((View) find(form.findViewById(R.id.ser_for_p_recycler_view), "Hudson Square Hotel").getParent().getParent()).performClick();
        ShadowLooper.idleMainLooper();
        // Apply starts the results activity, which is built below from the form's next started
        // intent.
        form.findViewById(R.id.sqm_apply_button).performClick();
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        String shown = SearchResultActivityTest.awaitText(results, "Hudson Square Hotel | ");
        // Only the picked hotel is searched, so another hotel such as Midtown Suites must not be
        // listed.
        assertTrue(shown, shown.contains("New York") && !shown.contains("Midtown Suites"));
    }

    @Test
    public void recentSearchesAreShownAndAPickFillsTheForm() throws Exception {
        // Two searches run first so that history holds two entries, Venice being the newest.
        SearchResultActivityTest.awaitText(SearchResultActivityTest.search("Rome"), "Palazzo Navona");
        SearchResultActivityTest.awaitText(SearchResultActivityTest.search("Venice"), "Palazzo Lido");
        SearchFormActivity form = SearchFormActivityTest.openForm();
        // The newest search fills the field and so filters the section; clearing the field lists them all.
        SearchResultActivityTest.awaitText(form, "Recent searches | Venice, Italy");
        ((EditText) form.findViewById(R.id.ser_for_p_destination_input)).setText("");
        // With the field empty, both entries are listed, newest first.
        SearchResultActivityTest.awaitText(form, "Recent searches | Venice, Italy | Rome, Italy");
        // The history is on the destination list page before the pick and on the query form after
        // it.
        assertEquals(SearchPage.DESTINATION_LIST, form.getPresenter().getHistory().getCurrentPage());
        ((View) find(form.findViewById(R.id.ser_for_p_recycler_view), "Rome, Italy").getParent().getParent()).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(SearchPage.QUERY_FORM, form.getPresenter().getHistory().getCurrentPage());
        assertEquals(Long.valueOf(1633051), form.getSearchModel().getDestinationData().getDestinationId());
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals the
     * given string exactly, or null if there is none.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
