/*
 * Drives the search form in Robolectric the way a user reaches it, then checks what the form
 * starts, stores or shows. openForm goes through InitialActivity's startScreen redirect, and
 * typeDestination fills and submits the destination box. The tests then press apply, pick guests,
 * open the calendar, speak into the voice button or open the form with a fixed stay. openForm,
 * search and typeDestination are public and static so other test classes can build their own flows
 * from them. Only the voice test sets the speech field; stopSpeech closes it and clears the
 * recorded audio source after every test.
 */
package com.norbevia.android.modules.search.form.common.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.ixnotec.speechkit.SessionRecognitionTest.readRecording;
import static com.ixnotec.speechkit.SessionRecognitionTest.samples;
import static com.ixnotec.speechkit.SessionRecognitionTest.speak;
import static com.norbevia.android.modules.common.speech.SpeechRecognizerTest.startSpeechServer;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.search.searchmodel.type.LocationSource;
import com.norbevia.android.modules.search.searchmodel.type.SearchEntryPoint;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.widget.calendar.presenter.CalendarFragment;
import com.norbevia.android.modules.search.form.common.history.SearchPage;
import com.norbevia.android.modules.initial.presenter.InitialActivity;
import com.norbevia.android.modules.search.result.presenter.SearchResultActivity;
import com.norbevia.android.modules.search.session.SearchStorage;
import com.norbevia.android.modules.search.result.presenter.controller.SearchParamDTO;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;


import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import stubs.server.speech.SpeechServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SearchFormActivityTest {

    /**
     * Set only by the voice test and null in every other test, which is why stopSpeech checks it
     * before closing.
     */
    private SpeechServer speech;

    @Before
    public void prepareHost() {
        // Runs before every test, so each one starts from a freshly prepared Robolectric
        // application.
        AndroidHost.prepare(RuntimeEnvironment.getApplication());
    }

    /** The form as the widget and notifications open it: InitialActivity with startScreen. */
    public static SearchFormActivity openForm() {
        // InitialActivity reads this extra and starts the named screen. The test catches that
        // start instead of building SearchFormActivity directly, so the form gets the same intent
        // the app would give it.
        Intent start = new Intent().putExtra("startScreen", SearchFormActivity.class.getName());
        InitialActivity initial = Robolectric.buildActivity(InitialActivity.class, start).setup().get();
        Intent form = shadowOf(initial).getNextStartedActivity();
        SearchFormActivity activity = Robolectric.buildActivity(SearchFormActivity.class, form).setup().get();
        // Drains posted main-thread work so the form's startup tasks have run before callers
        // inspect it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Searches the model from the form, as its search button does, and gives the results screen's intent. */
    public static Intent search(SearchFormActivity form, SearchModel model) {
        // Builds the parameters the search button would: the form's page history, a user-started
        // entry point and a given location. Launching the navigation makes Robolectric record the
        // started activity, which is read next.
        new NavigationFactory().createSearchResultsNavigation(form, new SearchParamDTO(form.getPresenter().getHistory(), model,
                SearchEntryPoint.USER_SEARCH, LocationSource.GIVEN_LOCATION)).launch();
        return shadowOf(form).getNextStartedActivity();
    }

    public static void typeDestination(SearchFormActivity activity, String text) {
        EditText input = (EditText) activity.findViewById(R.id.ser_for_p_destination_input);
        input.setText(text);
        // Submitting through the keyboard's search action runs the form's editor-action handling,
        // not a button's click handler.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Advances the main looper's clock by one second, so work that the input posts with a
        // delay of up to that long also runs.
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void searchStoresTheSearchAndOpensResultsWithItsParams() {
        SearchFormActivity activity = openForm();
        typeDestination(activity, "Rome");
        activity.findViewById(R.id.sqm_apply_button).performClick();

        // The next started intent exists only if the apply click above started the results screen.
        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
        SearchParamDTO params = results.getParcelableExtra(IntentExtraKey.SEARCH_PARAMS.getQualifiedName());
        assertEquals("Rome", params.getSearchModel().getDestinationData().getDestination());

        // The typed destination must also be saved in the search storage, not only sent with this
        // search.
        assertEquals("Rome", SearchStorage.getDestinationText(activity));
        // A second form opened afterwards must default to the night count this search used, which
        // shows that the stored search is read back.
        assertEquals(params.getSearchModel().getNights(), openForm().getSearchModel().getNights());
    }

    @Test
    public void guestPickersChangeTheRoomOfTheSearch() {
        SearchFormActivity activity = openForm();
        typeDestination(activity, "Rome");
        pick(activity, "room_1_adult_container", 2);
        pick(activity, "room_1_children_container", 1);
        // One child was picked, so exactly one age row must appear.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.children_age_container)).getChildCount());
        // The age drop-down's rows show their age only; the shadow text just takes width.
        Spinner ages = (Spinner) activity.findViewById(R.id.children_age_container).findViewById(R.id.ser_for_p_row_spinner_amount_spinner);
        // Opens the age drop-down; idling lets its popup window be created so the latest list
        // popup can be read.
        ages.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Row 1 of the popup's list stands in for every row, since all rows share one layout.
        View row = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView().getChildAt(1);
        assertTrue(AndroidHost.onScreen(row.findViewById(R.id.sqm_spinner_text)) && !AndroidHost.onScreen(row.findViewById(R.id.sqm_spinner_shadow_text)));
        activity.findViewById(R.id.sqm_apply_button).performClick();

        // The apply click starts the results screen, and the room's guests in its parameters come
        // from the two spinner picks above.
        SearchParamDTO params = shadowOf(activity).getNextStartedActivity().getParcelableExtra(IntentExtraKey.SEARCH_PARAMS.getQualifiedName());
        assertEquals(3, params.getSearchModel().getRooms().get(0).getNumberOfAdults());
        assertEquals(1, params.getSearchModel().getRooms().get(0).getNumberOfChildren());
    }

    /** The calendar names its first month above it, across the list (not measured while the list had no width). */
    @Test
    public void calendarNamesItsFirstMonth() {
        SearchFormActivity activity = openForm();
        typeDestination(activity, "Rome");
        activity.findViewById(R.id.ser_for_p_date_check_in).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Looked up by its fragment tag once the check-in click has shown it and the looper has
        // run the transaction.
        CalendarFragment calendar = (CalendarFragment) activity.getSupportFragmentManager().findFragmentByTag("CALENDAR");
        RecyclerView months = (RecyclerView) calendar.getView().findViewById(R.id.calendar_months);
        // The sticky-header decoration is the list's first item decoration; asking it for the
        // header of adapter position 0 returns the first month's title view.
        TextView header = (TextView) ((StickyRecyclerHeadersDecoration) months.getItemDecorationAt(0)).getHeaderView(months, 0);
        assertTrue(AndroidHost.onScreen(months.getChildAt(0)));
        // The header must span the whole list width, which only holds if it was measured after the
        // list was laid out.
        assertEquals(months.getWidth(), header.getWidth());
        // The first month's row must start right below the header, not under it.
        assertEquals(header.getHeight(), months.getChildAt(0).getTop());
        // The expected title is today's month and year in the default locale, so the first month
        // shown must be the current one.
        assertEquals(new java.text.SimpleDateFormat("MMMM yyyy").format(new java.util.Date()), header.getText().toString());
    }

    /** Picks an item of a room row's spinner, as its drop-down does. */
    private static void pick(SearchFormActivity activity, String row, int position) {
        ((Spinner) activity.findViewById(Math.abs(row.hashCode())).findViewById(R.id.ser_for_p_row_spinner_amount_spinner)).setSelection(position);
        // The row was found by using the absolute hash of its name as a view id, so a row is found
        // only if the form gave it that id. Idling runs queued main-thread work, so a posted
        // selection callback reaches the form before the next step.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void spokenDestinationFillsTheFormAndUnclearSpeechAsksAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Starts the speech server for the application and keeps it in the field so stopSpeech can
        // close it.
        speech = startSpeechServer(app);
        // The voice button needs the record-audio permission before it will listen.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);

        SearchFormActivity activity = openForm();
        byte[] noise = new byte[32000];
        // The fixed seed 7 makes every run feed the same noise, so the failure path is repeatable.
        new java.util.Random(7).nextBytes(noise);
        // The audio is set before the click that starts listening.
        speak(samples(noise));
        activity.findViewById(R.id.ser_for_p_voice_button).performClick();
        // Unrecognisable audio must bring up the recognizing-error text; awaitText waits up to 20
        // seconds for it.
        awaitText(activity, app.getString(R.string.voice_search_recognizing_error_msg));

        speak(readRecording("paris.pcm"));
        activity.findViewById(R.id.ser_for_p_voice_button).performClick();
        // Polls for up to 20 seconds, idling the main looper and sleeping 10 ms between tries, so
        // the recognition can finish on its own threads.
        long deadline = System.currentTimeMillis() + 20000;
        while (!"Paris".equals(activity.getSearchModel().getDestinationData().getDestination()) && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("Paris", activity.getSearchModel().getDestinationData().getDestination());
        // A voice result must leave the form on its query page.
        assertEquals(SearchPage.QUERY_FORM, activity.getPresenter().getHistory().getCurrentPage());
    }

    /** A rebook card opens the form with its stay (16-18 of a month, a week or more ahead): the form shows that stay, not the stored night count. */
    @Test
    public void formOpenedWithAStayShowsItsNights() {
        SearchFormActivity home = openForm();
        java.util.Calendar month = java.util.Calendar.getInstance();
        // Starts a week ahead and moves to the next month when that day is past the 16th. From the
        // 12th, adding 7 gives the 19th, so check-in falls on the 16th of next month. From the
        // 3rd, adding 7 gives the 10th, so check-in falls on the 16th of this month, 13 days
        // ahead.
        month.add(java.util.Calendar.DATE, 7);
        if (month.get(java.util.Calendar.DAY_OF_MONTH) > 16) {
            month.add(java.util.Calendar.MONTH, 1);
        }
        // Only the year and month of the shifted date are used; the day is always 16.
        java.util.Calendar checkIn = new java.util.GregorianCalendar(month.get(java.util.Calendar.YEAR), month.get(java.util.Calendar.MONTH), 16);
        // Opens the form from home with a model whose stay runs from the 16th to the 18th; start()
        // makes Robolectric record the intent on home.
        new com.norbevia.android.modules.common.navigation.factory.BaseSearchNavigationFactory().navigateToTrp(home,
                new com.norbevia.android.modules.search.searchmodel.model.SearchModelBuilder().setCheckInDate(checkIn.getTime())
                        .setCheckOutDate(new java.util.GregorianCalendar(month.get(java.util.Calendar.YEAR), month.get(java.util.Calendar.MONTH), 18).getTime()).build()).start();
        // Builds the form from exactly the intent that the navigation started.
        SearchFormActivity form = Robolectric.buildActivity(SearchFormActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View checkOut = form.findViewById(R.id.ser_for_p_date_check_out);
        // 18 minus 16 gives 2 nights, which must replace any stored night count.
        assertEquals("2 nights", ((TextView) checkOut.findViewById(R.id.ser_for_p_date_nights)).getText().toString());
        // The check-out header must show the 18th, the day set in the model.
        assertTrue(((TextView) checkOut.findViewById(R.id.ser_for_p_date_header)).getText().toString().contains("18"));
    }

    @After
    public void stopSpeech() throws Exception {
        // Clears the shadow recorder's source so a later test does not start with this test's
        // audio.
        ShadowAudioRecord.clearSource();
        if (speech != null) {
            speech.close();
        }
    }

    /**
     * Polls for up to 20 seconds, idling the main looper and sleeping 10 ms between tries. It
     * fails with the text as the message if that text is never shown.
     */
    private static void awaitText(SearchFormActivity activity, String text) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline && !shows(activity.getWindow().getDecorView(), text)) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(text, shows(activity.getWindow().getDecorView(), text));
    }

    private static boolean shows(View view, String text) {
        // An invisible view hides its whole subtree, so a match under it does not count.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // EditText is excluded so that text the test typed into an input does not count as shown;
        // the match must be exact.
        if (view instanceof TextView && !(view instanceof EditText) && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
