/*
 * Robolectric tests of the home-screen widget that HotelsWidgetProvider renders, once signed out
 * and once signed in with a stored trip and no network. Each test places the widget through the
 * shadow AppWidgetManager and reads views from what it renders. It then taps those views to check
 * that every tap starts InitialActivity, with a startScreen extra naming the screen to show. The
 * signed-in test first drains the services that sign-in starts, so the next started service is the
 * widget's own. It then runs that service by hand and fetches the widget's view again. The session
 * a test sets up is cleared after each test.
 */
package com.norbevia.android.modules.widget.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.brands.common.ExchangeVenereActivity;
import com.norbevia.android.modules.authentication.model.signin.local.SignInModel;
import com.norbevia.android.modules.authentication.model.signin.local.SignInRemoteResult;
import com.norbevia.android.modules.authentication.model.signin.local.SignInResult;
import com.norbevia.android.modules.authentication.model.signin.processor.SignInResultProcessor;
import com.norbevia.android.modules.initial.presenter.InitialActivity;
import com.norbevia.android.modules.reservation.list.dao.ReservationDao;
import com.norbevia.android.modules.trips.TripsHost;
import com.norbevia.android.modules.search.form.common.presenter.SearchFormActivity;
import com.norbevia.android.modules.widget.service.HcomWidgetService;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.android.storage.preference.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HotelsWidgetProviderTest {

    /**
     * The address that sign-in stores and that the stored reservation is filed under, so both
     * belong to the same signed-in user.
     */
    private static final String EMAIL = "marco.rossi@example.com";

    @Before
    public void prepareHost() {
        AndroidHost.prepare(RuntimeEnvironment.getApplication());
    }

    @After
    public void signOut() {
        // Clears the session the signed-in test creates, so the signed-out test sees no user
        // whichever order the runner picks.
        UserSessionManager.getInstance().clearOnUpdate(RuntimeEnvironment.getApplication());
    }

    @Test
    public void signedOutWidgetShowsSearchBoxOpeningSearchForm() {
        Application app = RuntimeEnvironment.getApplication();
        View widget = placeWidget(app);

        assertEquals(View.VISIBLE, widget.findViewById(R.id.wid_p_widget_searchbox_base).getVisibility());
        assertEquals(View.GONE, widget.findViewById(R.id.wid_p_widget_reservation_panel).getVisibility());
        assertEquals("Where are you going?", ((TextView) widget.findViewById(R.id.wid_p_widget_searchbox)).getText().toString());
        // The search box opens the app on the search form, while the start-app button opens it
        // with no startScreen extra at all.
        assertEquals(SearchFormActivity.class.getName(), tap(app, widget, R.id.wid_p_widget_searchbox).getStringExtra("startScreen"));
        assertEquals(null, tap(app, widget, R.id.wid_p_widget_start_app_btn).getStringExtra("startScreen"));
    }

    /**
     * Offline, the widget shows the trip that its last update stored (the reservation rows and the
     * trip ids it keeps).
     */
    @Test
    public void signedInWidgetShowsNextTripOpeningItsDetails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn(app);
        storeLastShownTrip(app);
        // Removing the active network makes the test run the offline path described above.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        View widget = placeWidget(app);
        // Placing the widget started HcomWidgetService; the view is fetched again because the
        // service's update replaces what placeWidget returned.
        runWidgetService(app);
        widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId);

        assertEquals(View.GONE, widget.findViewById(R.id.wid_p_widget_searchbox_base).getVisibility());
        assertEquals("Your next trip", text(widget, R.id.wid_p_widget_reservation_title));
        assertEquals("Hotel Canal Grande, Venice", text(widget, R.id.wid_p_widget_reservation_destination));
        // The range runs from check-in, CANAL_GRANDE days from today, to three days later,
        // matching the stay storeLastShownTrip built; the message argument shows the actual text
        // on failure.
        assertTrue(text(widget, R.id.wid_p_widget_reservation_date), text(widget, R.id.wid_p_widget_reservation_date)
                .contains(TripsHost.day(TripsHost.CANAL_GRANDE, "MMM d, yyyy") + " - " + TripsHost.day(TripsHost.CANAL_GRANDE + 3, "MMM d, yyyy")));
        assertEquals(".targetReservationDetails", tap(app, widget, R.id.wid_p_widget_reservation_details).getStringExtra("startScreen"));
        // At the minimum size the widget declares, Open the app still shows.
        XmlResourceParser declared = app.getResources().getXml(R.xml.widget_info);
        // A compiled XML resource parser reports START_DOCUMENT on its first next(), so the second
        // next() lands on the root element whose attributes are read.
        declared.next();
        declared.next();
        // Index 0 is minWidth and index 1 is minHeight; getDimensionPixelSize falls back to 0 if
        // one is absent, which would measure the widget at zero size.
        TypedArray size = app.getResources().obtainAttributes(declared, new int[] {android.R.attr.minWidth, android.R.attr.minHeight});
        widget.measure(View.MeasureSpec.makeMeasureSpec(size.getDimensionPixelSize(0, 0), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size.getDimensionPixelSize(1, 0), View.MeasureSpec.EXACTLY));
        widget.layout(0, 0, widget.getMeasuredWidth(), widget.getMeasuredHeight());
        assertTrue(widget.findViewById(R.id.wid_p_widget_start_app_btn).getHeight() > 0);
    }

    /**
     * Set by placeWidget and read again after the service runs, to fetch the updated view of the
     * same widget.
     */
    private int widgetId;

    private View placeWidget(Application app) {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Creating the widget makes Robolectric call the provider's update, which renders the
        // layout wid_p_widget.
        widgetId = widgets.createWidget(HotelsWidgetProvider.class, R.layout.wid_p_widget);
        return widgets.getViewFor(widgetId);
    }

    private static Intent tap(Application app, View widget, int buttonId) {
        widget.findViewById(buttonId).performClick();
        // The click's pending intent is delivered on the main looper, so the looper must be idled
        // before the started activity is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the intent, so each tap checks only what it started; if
        // nothing started, the next line fails with a NullPointerException rather than an
        // assertion.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(InitialActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    private static void signIn(Application app) {
        ExchangeVenereActivity host = Robolectric.buildActivity(ExchangeVenereActivity.class).setup().get();
        SignInModel model = new SignInModel();
        model.setEmail(EMAIL);
        SignInRemoteResult remote = new SignInRemoteResult();
        remote.setLoginToken("token");
        SignInResult result = new SignInResult();
        result.setRemoteResult(remote);
        new SignInResultProcessor(host, model).processResult(result);
        // The empty loop consumes every queued service start, so runWidgetService later sees the
        // widget's service first.
        while (shadowOf(app).getNextStartedService() != null) {
            // the sign-in's own service starts are not this test's subject
        }
    }

    private static void storeLastShownTrip(Context context) {
        Calendar checkIn = Calendar.getInstance();
        // Check-in lies CANAL_GRANDE days after today, the offset the date assertion expects.
        checkIn.add(Calendar.DAY_OF_MONTH, TripsHost.CANAL_GRANDE);
        new ReservationDao(context).appendReservations(
                TripsHost.upcomingStay(checkIn.get(Calendar.YEAR), checkIn.get(Calendar.MONTH), checkIn.get(Calendar.DAY_OF_MONTH)), EMAIL);
        AppPreferences.getInstance().putString(AppPreferences.PreferenceKey.APPWIDGET_RESERVATION_CONFIRMATION_ID, "71504329-1", context);
        AppPreferences.getInstance().putString(AppPreferences.PreferenceKey.APPWIDGET_RESERVATION_ITINERARY_ID, "71504329", context);
    }

    private static void runWidgetService(Application app) throws Exception {
        Intent started = shadowOf(app).getNextStartedService();
        // Fails unless the widget's service is the first start left in the queue, which signIn's
        // draining ensures.
        assertEquals(HcomWidgetService.class.getName(), started.getComponent().getClassName());
        HcomWidgetService service = Robolectric.buildService(HcomWidgetService.class, started).create().get();
        // buildService with create() does not call onStartCommand, so it is called here with flags
        // 0 and start id 1.
        service.onStartCommand(started, 0, 1);
        // Blocks until the service has stopped itself, so its widget update is in place before
        // onDestroy runs and the view is read again.
        AndroidHost.await(() -> shadowOf(service).isStoppedBySelf());
        service.onDestroy();
    }
}
