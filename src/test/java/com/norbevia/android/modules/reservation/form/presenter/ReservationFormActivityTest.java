/*
 * Robolectric tests of the find-a-booking form, run against a stub server that is started fresh
 * for each test. Every test reaches the form the way a guest does, through the drawer's Bookings
 * action (openFormFromBookingsList). It then fills the last name and either the itinerary number
 * or the card number, and clicks search. A test then either follows the started TripsListActivity
 * or reads the latest dialog. The stub server's TripsHandler records the requests it receives, so
 * tests can check whether the form asked the server at all.
 */
package com.norbevia.android.modules.reservation.form.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Application;
import android.widget.EditText;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.modules.common.navigation.drawer.action.TripsAction;
import com.norbevia.android.modules.initial.presenter.InitialActivity;
import com.norbevia.android.modules.reservation.list.dao.ReservationDao;
import com.norbevia.android.modules.trips.TripsHost;
import com.norbevia.android.modules.trips.list.TripsListActivity;
import com.norbevia.stubserver.StubServer;
import com.norbevia.stubserver.TripsHandler;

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

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ReservationFormActivityTest {

    /**
     * Started in setUp and passed to TripsHost.reset in tearDown, so each test ends on the same
     * server it began with.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AndroidHost.prepare(app);
        // The host is prepared with the application before the server is started for it.
        server = AndroidHost.startServer(app);
    }

    @After
    public void tearDown() {
        TripsHost.reset(RuntimeEnvironment.getApplication(), server);
    }

    @Test
    public void guestFindsABookingByLastNameAndItineraryNumber() throws Exception {
        ReservationFormActivity form = openFormFromBookingsList();
        ((EditText) form.findViewById(R.id.res_for_p_last_name)).setText("Rossi");
        ((EditText) form.findViewById(R.id.res_for_p_confirmation_number)).setText("71504329");
        // The search runs asynchronously, so the result is reached through follow and await rather
        // than read right away.
        form.findViewById(R.id.res_for_p_search_button).performClick();

        final TripsListActivity found = TripsHost.follow(form, TripsListActivity.class);
        TripsHost.await(() -> TripsHost.text(found.getWindow().getDecorView()).contains("Hotel Canal Grande"));
        // Proves the search went to the server as a POST to the reservations list endpoint.
        assertTrue(server.part(TripsHandler.class).received().contains("POST /mobile/reservations/list.json"));
        // A guest's result is kept for the next visit.
        TripsHost.await(() -> !new ReservationDao(found).fetchReservations("anonymous").getReservationUpcoming().isEmpty());
    }

    @Test
    public void emptyLastNameShowsItsErrorWithoutAskingTheServer() throws Exception {
        ReservationFormActivity form = openFormFromBookingsList();
        ((EditText) form.findViewById(R.id.res_for_p_confirmation_number)).setText("71504329");
        form.findViewById(R.id.res_for_p_search_button).performClick();
        // No await here: the empty-name check happens on the device, so idling the main looper is
        // enough to get the dialog shown.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(TripsHost.text(dialog.getWindow().getDecorView()).contains("Please enter the last name on the booking."));
        // Zero recorded requests shows that validation stops the search before any network call.
        assertEquals(0, server.part(TripsHandler.class).received().size());
    }

    @Test
    public void cardNumberFindsTheBookingAndTheServersNotFoundShowsTheErrorDialog() throws Exception {
        ReservationFormActivity form = openFormFromBookingsList();
        ((EditText) form.findViewById(R.id.res_for_p_last_name)).setText("Martin");
        ((EditText) form.findViewById(R.id.res_for_p_credit_card)).setText("4111111111111111");
        form.findViewById(R.id.res_for_p_search_button).performClick();
        // The first card number is rejected by the stub server, so the test waits until a dialog
        // exists and holds the not-found text naming the guest.
        TripsHost.await(() -> ShadowDialog.getLatestDialog() != null && TripsHost.text(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("We could not find a booking for Martin with these details."));
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) form.findViewById(R.id.res_for_p_credit_card)).setText("5500 0000 0000 0004");
        // The same form is reused: the last name stays Martin and only the card field changes
        // (spaces included) before searching again.
        form.findViewById(R.id.res_for_p_search_button).performClick();
        final TripsListActivity found = TripsHost.follow(form, TripsListActivity.class);
        TripsHost.await(() -> TripsHost.text(found.getWindow().getDecorView()).contains("Palazzo Navona"));
    }

    /** A guest picks Bookings in the drawer: with nothing stored, the find-a-booking form opens. */
    private ReservationFormActivity openFormFromBookingsList() throws Exception {
        // setup() drives the activity through its full lifecycle before the drawer action is
        // performed on it.
        InitialActivity host = Robolectric.buildActivity(InitialActivity.class).setup().get();
        // Pops whatever InitialActivity started on launch, so that follow later sees the form's
        // intent and not that one.
        shadowOf(host).getNextStartedActivity();
        // With no bookings stored, the Bookings action starts the find-a-booking form and not the
        // list.
        new TripsAction().perform(host, null, null);
        return TripsHost.follow(host, ReservationFormActivity.class);
    }
}
