/*
 * One Robolectric test that ReviewNavigator, given an itinerary and surname from a deep link,
 * looks up the booking on the stub server and starts ReviewSubmitActivity. The navigator is built
 * on an ExchangeVenereActivity host with origin "mail". The test checks that both the review URL
 * and that origin reach the started intent. The server is started before the test and reset with
 * the host state after it.
 */
package com.norbevia.android.modules.reservation.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.hotel.reviewsubmit.presenter.ReviewSubmitActivity;
import com.norbevia.android.brands.common.ExchangeVenereActivity;
import com.norbevia.android.modules.reservation.list.model.form.ReservationFormModel;
import com.norbevia.android.modules.trips.TripsHost;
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

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ReviewNavigatorTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AndroidHost.prepare(app);
        server = AndroidHost.startServer(app);
    }

    @After
    public void tearDown() {
        TripsHost.reset(RuntimeEnvironment.getApplication(), server);
    }

    /** The review link of an e-mail (a deep link) finds the booking by itinerary and surname, then opens its review form. */
    @Test
    public void findsTheBookingAndOpensItsReviewForm() throws Exception {
        ExchangeVenereActivity host = Robolectric.buildActivity(ExchangeVenereActivity.class).setup().get();
        // Pops the activity the host started on launch, so the next started activity is the one
        // the navigator opens.
        shadowOf(host).getNextStartedActivity();
        ReviewNavigator navigator = new ReviewNavigator(host, "mail");
        // Both the navigator and the form model are flagged as coming from a deep link.
        navigator.setFromDeeplink(true);
        ReservationFormModel form = new ReservationFormModel();
        form.setConfirmationNumber("71504332");
        form.setLastName("Rossi");
        form.setFromDeepLink(true);
        // The lookup completes asynchronously, so the started review activity is polled for below.
        navigator.load(form, false);
        // A one-element array lets the lambda store the intent, because locals captured by a
        // lambda must be effectively final.
        final Intent[] review = new Intent[1];
        // Each poll pops one started activity, and the first non-null one ends the wait, so the
        // review form must be the next activity started.
        TripsHost.await(() -> (review[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertEquals(ReviewSubmitActivity.class.getName(), review[0].getComponent().getClassName());
        String url = review[0].getStringExtra(IntentExtraKey.RESERVATION_REVIEW_URL_KEY.getQualifiedName());
        // The URL is the failure message; the itinerary and last name must be the final query
        // parameters, in that order.
        assertTrue(url, url.endsWith("&itineraryId=71504332&lastName=Rossi"));
        // The origin given to the constructor is passed on as an extra of the review intent.
        assertEquals("mail", review[0].getStringExtra(IntentExtraKey.DEEPLINK_ORIGIN.getQualifiedName()));
    }
}
