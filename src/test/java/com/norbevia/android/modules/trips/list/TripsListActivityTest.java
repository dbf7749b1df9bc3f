/*
 * Drives the trips list screen under Robolectric against a stub server. It covers refresh from the
 * server, sign-in from the list's card, the drawer, and the tablet dialog, and opening the list
 * from a notification extra. It also checks tablet sub-page dialogs, how progress ends on an empty
 * store, and the pager in a right-to-left locale. Most tests build InitialActivity, drop the
 * screen it starts by itself, launch the list through TripsListNavigation, and then wait on the
 * window's text. The sign-in tests share signInAndComeBack, which replays the
 * covered-then-returned lifecycle.
 */
package com.norbevia.android.modules.trips.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;

import static org.robolectric.Shadows.shadowOf;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.modules.authentication.AccountScreens;
import com.norbevia.android.modules.common.navigation.drawer.DrawerMenuItem;
import com.norbevia.android.modules.common.navigation.factory.SignInNavigationFactory;
import com.norbevia.android.modules.common.navigation.intents.TripsListNavigation;
import com.norbevia.android.modules.common.widget.viewpager.SafeViewPager;
import com.norbevia.android.brands.common.ExchangeVenereActivity;
import com.norbevia.android.modules.initial.presenter.InitialActivity;
import com.norbevia.android.modules.reservation.list.dao.ReservationDao;
import com.norbevia.android.modules.tablet.authentication.signin.presenter.SignInDialogFragment;
import com.norbevia.android.modules.reservation.list.model.form.ReservationFormModel;
import com.norbevia.android.modules.reservation.list.model.list.ReservationResult;
import com.norbevia.android.modules.reservation.list.service.ReservationListService;
import com.norbevia.android.modules.trips.TripsHost;
import com.norbevia.android.modules.trips.details.presenter.TripDetailsActivity;
import com.norbevia.android.modules.trips.details.subpage.TripsSubpageDialogFragment;
import com.norbevia.stubserver.StubServer;
import com.norbevia.stubserver.TripsHandler;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TripsListActivityTest {

    /**
     * Stub server started for each test; tearDown passes it to TripsHost.reset.
     */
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

    @Test
    public void refreshLoadsTheSignedInUsersBookingsByTabFromTheServer() throws Exception {
        TripsHost.signIn(RuntimeEnvironment.getApplication(), server);
        // The app's entry screen, which hosts the list navigation.
        InitialActivity host = Robolectric.buildActivity(InitialActivity.class).setup().get();
        // Removes the screen InitialActivity started by itself from the started-activity queue, so
        // the next started activity comes from launch().
        shadowOf(host).getNextStartedActivity();
        new TripsListNavigation(host).launch();
        final TripsListActivity list = TripsHost.follow(host, TripsListActivity.class);
        // Nothing stored yet.
        TripsHost.await(() -> TripsHost.text(list.getWindow().getDecorView()).contains("Upcoming (0)"));
        // Half a second of real time, then an await on a condition that is already true, come
        // before the refresh, so it starts after the first empty load.
        Thread.sleep(500);
        TripsHost.await(() -> true);

        shadowOf(list).clickMenuItem(R.id.trp_list_refresh);
        // The refresh has landed once a known hotel name appears.
        TripsHost.await(() -> TripsHost.text(list.getWindow().getDecorView()).contains("Hotel Canal Grande"));
        String text = TripsHost.text(list.getWindow().getDecorView());
        // Two upcoming, one completed and one cancelled booking, in tab order.
        assertTrue(text, text.contains("Upcoming (2)\nCompleted (1)\nCancelled (1)"));
        // Dates are relative to today: check-in 143 days ahead and check-out 147 days ahead.
        assertTrue(text, text.contains("Hudson Square Hotel\n" + TripsHost.day(143, "d MMM") + " - " + TripsHost.day(147, "d MMM yyyy")));
        // One list request (a trip screen left by an earlier test may still ask for its weather).
        List<String> asked = new ArrayList<>(server.part(TripsHandler.class).received());
        // Keeps only reservation requests, so any weather request left over from an earlier screen
        // does not count.
        asked.removeIf(request -> !request.contains("/reservations/"));
        // Exactly one list request, asking for USD.
        assertEquals(Arrays.asList("GET /mobile/reservations/list.json?cur=USD"), asked);
    }

    /** The server's answer has as many bookings by tab as the store's, but one booking's details differ. */
    @Test
    public void refreshShowsTheServersDetailsOfAsManyBookings() throws Exception {
        // Stores the server's bookings for the signed-in user and returns them.
        ReservationResult stored = TripsHost.signInWithStoredBookings(RuntimeEnvironment.getApplication(), server);
        final String name = stored.getReservationUpcoming().get(0).getHotelName();
        // Renames one stored booking and saves it again, so the store and the server have the same
        // counts per tab but differ in one hotel's name.
        stored.getReservationUpcoming().get(0).setHotelName("Hotel Stale Name");
        new ReservationDao(RuntimeEnvironment.getApplication()).saveReservations(stored, TripsHost.EMAIL);
        InitialActivity host = Robolectric.buildActivity(InitialActivity.class).setup().get();
        shadowOf(host).getNextStartedActivity();
        new TripsListNavigation(host).launch();
        final TripsListActivity list = TripsHost.follow(host, TripsListActivity.class);
        // The list first shows the stored, renamed booking.
        TripsHost.await(() -> TripsHost.text(list.getWindow().getDecorView()).contains("Hotel Stale Name"));

        shadowOf(list).clickMenuItem(R.id.trp_list_refresh);
        // After the refresh the server's name replaces the stale one.
        TripsHost.await(() -> TripsHost.text(list.getWindow().getDecorView()).contains(name));
        String text = TripsHost.text(list.getWindow().getDecorView());
        assertFalse(text, text.contains("Hotel Stale Name"));
    }

    /** A booking found through the reservation form, then the list's own "Sign in" card. */
    @Test
    public void signingInFromTheListsCardShowsTheBookingsFromTheServer() throws Exception {
        InitialActivity host = Robolectric.buildActivity(InitialActivity.class).setup().get();
        shadowOf(host).getNextStartedActivity();
        // Found through the reservation form, which stores it for the guest and opens the list with it.
        ReservationFormModel form = new ReservationFormModel();
        // The last name and confirmation number the form would look up.
        form.setLastName("Rossi");
        form.setConfirmationNumber("71504329");
        // Fetches the matching booking from the server the way the form does.
        ReservationResult found = new ReservationListService().fetchByModel(form).getRemoteResult().getReservationResult();
        // Saves the booking under "anonymous", as a guest's store.
        new ReservationDao(RuntimeEnvironment.getApplication()).saveReservations(found, "anonymous");
        // Opens the list with the found result, marked as coming from the reservation form.
        new TripsListNavigation(host).setReservationResult(found).markSearchedOnResForm().launch();
        // Builds the list from the intent that launch() started, keeping its controller so
        // signInAndComeBack can drive the lifecycle.
        ActivityController<TripsListActivity> screen = Robolectric.buildActivity(TripsListActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        TripsListActivity list = screen.get();
        // A guest's list shows a "Sign in" card, which is tapped next.
        TripsHost.await(() -> TripsHost.text(list.getWindow().getDecorView()).contains("Sign in\n"));
        TripsHost.tap(list.getWindow().getDecorView(), "Sign in");
        signInAndComeBack(screen);
    }

    /** A guest on the list signs in from the drawer; the sign-in screen answers 63 to the drawer. */
    @Test
    public void signingInFromTheDrawerShowsTheBookingsFromTheServer() throws Exception {
        InitialActivity host = Robolectric.buildActivity(InitialActivity.class).setup().get();
        shadowOf(host).getNextStartedActivity();
        new TripsListNavigation(host).launch();
        ActivityController<TripsListActivity> screen = Robolectric.buildActivity(TripsListActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        TripsListActivity list = screen.get();
        // The drawer header's sign-in view, clicked by its label.
        TripsHost.click(list.findViewById(R.id.drawer_header_sign_in), "Sign in or create account");
        signInAndComeBack(screen);
    }

    /** The sign-in screen that the list started covers it, stores the session and answers 63; the list shows the server's bookings. */
    private void signInAndComeBack(ActivityController<TripsListActivity> screen) throws Exception {
        TripsListActivity list = screen.get();
        // The sign-in activity the list started for a result; its intent is needed to deliver the
        // result back.
        ShadowActivity.IntentForResult signIn = shadowOf(list).getNextStartedActivityForResult();
        // Pauses and stops the list, as if the sign-in screen covered it.
        screen.pause().stop();
        // Stores the session that a completed sign-in would leave.
        TripsHost.signIn(RuntimeEnvironment.getApplication(), server);
        screen.restart();
        // The result goes to the restarted list before resume, answering code 63 with an empty
        // intent.
        shadowOf(list).receiveResult(signIn.intent, 63, new Intent());
        screen.resume();
        // The server's counts per tab prove the list reloaded after sign-in.
        TripsHost.await(() -> TripsHost.text(list.getWindow().getDecorView()).contains("Upcoming (2)\nCompleted (1)\nCancelled (1)"));
        // Leaves the list stopped.
        screen.pause().stop();
    }

    @Test
    @Config(qualifiers = "sw600dp-w1024dp-h768dp-land")
    public void tabletSignInDialogShowsTheBookingsFromTheServer() throws Exception {
        InitialActivity host = Robolectric.buildActivity(InitialActivity.class).setup().get();
        shadowOf(host).getNextStartedActivity();
        new TripsListNavigation(host).launch();
        final TripsListActivity list = TripsHost.follow(host, TripsListActivity.class);
        // What the list's "Sign in" card does.
        new SignInNavigationFactory().createActivityNavigation(list, false).start();
        // Runs the main looper so the dialog fragment is added and its view exists before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is found by its class name, which is the tag it was shown under.
        View form = ((DialogFragment) list.getSupportFragmentManager().findFragmentByTag(SignInDialogFragment.class.getName())).getView();
        AccountScreens.type(form, R.id.txt_sign_in_email_address, TripsHost.EMAIL);
        AccountScreens.type(form, R.id.txt_sign_in_password, "canal2027");
        form.findViewById(R.id.aut_sig_p_signin_btn_sign_in).performClick();
        // Submitting the dialog's form has to end with the server's bookings in the list.
        TripsHost.await(() -> TripsHost.text(list.getWindow().getDecorView()).contains("Upcoming (2)\nCompleted (1)\nCancelled (1)"));
    }

    /** Signed in elsewhere: the list that the drawer opens reads its (empty) store and the server, and the server answers last. */
    @Test
    public void fromTheDrawerTheServersBookingsComeAfterTheStoresAnswer() throws Exception {
        TripsHost.signIn(RuntimeEnvironment.getApplication(), server);
        InitialActivity host = Robolectric.buildActivity(InitialActivity.class).setup().get();
        shadowOf(host).getNextStartedActivity();
        // Runs the drawer's Bookings action with null arguments, as a signed-in user with an empty
        // store.
        DrawerMenuItem.BOOKINGS.getAction().perform(host, null, null);
        final TripsListActivity list = TripsHost.follow(host, TripsListActivity.class);
        // Whichever of the start's server load and the resume's store read answers first, the
        // store's answer is followed by the server's.
        TripsHost.await(() -> server.part(TripsHandler.class).received().stream().filter(r -> r.contains("/reservations/list")).count() == 2);
        TripsHost.await(() -> TripsHost.text(list.getWindow().getDecorView()).contains("Upcoming (2)\nCompleted (1)\nCancelled (1)"));
    }

    @Test
    public void notificationOpensStoredBookings() throws Exception {
        TripsHost.signIn(RuntimeEnvironment.getApplication(), server);
        // Stored by an earlier load from the server.
        new ReservationDao(RuntimeEnvironment.getApplication()).saveReservations(
                new ReservationListService().fetchReservations().getReservationResult(), TripsHost.EMAIL);
        // The startScreen extra asks InitialActivity to go to the reservation list, as a
        // notification does.
        InitialActivity initial = Robolectric.buildActivity(InitialActivity.class,
                new Intent().putExtra("startScreen", ".targetReservationList")).setup().get();
        final TripsListActivity list = TripsHost.follow(initial, TripsListActivity.class);
        // Text from the stored booking, read without a refresh.
        TripsHost.await(() -> TripsHost.text(list.getWindow().getDecorView()).contains("Albergo Duomo"));
    }

    /** A signed-in user without stored bookings: the notification gets the connection-problem dialog, whose OK opens the start screen. */
    @Test
    public void notificationWithoutStoredBookingsOffersTheStartScreen() throws Exception {
        TripsHost.signIn(RuntimeEnvironment.getApplication(), server);
        // Same notification extra, but nothing is stored for this signed-in user.
        InitialActivity initial = Robolectric.buildActivity(InitialActivity.class,
                new Intent().putExtra("startScreen", ".targetReservationList")).setup().get();
        // The dialog that says so (a screen of an earlier test may still show its own error).
        final View[] dialog = new View[1];
        TripsHost.await(() -> {
            // Scans every shown dialog, since one from an earlier test may also be showing; if
            // several match, the last one wins.
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (TripsHost.text(shown.getWindow().getDecorView()).contains("Connection problem")) {
                    dialog[0] = shown.getWindow().getDecorView();
                }
            }
            return dialog[0] != null;
        });
        TripsHost.tap(dialog[0], "OK");
        // The brand's start screen: the exchange screen, behind the release-date check.
        assertEquals(ExchangeVenereActivity.class.getName(), shadowOf(initial).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "sw600dp-w1024dp-h768dp-land")
    public void tabletListOpensACardsDetailsAndItsSubPagesAsDialogs() throws Exception {
        TripsHost.signInWithStoredBookings(RuntimeEnvironment.getApplication(), server);
        InitialActivity initial = Robolectric.buildActivity(InitialActivity.class,
                new Intent().putExtra("startScreen", ".targetReservationList")).setup().get();
        final TripsListActivity list = TripsHost.follow(initial, TripsListActivity.class);
        TripsHost.await(() -> TripsHost.text(list.getWindow().getDecorView()).contains("Hotel Canal Grande"));
        TripsHost.tap(list.getWindow().getDecorView(), "Hotel Canal Grande");
        final TripDetailsActivity details = TripsHost.follow(list, TripDetailsActivity.class);
        TripsHost.await(() -> TripsHost.text(details.getWindow().getDecorView()).contains("$567.00"));
        // Taps the price on the details screen to open its breakdown.
        TripsHost.tap(details.getWindow().getDecorView(), "$567.00");
        // On a tablet the sub-page is a dialog over the details.
        TripsSubpageDialogFragment page = (TripsSubpageDialogFragment) details.getSupportFragmentManager().findFragmentByTag(TripDetailsActivity.class.getCanonicalName());
        String text = TripsHost.text(page.getDialog().getWindow().getDecorView());
        // The dialog's text starts with the title and the hotel, and includes the total.
        assertTrue(text, text.startsWith("Price breakdown\nHotel Canal Grande\n") && text.contains("Total price\n$567.00"));
    }

    /** A guest without stored bookings picks Bookings in the drawer while the list shows its progress: the store's empty answer takes the progress away. */
    @Test
    public void bookingsFromTheDrawerWithoutStoredBookingsEndsTheProgress() throws Exception {
        InitialActivity host = Robolectric.buildActivity(InitialActivity.class).setup().get();
        shadowOf(host).getNextStartedActivity();
        new TripsListNavigation(host).launch();
        final TripsListActivity list = TripsHost.follow(host, TripsListActivity.class);
        // An await on a condition that is already true, before the started-activity queue is
        // emptied.
        TripsHost.await(() -> true);
        // Empties the queue so the later peek only sees activities started after the drawer
        // action.
        while (shadowOf(list).getNextStartedActivity() != null) {
            // Screens the list opened by itself.
        }
        // Shows the progress dialog by hand and keeps it as the latest dialog to compare against.
        list.getProgressIndicator().showDefaultDialog();
        final Dialog progress = ShadowDialog.getLatestDialog();
        // Runs the Bookings action from the list itself while the progress is showing.
        DrawerMenuItem.BOOKINGS.getAction().perform(list, null, null);
        // The empty store's answer: another screen or a dialog.
        TripsHost.await(() -> shadowOf(list).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != progress);
        // Whichever way it answers, the progress dialog must be closed.
        assertFalse(progress.isShowing());
    }

    /** In a right-to-left locale the list's pager lets its adapter go, as a torn-down view does. */
    @Test
    public void pagerAdapterIsRemovedInARightToLeftLocale() throws Exception {
        InitialActivity host = Robolectric.buildActivity(InitialActivity.class).setup().get();
        shadowOf(host).getNextStartedActivity();
        new TripsListNavigation(host).launch();
        final TripsListActivity list = TripsHost.follow(host, TripsListActivity.class);
        // The list's pager, cast to the app's own view pager type.
        SafeViewPager pager = (SafeViewPager) list.findViewById(R.id.trp_lis_p_pager);
        Locale locale = Locale.getDefault();
        // Arabic is a right-to-left locale; the default is restored in finally, so later tests
        // keep their locale.
        Locale.setDefault(new Locale("ar"));
        try {
            pager.setAdapter(null);
        } finally {
            Locale.setDefault(locale);
        }
        // The pager must hold no adapter after setAdapter(null).
        assertEquals(null, pager.getAdapter());
    }
}
