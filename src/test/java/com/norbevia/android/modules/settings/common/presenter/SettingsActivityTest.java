/*
 * Drives the settings screen as a user would. It opens the screen through the drawer's Settings
 * action, then follows the started intents into the currency, continent and country screens,
 * building each from the intent the previous screen started. Choices are checked where they land:
 * in AppPreferences, in LocaleManager and PosManager, in the default Locale, in broadcasts and
 * started services on the shadow application, and in the requests the stub server's
 * SettingsHandler records. Tests that need the network start a stub server. The teardown stops it
 * and puts back the default locale and the pending POS, since the country test changes both.
 */
package com.norbevia.android.modules.settings.common.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.appinfo.AppInfoService;
import com.norbevia.android.brands.common.ExchangeVenereActivity;
import com.norbevia.android.modules.common.http.LocaleManager;
import com.norbevia.android.modules.common.navigation.drawer.action.SettingsAction;
import com.norbevia.android.modules.locale.pos.PosManager;
import com.norbevia.android.modules.locale.posparams.PosUrlChain;
import com.norbevia.android.modules.notification.local.LocalNotificationProcessorService;
import com.norbevia.android.modules.settings.continent.presenter.ContinentActivity;
import com.norbevia.android.modules.settings.country.presenter.CountrySelectActivity;
import com.norbevia.android.modules.settings.currency.CurrencyActivity;
import com.norbevia.android.modules.settings.currency.adapter.CurrencyAdapter;
import com.norbevia.android.modules.tablet.settings.presenter.SettingsDialogFragmentTest;
import com.norbevia.android.modules.widget.presenter.HotelsWidgetProvider;
import com.norbevia.android.storage.preference.AppPreferences;
import com.norbevia.android.storage.preference.AppPreferences.PreferenceKey;
import com.norbevia.stubserver.SettingsHandler;
import com.norbevia.stubserver.StubServer;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Runs on Robolectric at SDK 35 with its Conscrypt security provider switched off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SettingsActivityTest {

    /**
     * Started only by the tests that need the network and null otherwise, which is why the
     * teardown checks it.
     */
    private StubServer server;
    /**
     * The default locale as it was at setup, put back after each test.
     */
    private Locale hostLocale;

    @Before
    public void prepareHost() {
        hostLocale = Locale.getDefault();
        AndroidHost.prepare(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
        Locale.setDefault(hostLocale);
        // Resets the pending POS to the app's current one, so a country picked in one test is not
        // still pending in the next.
        PosManager.getInstance().setPendingPos(LocaleManager.getInstance().getCurrentPos(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void togglesAreStoredAndVersionShows() {
        Application app = RuntimeEnvironment.getApplication();
        SettingsActivity settings = openSettings().get();

        // The version row must be on screen and show the version name that AppInfoService reports.
        assertTrue(AndroidHost.onScreen(settings.findViewById(R.id.set_com_p_settings_txt_version_number)));
        assertEquals(AppInfoService.getInstance().getVersionName(app), text(settings, R.id.set_com_p_settings_txt_version_number));
        // Each value row says what it holds.
        TextInputLayout country = (TextInputLayout) settings.findViewById(R.id.set_com_p_settings_btn_your_country);
        assertTrue(AndroidHost.onScreen(country));
        assertEquals("Your country", String.valueOf(country.getHint()));
        ((CompoundButton) settings.findViewById(R.id.set_com_p_settings_chb_notifications)).setChecked(true);
        ((CompoundButton) settings.findViewById(R.id.set_com_p_settings_switch_low_band_width_mode)).setChecked(true);
        CompoundButton rememberSignIn = (CompoundButton) settings.findViewById(R.id.set_com_p_settings_chb_remember_my_sign_in_status);
        // Remember-sign-in starts checked, so unchecking it is a real change that must reach the
        // preferences.
        assertTrue(rememberSignIn.isChecked());
        rememberSignIn.setChecked(false);

        // Each read passes the opposite of the expected value as its default, so a key the toggles
        // never wrote fails the check.
        assertTrue(AppPreferences.getInstance().getBoolean(PreferenceKey.PUSH_NOTIFICATION_ENABLED, app, false));
        assertTrue(AppPreferences.getInstance().getBoolean(PreferenceKey.LOW_BANDWIDTH_MODE_ENABLED, app, false));
        assertFalse(AppPreferences.getInstance().getBoolean(PreferenceKey.AUTO_SIGN_IN_ALLOWED, app, true));
        List<String> started = new ArrayList<String>();
        // Drains the queue of started services: each call removes one intent, and null ends the
        // loop.
        for (Intent service = shadowOf(app).getNextStartedService(); service != null; service = shadowOf(app).getNextStartedService()) {
            started.add(service.getComponent().getClassName());
        }
        // If the notification processor is missing, the message lists every service that was
        // started.
        assertTrue(started.toString(), started.contains(LocalNotificationProcessorService.class.getName()));
    }

    @Test
    public void currencyListPutsMainCurrenciesFirstAndStoresTheChoice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The currency list comes from the stub server, so this test needs it running.
        server = AndroidHost.startServer(app);
        SettingsActivity settings = openSettings().get();

        CurrencyActivity currency = openCurrencies(settings);
        assertEquals(Arrays.asList("USD", "AUD", "GBP", "CAD", "EUR", "JPY", "SEK", "CHF"), codes(currency));
        // Finds the row by its code (index 4 here), so the click follows EUR wherever it sits.
        clickRow(currency.getListView(), codes(currency).indexOf("EUR"));
        assertEquals("EUR", AppPreferences.getInstance().getString(PreferenceKey.SELECTED_CURRENCY, app));
        // Picking a currency closes the currency screen.
        assertTrue(currency.isFinishing());

        // The chosen currency and the country's own lead the list, in the list's order.
        assertEquals(Arrays.asList("EUR", "USD", "AUD", "GBP", "CAD", "JPY", "SEK", "CHF"), codes(openCurrencies(settings)));
    }

    @Test
    public void countryChangeStoresPosAndRefreshesCurrencies() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = AndroidHost.startServer(app);
        // USD is stored first so that the end of the test can show the country change clears it.
        AppPreferences.getInstance().putString(PreferenceKey.SELECTED_CURRENCY, "USD", app);
        ActivityController<SettingsActivity> settings = openSettings();

        // A finger on the country's value ("United States").
        SettingsDialogFragmentTest.tapValue(settings.get().getWindow().getDecorView(), R.id.set_com_p_settings_txt_your_country);
        // Tapping the country opens the continents for a result. The intent is kept so the result
        // can be handed back later.
        ShadowActivity.IntentForResult toContinents = shadowOf(settings.get()).getNextStartedActivityForResult();
        assertEquals(ContinentActivity.class.getName(), toContinents.intent.getComponent().getClassName());
        // The continents screen is built from the captured intent, so it receives whatever extras
        // settings put there.
        ContinentActivity continents = Robolectric.buildActivity(ContinentActivity.class, toContinents.intent).setup().get();
        // Row 1 of the continents leads to a country list of four, and row 3 of that list is
        // Italy.
        clickRow(continents.getListView(), 1);
        ShadowActivity.IntentForResult toCountries = shadowOf(continents).getNextStartedActivityForResult();
        assertEquals(CountrySelectActivity.class.getName(), toCountries.intent.getComponent().getClassName());
        CountrySelectActivity countries = Robolectric.buildActivity(CountrySelectActivity.class, toCountries.intent).setup().get();
        assertEquals(Arrays.asList("United Kingdom", "Germany", "France", "Italy"), rows(countries.getListView()));
        clickRow(countries.getListView(), 3);

        // The country screen finishes once the choice is applied, so waiting on it puts the checks
        // after that work.
        await(countries, app);
        // Choosing Italy sets the POS named ITALY, switches the default locale to it_IT and sends
        // a broadcast to the hotels widget.
        assertEquals("ITALY", LocaleManager.getInstance().getCurrentPos(app).getName());
        assertEquals(new Locale("it", "IT"), Locale.getDefault());
        assertTrue(hasBroadcastTo(app, HotelsWidgetProvider.class));

        // Counted before the results travel back, so the wait below sees only requests made by the
        // currency update.
        int listsBefore = server.part(SettingsHandler.class).getRequestedPos().size();
        // The country's result code travels back through the continents to the settings screen.
        int code = shadowOf(countries).getResultCode();
        // The continents screen receives the country's code as the answer to the intent it
        // started, then finishes. Settings receives the continents' code the same way.
        shadowOf(continents).receiveResult(toCountries.intent, code, null);
        assertTrue(continents.isFinishing());
        shadowOf(settings.get()).receiveResult(toContinents.intent, shadowOf(continents).getResultCode(), null);
        assertTrue(settings.get().isFinishing());
        // The USD stored above is removed by the country change rather than kept.
        assertNull(AppPreferences.getInstance().getString(PreferenceKey.SELECTED_CURRENCY, app));
        // The currency update asks the server for the new country's list, after the server took
        // the country through its POS change service.
        AndroidHost.await(() -> server.part(SettingsHandler.class).getRequestedPos().size() > listsBefore);
        // Exactly one new list request is made.
        assertEquals(listsBefore + 1, server.part(SettingsHandler.class).getRequestedPos().size());
        assertEquals("ITALY", PosManager.getInstance().getPendingPos().getName());
        assertFalse(PosManager.getInstance().hasPosChanged());
    }

    /** The POS parameters of a sync, with no POS: the chain gives the url back, as its name appender does. */
    @Test
    public void posParamsWithoutPosGiveTheUrlBack() {
        assertEquals("", new PosUrlChain().resolve("", null));
    }

    /** The drawer's Settings item, as it runs on any screen of the app. */
    private static ActivityController<SettingsActivity> openSettings() {
        // ExchangeVenereActivity serves as the caller, and perform gets null for its other two
        // arguments.
        ExchangeVenereActivity host = Robolectric.buildActivity(ExchangeVenereActivity.class).setup().get();
        new SettingsAction().perform(host, null, null);
        // The action only starts an intent; the settings screen itself is built from that intent
        // below.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(SettingsActivity.class, started).setup();
    }

    /**
     * Taps the currency value on the given settings screen and builds the CurrencyActivity it
     * starts, returning it once its list has an adapter.
     */
    private static CurrencyActivity openCurrencies(SettingsActivity settings) throws Exception {
        // A finger on the currency's value ("USD US Dollar").
        SettingsDialogFragmentTest.tapValue(settings.getWindow().getDecorView(), R.id.set_com_p_settings_txt_your_currency);
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(CurrencyActivity.class.getName(), started.getComponent().getClassName());
        CurrencyActivity currency = Robolectric.buildActivity(CurrencyActivity.class, started).setup().get();
        // The list's adapter is set after setup. codes() reads it at once and would hit a null
        // adapter without this wait.
        AndroidHost.await(() -> currency.getListView().getAdapter() != null);
        return currency;
    }

    /**
     * Reads the currency codes in adapter order, which is the order in which the rows show.
     */
    private static List<String> codes(CurrencyActivity currency) {
        List<String> codes = new ArrayList<String>();
        CurrencyAdapter adapter = (CurrencyAdapter) currency.getListView().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            codes.add(adapter.getItem(i).getCurrencyValue());
        }
        return codes;
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row view is built with no recycled view and must be a TextView; its text is the
            // row's label.
            rows.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return rows;
    }

    private static void clickRow(ListView list, int position) {
        // Clicks by handing the row's view to the list, with the position also used as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Blocks until the activity is finishing.
     */
    private static void await(Activity activity, Application app) throws Exception {
        AndroidHost.await(activity::isFinishing);
    }

    /**
     * True if any broadcast sent so far was addressed explicitly to the given receiver class.
     */
    private static boolean hasBroadcastTo(Application app, Class<?> receiver) {
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            // Implicit broadcasts carry no component and are passed over.
            if (sent.getComponent() != null && sent.getComponent().getClassName().equals(receiver.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the text of the TextView with the given id on the activity.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
