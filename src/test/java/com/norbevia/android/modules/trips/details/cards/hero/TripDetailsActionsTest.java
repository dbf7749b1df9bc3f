package com.norbevia.android.modules.trips.details.cards.hero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.search.form.common.presenter.SearchFormActivity;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.reservation.list.model.list.ReservationResult;
import com.norbevia.android.modules.trips.TripsHost;
import com.norbevia.android.modules.trips.common.presenter.AddNightsDialogFragment;
import com.norbevia.android.modules.trips.details.presenter.TripDetailsActivity;
import com.norbevia.android.modules.trips.details.presenter.TripDetailsActivityTest;
import com.norbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The actions of a booking's hero card: cancel (through the segment chooser) and add nights. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TripDetailsActionsTest {

    private StubServer server;
    private TripDetailsActivity details;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AndroidHost.prepare(app);
        server = AndroidHost.startServer(app);
        ReservationResult stored = TripsHost.signInWithStoredBookings(app, server);
        details = TripDetailsActivityTest.openDetailsAsTheWidgetDoes(stored.getReservationUpcoming().get(0));
    }

    @After
    public void tearDown() {
        TripsHost.reset(RuntimeEnvironment.getApplication(), server);
    }

    @Test
    public void cancelOpensTheBookingsCancelPage() throws Exception {
        TripsHost.click(details.getWindow().getDecorView(), "Cancel");
        // Each part of the stay is cancelled on its own: the segment chooser comes first.
        DialogFragment chooser = (DialogFragment) details.getSupportFragmentManager().findFragmentByTag("trips_mixed_rate_dialog");
        TripsHost.click(chooser.getDialog().getWindow().getDecorView(), "Cancel this part");
        Intent page = shadowOf(details).getNextStartedActivity();
        String url = page.getStringExtra(IntentExtraKey.URL_PARAM.getQualifiedName());
        assertTrue(url, url.contains("/mobile/reservations/cancel.json?") && url.contains("itineraryId=71504329")
                && url.contains("confirmationId=8801001") && url.contains("surname=Rossi") && url.contains("segment=1"));
    }

    @Test
    public void addNightsChangesAChangeableBookingOrSearchesTheHotelFromTheOldCheckOut() throws Exception {
        TripsHost.await(() -> details.onRefreshStopped().getHotelDetails() != null);
        // Check-in is weeks away and the booking can be changed: the change-booking form opens.
        TripsHost.click(details.getWindow().getDecorView(), "Add nights");
        Intent change = shadowOf(details).getNextStartedActivity();
        String url = change.getStringExtra(IntentExtraKey.URL_PARAM.getQualifiedName());
        assertTrue(url, url.endsWith("/profile/changebooking.html?id=chg71504329"));
        // Within a day of check-in the helper asks first; confirming searches the hotel.
        TripHeroCardFragment hero = null;
        for (Fragment fragment : details.getSupportFragmentManager().getFragments()) {
            hero = fragment instanceof TripHeroCardFragment ? (TripHeroCardFragment) fragment : hero;
        }
        AddNightsDialogFragment.newInstance(hero).show(details.getSupportFragmentManager(), AddNightsDialogFragment.TAG);
        shadowOf(Looper.getMainLooper()).idle();
        AddNightsDialogFragment dialog = (AddNightsDialogFragment) details.getSupportFragmentManager().findFragmentByTag(AddNightsDialogFragment.TAG);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final Intent[] search = new Intent[1];
        TripsHost.await(() -> (search[0] = shadowOf(details).getNextStartedActivity()) != null);
        assertEquals(SearchFormActivity.class.getName(), search[0].getComponent().getClassName());
        assertEquals(101L, search[0].getLongExtra(IntentExtraKey.SEARCH_RESULT_HOTEL_ID.getQualifiedName(), 0));
        SearchModel model = search[0].getParcelableExtra(IntentExtraKey.SEARCH_MODEL_EXTRA_KEY.getQualifiedName());
        assertEquals("2027-02-15 2027-02-16", String.format("%tF %tF", model.getCheckInDate(), model.getCheckOutDate()));
    }
}
