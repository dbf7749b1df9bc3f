/*
 * Checks the form that the results screen hands over when a destination search does not resolve to
 * one place. An ambiguous name lists candidates, and picking one starts a new search with that
 * candidate's resolved location. The candidate list survives recreation of the form. An unknown
 * name shows an error page whose search-again button returns to destination entry. formAfterSearch
 * and awaitStarted chain SearchResultActivityTest.search to the form that the results screen
 * starts. Every test runs against a server started in prepareHost and stopped in stopServer.
 */
package com.norbevia.android.modules.search.form.error.presenter.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.search.form.common.history.SearchPage;
import com.norbevia.android.modules.search.form.common.presenter.SearchFormActivity;
import com.norbevia.android.modules.search.result.presenter.SearchResultActivity;
import com.norbevia.android.modules.search.result.presenter.SearchResultActivityTest;
import com.norbevia.android.modules.search.result.presenter.controller.SearchParamDTO;
import com.norbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DisambiguationFragmentTest {

    /**
     * Started before each test and stopped after it; the searches in these tests are answered by
     * it.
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

    /** The form that the results screen opens when its search finds no single destination. */
    private static SearchFormActivity formAfterSearch(String destination) throws InterruptedException {
        // Opens results for the destination through the real form; its search then decides whether
        // a form is started again.
        SearchResultActivity results = SearchResultActivityTest.search(destination);
        Intent next = awaitStarted(results);
        assertEquals(SearchFormActivity.class.getName(), next.getComponent().getClassName());
        // Builds the form from the intent the results screen started, so it gets the error state
        // that the results screen put there.
        return Robolectric.buildActivity(SearchFormActivity.class, next).setup().get();
    }

    /**
     * Polls for up to ten seconds, idling the main looper and sleeping 50 ms between tries so the
     * search's background work can finish. Returns the first started intent, or fails with an
     * AssertionError if none appears.
     */
    static Intent awaitStarted(Activity activity) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("nothing started");
    }

    @Test
    public void ambiguousDestinationListsCandidatesAndAPickSearchesAgain() throws Exception {
        SearchFormActivity form = formAfterSearch("Paris");
        SearchResultActivityTest.awaitText(form, "Paris, United States");

        ListView list = (ListView) form.findViewById(R.id.disambiguation_list);
        // Clicks position 1, the second candidate, passing that row's view as a ListView's own
        // click would.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent again = shadowOf(form).getNextStartedActivity();
        SearchParamDTO params = again.getParcelableExtra(IntentExtraKey.SEARCH_PARAMS.getQualifiedName());
        // The new search must carry the resolved location of the picked candidate.
        assertEquals("CITY:504261:CITY:HIGH", params.getSearchModel().getDestinationData().getResolvedLocation());
        // Building the results screen from that intent and seeing a hotel shows that the pick
        // leads to a working search.
        SearchResultActivityTest.awaitText(Robolectric.buildActivity(SearchResultActivity.class, again).setup().get(), "Hotel Rive Gauche");
    }

    @Test
    public void rotatedFormStillListsTheCandidatesAndAPickSearchesAgain() throws Exception {
        Intent next = awaitStarted(SearchResultActivityTest.search("Paris"));
        ActivityController<SearchFormActivity> controller = Robolectric.buildActivity(SearchFormActivity.class, next).setup();
        SearchResultActivityTest.awaitText(controller.get(), "Paris, United States");

        // Destroys and rebuilds the activity as a configuration change does, so the candidates
        // must come back on the new instance.
        controller.recreate();
        SearchFormActivity form = controller.get();
        SearchResultActivityTest.awaitText(form, "Paris, United States");
        ListView list = (ListView) form.findViewById(R.id.disambiguation_list);
        list.performItemClick(list.getChildAt(1), 1, 0);
        SearchParamDTO params = shadowOf(form).getNextStartedActivity().getParcelableExtra(IntentExtraKey.SEARCH_PARAMS.getQualifiedName());
        assertEquals("CITY:504261:CITY:HIGH", params.getSearchModel().getDestinationData().getResolvedLocation());
    }

    @Test
    public void unknownDestinationShowsTheErrorPageAndSearchAgainReturnsToInput() throws Exception {
        SearchFormActivity form = formAfterSearch("Atlantis");
        // Keeps the shown text to use as the failure message below.
        String shown = SearchResultActivityTest.awaitText(form, "Atlantis");
        assertEquals(SearchPage.DESTINATION_ERROR, form.getPresenter().getHistory().getCurrentPage());

        form.findViewById(R.id.search_again_button).performClick();
        ShadowLooper.idleMainLooper();
        // Search again must move the history back to the destination list page and re-enable the
        // destination input.
        assertEquals(SearchPage.DESTINATION_LIST, form.getPresenter().getHistory().getCurrentPage());
        assertTrue(shown, ((EditText) form.findViewById(R.id.ser_for_p_destination_input)).isEnabled());
    }
}
