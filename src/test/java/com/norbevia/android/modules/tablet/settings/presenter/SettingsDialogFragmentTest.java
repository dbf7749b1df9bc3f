/*
 * Robolectric tests of the tablet settings dialog, opened through the app's settings navigation
 * over a host screen: the hotel error screen by default, or the trips list. Tapping a value
 * switches the dialog's content panel to the currency list, the country list or the terms page.
 * The tests check the stored preferences, the pending point of sale, the re-sign-in after a
 * country change and the restart of the host. chooseLastCountry and tapValue are public static so
 * the rewards browser test can drive a country change too. Each test gets a fresh stub server;
 * afterwards the session and stored user are cleared.
 */
package com.norbevia.android.modules.tablet.settings.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.modules.authentication.AccountScreens;
import com.norbevia.android.modules.common.session.SessionManager;
import com.norbevia.android.modules.currency.format.CurrencyPreferences;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.stubserver.AccountHandler;
import com.norbevia.android.modules.authentication.persistence.signin.check.AuthPersistenceChecker;
import com.norbevia.android.modules.settings.common.SettingsManager;
import com.norbevia.android.modules.tablet.settings.views.SettingsViews;
import com.norbevia.android.modules.web.WebPages;
import com.norbevia.android.modules.web.presenter.EmbeddedBrowserActivityTest;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.locale.pos.PosManager;
import com.norbevia.android.modules.tablet.hotel.details.presenter.TabletHotelDetailsHotelErrorActivity;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.trips.list.TripsListActivity;
import com.norbevia.stubserver.StubServer;

import java.util.concurrent.TimeUnit;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The tablet settings dialog over a screen that hosts it (SettingsCallbacks). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "sw800dp-w1280dp-h800dp-land")
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SettingsDialogFragmentTest {

    /**
     * Set anew before each test; tests read request counts from it and build expected addresses
     * with it.
     */
    private StubServer server;

    @Before
    public void prepareHost() throws Exception {
        AndroidHost.prepare(RuntimeEnvironment.getApplication());
        server = AndroidHost.startServer(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        SessionManager.getInstance().endSession();
        // The stored user is cleared so that no test finds the user signed in by another.
        UserSessionManager.getInstance().clearOnUpdate(RuntimeEnvironment.getApplication());
        server.stop();
    }

    @Test
    public void choosingAnotherCountryChangesThePointOfSale() throws Exception {
        SettingsDialogFragment dialog = open();
        View root = dialog.getDialog().getWindow().getDecorView();
        // The version text must be laid out on screen, not only present in the view tree.
        assertTrue(AndroidHost.onScreen(dialog.getViews().getVersionText()));
        assertTrue(AccountScreens.texts(root).contains("Version"));

        // A finger on the currency's value shows the currency list; chooseLastCountry's on the country's, the countries.
        tapValue(root, R.id.tab_set_p_settingsdialogfragment_btn_currency_subtitle);
        // The content panel shows one child at a time; the currency tap must make the currency
        // list its current view.
        assertEquals(dialog.getViews().getCurrencyList(), dialog.getViews().getContentPanel().getCurrentView());

        // The pending point of sale's name before the change, for the comparisons below.
        String before = PosManager.getInstance().getPendingPos().getName();
        chooseLastCountry(root);
        // Polls until the pending point of sale names a different country, since the change
        // completes asynchronously.
        AccountScreens.await(() -> !before.equals(PosManager.getInstance().getPendingPos().getName()));
        assertNotEquals(before, PosManager.getInstance().getPendingPos().getName());
        // The change ends, its progress dialog gone, while this test's server answers: a task that
        // failed after the test would dismiss the dialog from its thread into the next test.
        AccountScreens.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The change's remaining tasks end here, while this test's server still answers them.
        AndroidHost.awaitTasks();
    }

    @Test
    public void aCountryChangeSignsTheStoredUserInAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AndroidHost.signIn(app, "marco.rossi@example.com", "canal2027");
        // Ending the session keeps the stored user but leaves no active session, so the country
        // change has to sign that user in again.
        SessionManager.getInstance().endSession();
        View root = open().getDialog().getWindow().getDecorView();
        // Sign-in requests already counted, from the sign-in above; the change must add exactly
        // one more.
        int signIns = server.part(AccountHandler.class).getSignInRequests().size();

        chooseLastCountry(root);
        AccountScreens.await(() -> SessionManager.getInstance().isSessionActive(app));
        assertEquals(signIns + 1, server.part(AccountHandler.class).getSignInRequests().size());
        assertEquals("marco.rossi@example.com", UserSessionManager.getInstance().getStoredUser(app).getEmail());
        // The signed-in change finishes as any other: the host refreshes and greets the user, no home with the error.
        AccountScreens.await(() -> "Marco".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The application started no activity, so no home screen was opened for an error.
        assertNull(shadowOf(app).getNextStartedActivity());
        AndroidHost.awaitTasks();
    }

    @Test
    public void aFingerOnACurrencyStoresItsCode() throws Exception {
        SettingsDialogFragment dialog = open();
        View root = dialog.getDialog().getWindow().getDecorView();
        tapValue(root, R.id.tab_set_p_settingsdialogfragment_btn_currency_subtitle);
        ListView currencies = dialog.getViews().getCurrencyList();
        // Rows fill in asynchronously, so the test waits until the list shows the pound.
        AccountScreens.await(() -> AccountScreens.texts(currencies).contains("British Pound"));
        // Scans the list's child views from the top for the first row showing "British Pound".
        int row = 0;
        while (!AccountScreens.texts(currencies.getChildAt(row)).contains("British Pound")) {
            row++;
        }
        View pound = currencies.getChildAt(row);
        assertTrue(AndroidHost.onScreen(pound));
        // A simulated finger touch, not performClick, so the list sees a real press.
        AndroidHost.fingerTap(pound);
        // The list answers a finger once the row has shown itself pressed.
        ShadowLooper.idleMainLooper(ViewConfiguration.getPressedStateDuration(), TimeUnit.MILLISECONDS);
        assertEquals("GBP", new CurrencyPreferences(RuntimeEnvironment.getApplication()).getCurrency());
        // The subtitle shows the code, two spaces, then the currency's name.
        assertEquals("GBP  British Pound", dialog.getViews().getCurrencySubtitle().getText().toString());
    }

    /** The bookings list under the dialog restarts after a country change and shows the dialog again. */
    @Test
    public void theScreenRestartedAfterACountryChangeShowsTheDialogAgain() throws Exception {
        // The trips list hosts the dialog here, instead of the default hotel error screen.
        TripsListActivity list = Robolectric.buildActivity(TripsListActivity.class).setup().get();
        chooseLastCountry(open(list).getDialog().getWindow().getDecorView());
        // The country change finishes the host screen, which then restarts itself with a new
        // intent.
        AccountScreens.await(list::isFinishing);
        // The restarted screen is built from the intent the finishing one started.
        TripsListActivity restarted = Robolectric.buildActivity(TripsListActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // Idling commits the transaction that shows the dialog again on the restarted screen.
        ShadowLooper.idleMainLooper();
        SettingsDialogFragment again = (SettingsDialogFragment) restarted.getSupportFragmentManager().findFragmentByTag(SettingsDialogFragment.class.getName());
        assertTrue(AndroidHost.onScreen(again.getViews().getCountryRow()));
    }

    /** Picks the last country of the settings dialog's country list. */
    public static void chooseLastCountry(View root) {
        // Tapping the country value switches the content panel to the country list.
        tapValue(root, R.id.tab_set_p_settingsdialogfragment_btn_country_subtitle);
        ListView countries = (ListView) root.findViewById(R.id.tab_set_p_settingsdialogfragment_country_list);
        assertTrue(AndroidHost.onScreen(countries));
        // The adapter's last position is also used as the child index, so the list needs a child
        // view for every row; the next assertion checks that this view is on screen.
        View last = countries.getChildAt(countries.getCount() - 1);
        assertTrue(AndroidHost.onScreen(last));
        // Robolectric's cookie store is not thread-safe (a device's is): the change reads it once
        // the requests that write it are done.
        AndroidHost.awaitTasks();
        // The click goes through the list with the last position and id 0, which starts the
        // point-of-sale change.
        countries.performItemClick(last, countries.getCount() - 1, 0);
    }

    /** A finger on a settings value (its text shown) under the root. */
    public static void tapValue(View root, int id) {
        TextView value = (TextView) root.findViewById(id);
        // A value that is off screen or has no text fails here, before the tap is sent.
        assertTrue(AndroidHost.onScreen(value) && value.getText().length() > 0);
        AndroidHost.fingerTap(value);
    }

    @Test
    public void togglesAreStoredAndTheTermsRowShowsItsPageInline() throws Exception {
        final SettingsViews views = open().getViews();
        Application app = RuntimeEnvironment.getApplication();
        // Auto sign-in starts checked, so the single click below turns it off.
        assertTrue(views.getAutoSignInToggle().isChecked());
        for (View shown : new View[] {views.getAutoSignInToggle(), views.getNotificationsRow(), views.getLowBandwidthSwitch(), views.getTermsRow()}) {
            assertTrue(AndroidHost.onScreen(shown));
        }
        // Each click flips one setting. The notifications row first opens its own toggle, which
        // appears only after the looper is idled.
        views.getAutoSignInToggle().performClick();
        views.getNotificationsRow().performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(AndroidHost.onScreen(views.getNotificationsToggle()));
        views.getNotificationsToggle().performClick();
        views.getLowBandwidthSwitch().performClick();
        assertFalse(AuthPersistenceChecker.isAutoSignInEnabled(app));
        assertTrue(SettingsManager.getInstance().isPushNotificationEnabled(app));
        assertTrue(SettingsManager.getInstance().isLowBandwidthModeEnabled(app));
        // A second click switches low-bandwidth mode back off, so each switch click flips the
        // stored value.
        views.getLowBandwidthSwitch().performClick();
        assertFalse(SettingsManager.getInstance().isLowBandwidthModeEnabled(app));

        views.getTermsRow().performClick();
        // The terms row makes the terms content the panel's current view, inline in the dialog.
        assertEquals(views.getTermsContent(), views.getContentPanel().getCurrentView());
        final WebView page = views.getTermsContent().getView().getWebView();
        // Waits until the terms web view has been asked to load an address.
        AccountScreens.await(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertTrue(AndroidHost.onScreen(views.getTermsContent()));
        String url = shadowOf(page).getLastLoadedUrl();
        // The loaded address must start with the terms page on this test's server; the page text
        // is then fetched to check it.
        assertTrue(url, url.startsWith(server.url("/customer-care/terms_conditions.html")));
        assertTrue(WebPages.fetch(url).contains("Terms"));
    }

    /** One back press on the terms page, two links followed, steps back one page and keeps the dialog. */
    @Test
    @Config(shadows = EmbeddedBrowserActivityTest.HistoryWebView.class)
    public void backOnTheTermsPageStepsBackOnePage() throws Exception {
        // The HistoryWebView shadow in @Config gives the web view a back/forward list, which the
        // assertion below reads.
        SettingsDialogFragment dialog = open();
        SettingsViews views = dialog.getViews();
        views.getTermsRow().performClick();
        final WebView page = views.getTermsContent().getView().getWebView();
        AccountScreens.await(() -> shadowOf(page).getLastLoadedUrl() != null);
        // Three pages shown make a history of indexes 0 to 2: terms, then the mobile home, then
        // the FAQ list.
        WebPages.showPage(page, shadowOf(page).getLastLoadedUrl());
        WebPages.showPage(page, server.url("/mobile/"));
        WebPages.showPage(page, server.url("/mobile/faq_list.html"));

        // A full back press is a key-down event followed by a key-up event on the dialog.
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        // Back moves the history from index 2 to index 1, and the dialog stays up instead of
        // closing.
        assertEquals(1, page.copyBackForwardList().getCurrentIndex());
        assertTrue(dialog.getDialog().isShowing());
    }

    /** The settings dialog as the app's settings navigation shows it over a tablet screen. */
    private SettingsDialogFragment open() {
        // The hotel error screen serves as the default host; building it needs no request to the
        // server.
        return open(Robolectric.buildActivity(TabletHotelDetailsHotelErrorActivity.class).setup().get());
    }

    private SettingsDialogFragment open(HcomBaseActivity host) {
        new NavigationFactory().createSettingsNavigation(host, false).launch();
        // Idling commits the dialog's fragment transaction, so the tag lookup below can find it.
        ShadowLooper.idleMainLooper();
        return (SettingsDialogFragment) host.getSupportFragmentManager().findFragmentByTag(SettingsDialogFragment.class.getName());
    }
}
