/*
 * Drives the form for reviewing a finished stay against a stub server that runs for each test. A
 * host activity starts the review through AppNavigationFactory with REVIEW_URL, and the intent
 * that Robolectric records is used to open ReviewSubmitActivity. The form is then filled through
 * the widgets that find collects from the view tree. The first test submits a full review, then
 * the feedback form, and checks what the server's HotelHandler recorded. The second submits a
 * review with missing parts and reads the error dialog. The third needs no server: it collects the
 * report names that HotelReviewTracker sends and checks each one against the app's reports XML
 * resource.
 */
package com.norbevia.android.modules.hotel.reviewsubmit.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.analytics.HotelReviewTracker;
import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.omniture.plist.PlistParser;
import com.norbevia.android.omniture.report.ReportFactory;
import com.norbevia.android.brands.common.ExchangeVenereActivity;
import com.norbevia.android.modules.common.navigation.factory.AppNavigationFactory;
import com.norbevia.android.modules.hotel.details.presenter.HotelPages;
import com.norbevia.stubserver.HotelHandler;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Job: write a review of a stay: the form, its answers, the feedback form and the thanks. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ReviewSubmitActivityTest {

    /**
     * The review form's path, with the hotel, itinerary and guest name as query parameters. The
     * itinerary id also goes to the navigation factory as its own argument.
     */
    static final String REVIEW_URL = "/mobile/reviews/form.json?hotelId=102&itineraryId=7001234&lastName=Rossi";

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
    public void reviewThenFeedbackThenThanks() throws Exception {
        // What a completed stay's "write a review" does.
        ExchangeVenereActivity host = Robolectric.buildActivity(ExchangeVenereActivity.class).setup().get();
        // Robolectric records the activity that start asks for instead of running it, so
        // getNextStartedActivity takes that intent off the host.
        new AppNavigationFactory().createDestinationNavigation(host, REVIEW_URL, "7001234", false).start();
        Intent intent = shadowOf(host).getNextStartedActivity();
        ReviewSubmitActivity review = HotelPages.open(ReviewSubmitActivity.class, intent);
        assertTrue(HotelPages.awaitText(review, "Locanda San Marco"));

        View form = review.findViewById(R.id.rev_sub_p_review_questions);
        // find lists widgets depth-first in layout order. Here index 0 is the title, 1 the review
        // text and 2 the children question, so adding an EditText earlier in the layout shifts
        // these indexes.
        List<EditText> texts = find(form, EditText.class);
        texts.get(0).setText("Charming");
        texts.get(1).setText("Quiet room near the square.");
        find(form, SeekBar.class).get(0).setProgress(4);
        find(form, CheckBox.class).get(0).setChecked(true);
        // The question about the children shows once the trip is a family trip.
        assertFalse(texts.get(2).isShown());
        // Position 3 is the trip type that makes the children question show. The next line polls
        // until it does, instead of asserting right away.
        find(form, Spinner.class).get(0).setSelection(3);
        assertTrue(HotelPages.awaitCondition(() -> texts.get(2).isShown()));
        texts.get(2).setText("6 and 9");

        review.findViewById(R.id.rev_sub_p_send_review).performClick();
        // The thanks message means the review was accepted. The feedback form is filled next from
        // its own container.
        assertTrue(HotelPages.awaitText(review, "Thank you, your review of Locanda San Marco is saved."));

        find(review.findViewById(R.id.rev_sub_p_feedback_questions), EditText.class).get(0).setText("Easy");
        review.findViewById(R.id.rev_sub_p_submit_feedback).performClick();
        // A successful feedback submit is seen three ways: the toast, the activity finishing, and
        // the comment recorded by the stub server's handler.
        assertTrue(HotelPages.awaitCondition(() -> "Thank you for your feedback!".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(review.isFinishing());
        // server.part returns the stub server's HotelHandler. Its first feedback entry is a map
        // whose comment value is the text typed above.
        assertEquals("Easy", server.part(HotelHandler.class).getFeedback().get(0).get("comment"));
    }

    @Test
    public void anIncompleteReviewShowsWhatIsMissing() throws Exception {
        ExchangeVenereActivity host = Robolectric.buildActivity(ExchangeVenereActivity.class).setup().get();
        new AppNavigationFactory().createDestinationNavigation(host, REVIEW_URL, "7001234", false).start();
        ReviewSubmitActivity review = HotelPages.open(ReviewSubmitActivity.class, shadowOf(host).getNextStartedActivity());
        assertTrue(HotelPages.awaitText(review, "Locanda San Marco"));
        find(review.findViewById(R.id.rev_sub_p_review_questions), EditText.class).get(0).setText("Charming");
        // A title but no text, the trip type left unchosen: the server's checks answer what is missing.
        review.findViewById(R.id.rev_sub_p_send_review).performClick();
        // The server's checks answer in a dialog, and its text is read from the newest dialog's
        // own window.
        assertTrue(HotelPages.awaitCondition(() -> HotelPages.screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Please check your review")));
        String shown = HotelPages.screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The title was given and the text was not, so only the text's message may appear.
        assertTrue(shown, shown.contains("Tell other travellers about your stay.") && !shown.contains("Give your review a title."));
        // The send button is still shown, which means the form stays open for the review to be
        // corrected and sent again.
        assertTrue(review.findViewById(R.id.rev_sub_p_send_review).isShown());
    }

    /** Rule: the reports that the review forms track carry the app's brand and are defined (an undefined one throws in the report task). */
    @Test
    public void theFormsReportsAreDefined() {
        final List<String> names = new ArrayList<String>();
        // An anonymous Tracker whose track only records each report name, so the test can see
        // which names the form events produce.
        HotelReviewTracker tracker = new HotelReviewTracker(new Tracker(null, null) {
            @Override
            public void track(String name, Map<String, String> params) {
                names.add(name);
            }
        });
        tracker.trackHotelsComFormShown();
        tracker.trackHotelsComFormError("error");
        // The factory reads the report definitions from the app's XML resource, the same
        // definitions the report task uses.
        ReportFactory reports = new ReportFactory(new PlistParser(RuntimeEnvironment.getApplication().getResources().getXml(R.xml.omniture)));
        for (String name : names) {
            assertTrue(name, name.contains(RuntimeEnvironment.getApplication().getString(R.string.brand_name)));
            // Each name must contain the brand string and must map to a report whose name equals
            // it; a name without a definition fails this check.
            assertEquals(name, reports.createReport(name).getName());
        }
    }

    /**
     * Collects every view of the given type in the tree under view, the view itself included, in
     * depth-first pre-order: first the view, then each child in index order. For example, a layout
     * holding a checkbox and then a group with two text fields yields the two fields in that
     * order. A tree with no match gives an empty list.
     */
    static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }
}
