/*
 * Drives the action buttons of an upcoming booking's details screen and checks where each one
 * leads, mostly by reading the next intent the screen started and the URL extra it carries. setUp
 * gives the phone a telephony feature and a maps app that can resolve the directions intent, signs
 * in with the stored bookings and opens the first upcoming one as the widget does; details and
 * stored hold that shared state for every test. Cancel goes through a segment or room chooser
 * before a cancel page opens, and add nights either opens the change-booking form or searches the
 * hotel. The completed-stay test opens its own screen from stored, and tearDown turns location use
 * off again because the directions test turns it on.
 */
package com.norbevia.android.modules.trips.details.cards.hero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.modules.common.share.dialog.presenter.ShareDialogFragment;
import com.norbevia.android.modules.common.widget.card.footer.FooterView;
import com.norbevia.android.modules.hotel.details.presenter.HotelPages;
import com.norbevia.android.modules.hotel.reviewsubmit.presenter.ReviewSubmitActivity;
import com.norbevia.android.util.LocationUtils;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.currency.format.CurrencyPreferences;
import com.norbevia.android.modules.search.form.common.presenter.SearchFormActivity;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.reservation.list.model.form.ReservationFormModel;
import com.norbevia.android.modules.reservation.list.model.list.ReservationResult;
import com.norbevia.android.modules.reservation.list.service.ReservationListService;
import com.norbevia.android.modules.trips.TripsHost;
import com.norbevia.android.modules.trips.common.presenter.AddNightsDialogFragment;
import com.norbevia.android.modules.trips.details.presenter.TripDetailsActivity;
import com.norbevia.android.modules.trips.details.presenter.TripDetailsActivityTest;
import com.norbevia.android.modules.web.WebPages;
import com.norbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.util.ReflectionHelpers;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.util.List;

/** The actions of a booking's details: the hero card's footer, add nights, call and directions. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TripDetailsActionsTest {

    /**
     * Stub server from setUp; its URLs also let a test call a cancel page itself.
     */
    private StubServer server;
    /**
     * Details screen of the first upcoming stored booking, opened afresh in each setUp.
     */
    private TripDetailsActivity details;
    /**
     * Bookings returned by sign-in; its completed list feeds the rebook and review test.
     */
    private ReservationResult stored;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AndroidHost.prepare(app);
        server = AndroidHost.startServer(app);
        // A phone with a dialler and the maps app.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        // Resolve entry so the package manager can name an app for a view intent aimed at the maps
        // package, as the directions button sends.
        ResolveInfo maps = new ResolveInfo();
        maps.activityInfo = new android.content.pm.ActivityInfo();
        maps.activityInfo.packageName = "com.google.android.apps.maps";
        maps.activityInfo.name = "Maps";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?&daddr=")).setPackage(maps.activityInfo.packageName), maps);
        stored = TripsHost.signInWithStoredBookings(app, server);
        details = TripDetailsActivityTest.openDetailsAsTheWidgetDoes(stored.getReservationUpcoming().get(0));
    }

    @After
    public void tearDown() {
        // Resets the location flag that the directions test turns on, before the rest of the
        // teardown runs.
        LocationUtils.setLocationUsageAllowed(false);
        TripsHost.reset(RuntimeEnvironment.getApplication(), server);
    }

    @Test
    public void cancelOpensTheBookingsCancelPage() throws Exception {
        TripsHost.tap(details.getWindow().getDecorView(), "Cancel");
        // Each part of the stay is cancelled on its own: the segment chooser comes first.
        DialogFragment chooser = (DialogFragment) details.getSupportFragmentManager().findFragmentByTag("trips_mixed_rate_dialog");
        TripsHost.tap(chooser.getDialog().getWindow().getDecorView(), "Cancel this part");
        // getNextStartedActivity hands back the intent the chooser's tap started; its URL extra
        // must carry the itinerary, confirmation, surname and segment of the stay.
        Intent page = shadowOf(details).getNextStartedActivity();
        String url = page.getStringExtra(IntentExtraKey.URL_PARAM.getQualifiedName());
        assertTrue(url, url.contains("/mobile/reservations/cancel.json?") && url.contains("itineraryId=71504329")
                && url.contains("confirmationId=8801001") && url.contains("surname=Rossi") && url.contains("segment=1"));
    }

    @Test
    public void segmentChooserStillCancelsAfterTheScreenIsRecreated() throws Exception {
        TripsHost.tap(details.getWindow().getDecorView(), "Cancel");
        // Reads TripsHost's private static list of followed activity controllers; the last entry
        // is taken as the details screen.
        List<ActivityController<?>> screens = ReflectionHelpers.getStaticField(TripsHost.class, "followed");
        // recreate destroys and rebuilds the activity as a configuration change does, while the
        // chooser dialog is open; get returns the new instance.
        TripDetailsActivity rotated = (TripDetailsActivity) screens.get(screens.size() - 1).recreate().get();
        TripsHost.await(() -> TripsHost.text(rotated.getWindow().getDecorView()).contains("confirmation number: 8801001"));
        // The chooser is looked up on the new screen's fragment manager, so the test passes only
        // if it was restored there and its tap still starts the cancel page from the new screen.
        DialogFragment chooser = (DialogFragment) rotated.getSupportFragmentManager().findFragmentByTag("trips_mixed_rate_dialog");
        TripsHost.tap(chooser.getDialog().getWindow().getDecorView(), "Cancel this part");
        String url = shadowOf(rotated).getNextStartedActivity().getStringExtra(IntentExtraKey.URL_PARAM.getQualifiedName());
        assertTrue(url, url.contains("/mobile/reservations/cancel.json?") && url.contains("segment=1"));
    }

    @Test
    public void cancelOfATwoRoomBookingOffersEachRoomAndOpensTheChosenRoomsCancelPage() throws Exception {
        // Looks up a second booking by surname and confirmation number through the list service,
        // which needs the stub server, and opens its first upcoming entry.
        ReservationFormModel form = new ReservationFormModel();
        form.setLastName("Martin");
        form.setConfirmationNumber("71504330");
        TripDetailsActivity twoRooms = TripDetailsActivityTest.openDetailsAsTheWidgetDoes(new ReservationListService().fetchByModel(form)
                .getRemoteResult().getReservationResult().getReservationUpcoming().get(0));
        TripsHost.tap(twoRooms.getWindow().getDecorView(), "Cancel");
        DialogFragment chooser = (DialogFragment) twoRooms.getSupportFragmentManager().findFragmentByTag("trips_multiroom_dialog");
        String rooms = TripsHost.text(chooser.getDialog().getWindow().getDecorView());
        // Each room is listed with its guest line in room order; tapping "Room 2" must give a
        // confirmationId ending in -2.
        assertTrue(rooms, rooms.contains("Room 1\n - Guest Martin\nRoom 2\n - Guest Martin\n"));
        TripsHost.tap(chooser.getDialog().getWindow().getDecorView(), "Room 2");
        String url = shadowOf(twoRooms).getNextStartedActivity().getStringExtra(IntentExtraKey.URL_PARAM.getQualifiedName());
        assertTrue(url, url.contains("/mobile/reservations/cancel.json?surname=Martin&itineraryId=71504330&confirmationId=8801002-2"));

        // Room 1 cancelled on its page: the details, in pounds, count the room still booked (2 nights at 219 x 0.79).
        assertEquals(200, WebPages.open(server.url("/mobile/reservations/cancel.json"), "surname=Martin&itineraryId=71504330&confirmationId=8801002-1").getResponseCode());
        // The display currency is switched before the refresh so the reloaded details show pounds.
        new CurrencyPreferences(RuntimeEnvironment.getApplication()).setCurrency("GBP");
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(twoRooms.findViewById(R.id.trp_det_p_swipe_refresh_layout), "mListener")).onRefresh();
        // 219 x 0.79 gives 173.01 a night, and two nights give 346.02, the total left after room 1
        // is gone.
        TripsHost.await(() -> TripsHost.text(twoRooms.getWindow().getDecorView()).contains("£346.02"));
        assertTrue(TripsHost.text(twoRooms.getWindow().getDecorView()).contains("\n1 room"));
    }

    @Test
    public void addNightsChangesAChangeableBookingOrSearchesTheHotelFromTheOldCheckOut() throws Exception {
        // Waits until the refresh has stopped and the hotel details are there before Add nights is
        // tapped.
        TripsHost.await(() -> details.onRefreshStopped().getHotelDetails() != null);
        // Check-in is weeks away and the booking can be changed: the change-booking form opens.
        TripsHost.tap(details.getWindow().getDecorView(), "Add nights");
        Intent change = shadowOf(details).getNextStartedActivity();
        String url = change.getStringExtra(IntentExtraKey.URL_PARAM.getQualifiedName());
        // The change-booking page is addressed by the booking's change id in its id parameter.
        assertTrue(url, url.endsWith("/profile/changebooking.html?id=chg71504329"));
        // Within a day of check-in the helper asks first; confirming searches the hotel.
        TripHeroCardFragment hero = null;
        // Keeps the last TripHeroCardFragment found among the screen's fragments; if there is
        // none, hero stays null.
        for (Fragment fragment : details.getSupportFragmentManager().getFragments()) {
            hero = fragment instanceof TripHeroCardFragment ? (TripHeroCardFragment) fragment : hero;
        }
        // Shows the confirm dialog directly for the hero card, since the tap above did not ask;
        // idling the main looper then lets the fragment transaction run so the tag lookup finds
        // the dialog.
        AddNightsDialogFragment.newInstance(hero).show(details.getSupportFragmentManager(), AddNightsDialogFragment.TAG);
        shadowOf(Looper.getMainLooper()).idle();
        AddNightsDialogFragment dialog = (AddNightsDialogFragment) details.getSupportFragmentManager().findFragmentByTag(AddNightsDialogFragment.TAG);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final Intent[] search = new Intent[1];
        // The search intent may start only after more main-thread work, so the await polls
        // getNextStartedActivity and keeps the first non-null result in the one-slot array, which
        // the lambda can write.
        TripsHost.await(() -> (search[0] = shadowOf(details).getNextStartedActivity()) != null);
        assertEquals(SearchFormActivity.class.getName(), search[0].getComponent().getClassName());
        assertEquals(101L, search[0].getLongExtra(IntentExtraKey.SEARCH_RESULT_HOTEL_ID.getQualifiedName(), 0));
        SearchModel model = search[0].getParcelableExtra(IntentExtraKey.SEARCH_MODEL_EXTRA_KEY.getQualifiedName());
        // The stay runs from CANAL_GRANDE for three nights, so the old check-out is CANAL_GRANDE +
        // 3; the search starts there and checks out one day later, at + 4. Both sides are compared
        // as ISO dates through %tF.
        assertEquals(TripsHost.day(TripsHost.CANAL_GRANDE + 3, "yyyy-MM-dd") + " " + TripsHost.day(TripsHost.CANAL_GRANDE + 4, "yyyy-MM-dd"),
                String.format("%tF %tF", model.getCheckInDate(), model.getCheckOutDate()));
        // The booked room and its guests come along.
        assertEquals("1 room, 2 adults", model.getRooms().size() + " room, " + model.getRooms().get(0).getNumberOfAdults() + " adults");
    }

    @Test
    public void changeOpensTheChangeBookingPage() throws Exception {
        // The stay's four actions share a row, each word whole on one line: in capitals of the
        // button's font (Roboto Medium; the host measures no real font) it fits the button's text room.
        TripsHost.await(() -> TripsHost.shows(details.getWindow().getDecorView(), "E-mail"));
        ViewGroup actions = (ViewGroup) details.findViewById(R.id.card_footer_text_layout);
        // java.awt.Font loads the TrueType asset so widths come from real glyph outlines; the
        // FontRenderContext below has no transform and uses antialiasing and fractional metrics,
        // and the font is derived at the view's text size in pixels.
        Font font = Font.createFont(Font.TRUETYPE_FONT, details.getAssets().open("roboto_medium.ttf"));
        // Assumes the row has at least four children; a missing one makes getChildAt return null
        // and the loop fails on it.
        for (int i = 0; i < 4; i++) {
            TextView action = (TextView) actions.getChildAt(i);
            double word = font.deriveFont(action.getTextSize()).getStringBounds(action.getText().toString().toUpperCase(), new FontRenderContext(null, true, true)).getWidth();
            // A word passes only when the view is on screen and its measured width fits inside the
            // view's width less its total left and right padding.
            assertTrue(action.getText() + ": " + word, AndroidHost.onScreen(action) && word <= action.getWidth() - action.getTotalPaddingLeft() - action.getTotalPaddingRight());
        }
        TripsHost.tap(details.getWindow().getDecorView(), "Change");
        String url = shadowOf(details).getNextStartedActivity().getStringExtra(IntentExtraKey.URL_PARAM.getQualifiedName());
        assertTrue(url, url.endsWith("/profile/changebooking.html?id=chg71504329"));
    }

    @Test
    public void theFootersActionsGoWhenItsAdapterIsRemoved() throws Exception {
        TripsHost.await(() -> TripsHost.shows(details.getWindow().getDecorView(), "Change"));
        ViewGroup actions = (ViewGroup) details.findViewById(R.id.card_footer_text_layout);
        android.view.ViewParent footer = actions.getParent();
        // Climbs from the actions row to the enclosing FooterView; the row must sit inside one, or
        // the climb reaches a null parent and fails.
        while (!(footer instanceof FooterView)) {
            footer = footer.getParent();
        }
        ((FooterView) footer).setAdapter(null);
        // Counted on the row reference taken before the adapter was cleared: its children must all
        // be gone.
        assertEquals(0, actions.getChildCount());
    }

    @Test
    public void aCompletedStayIsRebookedInTheSearchFormOrReviewed() throws Exception {
        // Opened from the completed list, separately from the upcoming screen that setUp opened.
        TripDetailsActivity completed = TripDetailsActivityTest.openDetailsAsTheWidgetDoes(stored.getReservationCompleted().get(0));
        TripsHost.tap(completed.getWindow().getDecorView(), "Rebook");
        Intent search = shadowOf(completed).getNextStartedActivity();
        assertEquals(SearchFormActivity.class.getName(), search.getComponent().getClassName());
        SearchModel model = search.getParcelableExtra(IntentExtraKey.SEARCH_MODEL_EXTRA_KEY.getQualifiedName());
        // Rebook fills the search form with the hotel's name as the destination.
        assertEquals("Hotel Rive Gauche", model.getDestinationData().getDestination());
        TripsHost.tap(completed.getWindow().getDecorView(), "Leave a review");
        Intent review = shadowOf(completed).getNextStartedActivity();
        assertEquals(ReviewSubmitActivity.class.getName(), review.getComponent().getClassName());
        String url = review.getStringExtra(IntentExtraKey.RESERVATION_REVIEW_URL_KEY.getQualifiedName());
        // The review URL is built from the hotel id the rebook model carries, the completed
        // booking's itinerary and the surname.
        assertTrue(url, url.endsWith("/mobile/reviews/form.json?hotelId=" + model.getDestinationData().getHotelId() + "&itineraryId=71504332&lastName=Rossi"));
        // The form of the stay loads from that address.
        ReviewSubmitActivity form = HotelPages.open(ReviewSubmitActivity.class, review);
        assertTrue(HotelPages.awaitText(form, "Hotel Rive Gauche"));
    }

    @Test
    public void shareShowsTheShareOptionsAndEmailMailsTheTrip() throws Exception {
        TripsHost.tap(details.getWindow().getDecorView(), "Share");
        // The share dialog is added under the hero card fragment's canonical class name as its
        // tag.
        assertTrue(details.getSupportFragmentManager().findFragmentByTag(TripHeroCardFragment.class.getCanonicalName()) instanceof ShareDialogFragment);
        TripsHost.tap(details.getWindow().getDecorView(), "E-mail");
        final Intent[] chooser = new Intent[1];
        TripsHost.await(() -> (chooser[0] = shadowOf(details).getNextStartedActivity()) != null);
        // The started intent is a chooser; the mail intent it wraps sits in EXTRA_INTENT and sends
        // multiple items.
        Intent mail = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        String body = String.valueOf(mail.getCharSequenceExtra(Intent.EXTRA_TEXT));
        assertTrue(body, body.contains("Hotel Canal Grande"));
    }

    @Test
    public void callDialsTheHotelAndDirectionsOpenMapsFromHere() throws Exception {
        ImageButton call = (ImageButton) details.findViewById(R.id.trp_p_call_hotel_btn);
        // The button shows its art, on screen.
        assertTrue(AndroidHost.scrolledOnScreen(call) && call.getDrawable() != null);
        call.performClick();
        // The dial URI carries the phone number the details show under the hotel address.
        assertEquals("tel:+39 041 244 0148", shadowOf(details).getNextStartedActivity().getData().toString());

        LocationUtils.setLocationUsageAllowed(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The directions button waits for the hotel's location.
        TripsHost.await(() -> details.findViewById(R.id.trp_det_fab).hasOnClickListeners());
        // The click comes before any fix; the simulated location then arrives, and idling the main
        // looper delivers it so the maps intent can start.
        details.findViewById(R.id.trp_det_fab).performClick();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(45.44);
        here.setLongitude(12.32);
        shadowOf((LocationManager) details.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idle();
        Intent maps = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        // Only the start of the destination and the fixed z and dirflg parameters at the end are
        // checked.
        assertTrue(maps.getDataString(), maps.getDataString().startsWith("http://maps.google.com/maps?&daddr=45.4") && maps.getDataString().endsWith("&z=17&dirflg=w"));
    }
}
