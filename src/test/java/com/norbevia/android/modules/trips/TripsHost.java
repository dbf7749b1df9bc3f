package com.norbevia.android.modules.trips;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.modules.authentication.model.signin.local.SignInModel;
import com.norbevia.android.modules.authentication.model.signin.local.SignInRemoteResult;
import com.norbevia.android.modules.authentication.model.signin.local.SignInResult;
import com.norbevia.android.modules.authentication.remote.signin.call.SignInCall;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.common.session.SessionManager;
import com.norbevia.android.modules.planner.manager.CacheRefreshPolicy;
import com.norbevia.android.modules.reservation.list.dao.ReservationDao;
import com.norbevia.android.modules.reservation.list.model.list.ReservationResult;
import com.norbevia.android.modules.reservation.common.model.Reservation;
import com.norbevia.android.modules.reservation.common.model.ReservationState;
import com.norbevia.android.modules.reservation.list.service.ReservationListService;
import com.norbevia.android.storage.availability.HotelAvailabilityCache;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.android.storage.db.DbUtil;
import com.norbevia.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Callable;

/** What the trips tests share: a signed-in user, following started screens, waiting for results. */
public final class TripsHost {

    public static final String EMAIL = "marco.rossi@example.com";
    public static final String ACCOUNT = "WR-1001";
    /** Days from today to the check-in of marco's stay at the Hotel Canal Grande (reservations.tsv: today+56 to today+59). */
    public static final int CANAL_GRANDE = 56;
    /** The screens that follow() opened, stopped by reset(). */
    private static final List<ActivityController<?>> followed = new ArrayList<>();

    private TripsHost() {
    }

    /**
     * Stores the session as a successful sign-in does: the server's session cookies in the cookie
     * jar, the session marked valid, the user saved through the session store.
     */
    public static void signIn(Application app, StubServer server) throws Exception {
        // The site's sign-in: its Set-Cookie lands in the cookie jar that the app's cookie handler reads.
        SignInModel model = new SignInModel();
        model.setEmail(EMAIL);
        model.setPassword("canal2027");
        new SignInCall().execute(model);
        SessionManager.getInstance().setSessionValid(true);
        SessionManager.getInstance().refreshSession(app);
        SessionManager.getInstance().setSessionValid(true);
        SignInRemoteResult remote = new SignInRemoteResult();
        remote.setAccountNumber(ACCOUNT);
        remote.setLoginToken("token-" + ACCOUNT);
        SignInResult result = new SignInResult();
        result.setRemoteResult(remote);
        UserSessionManager.getInstance().saveSignIn(model, result, app);
    }

    /** Signs in and stores the user's bookings as an earlier load from the server did. */
    public static ReservationResult signInWithStoredBookings(Application app, StubServer server) throws Exception {
        signIn(app, server);
        ReservationResult stored = new ReservationListService().fetchReservations().getReservationResult();
        new ReservationDao(app).saveReservations(stored, EMAIL);
        return stored;
    }

    /** The day that reservations.tsv gives as "today+N" (before today when negative), in the pattern. */
    public static String day(int days, String pattern) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat(pattern, Locale.US).format(day.getTime());
    }

    /** An upcoming stay at the Hotel Canal Grande (3 nights), as the reservation list holds it. */
    public static ReservationResult upcomingStay(int year, int month, int day) {
        Calendar checkIn = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        checkIn.clear();
        checkIn.set(year, month, day);
        Reservation reservation = new Reservation();
        reservation.setItineraryId("71504329");
        reservation.setConfirmationId("71504329-1");
        reservation.setHotelId("101");
        reservation.setHotelName("Hotel Canal Grande");
        reservation.setLocation("Venice");
        reservation.setState(ReservationState.UPCOMING);
        reservation.setCheckInDate(checkIn.getTimeInMillis());
        reservation.setCheckOutDate(checkIn.getTimeInMillis() + 3 * 86400000L);
        ReservationResult result = new ReservationResult();
        result.setReservationUpcoming(Arrays.asList(reservation));
        return result;
    }

    /**
     * Leaves no session and no stored bookings behind for the next test: the app's singletons and
     * database outlive a test in the same host.
     */
    public static void reset(Application app, StubServer server) {
        AndroidHost.awaitTasks();
        // Destroyed screens stop their spice managers: no late result reaches the next test.
        for (ActivityController<?> screen : followed) {
            if (screen.get().getApplication() == app && !screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        followed.clear();
        SessionManager.getInstance().endSession();
        UserSessionManager.getInstance().clearOnUpdate(app);
        HotelsAndroidApplication.getInstance().getPlanner().clearCache();
        new HotelAvailabilityCache(app).clear();
        // The planner's last refresh time is static: the next test's planner fetches again.
        CacheRefreshPolicy.setMinIntervalMillis(0);
        // Hotel details cached while the hotel's own endpoint was absent.
        DbUtil.runInTransaction(app, false, (DbUtil.DatabaseOperation<Integer>) db -> db.delete("hotel_cache", null, null));
        for (String user : Arrays.asList(EMAIL, "anonymous")) {
            new ReservationDao(app).saveReservations(new ReservationResult(), user);
        }
        server.stop();
    }

    /** Opens the activity that the given one started last (its intent as the app built it). */
    public static <T extends Activity> T follow(final Activity from, Class<T> expected) throws Exception {
        final Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        Intent next = started[0];
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getName() + " to start, got " + next);
        }
        ActivityController<T> screen = Robolectric.buildActivity(expected, next).setup();
        followed.add(screen);
        return screen.get();
    }

    /** Runs the main looper until the condition holds (20 s at most). */
    public static void await(Callable<Boolean> condition) throws Exception {
        AndroidHost.await(condition);
    }

    /**
     * Taps the view that shows the text as a user does: scrolled into sight, it is on screen (a
     * view that an answer has just put in is laid out at the next frame).
     */
    public static void tap(View root, String text) throws Exception {
        try {
            await(() -> shows(root, text));
        } catch (AssertionError notShown) {
            throw new AssertionError("\"" + text + "\" is not on screen in:\n" + text(root));
        }
        click(root, text);
    }

    /** Clicks the visible view that shows the text, or its nearest clickable parent. */
    public static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows \"" + text + "\" in:\n" + text(root));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the visible view that shows the text is on screen, scrolled into sight. */
    public static boolean shows(View root, String text) {
        // What has arrived is shown and laid out first.
        shadowOf(Looper.getMainLooper()).idle();
        View view = find(root, text);
        return view != null && AndroidHost.scrolledOnScreen(view);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The visible text of a view tree, one line a view. */
    public static String text(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
