/*
 * Tests that errors raised on other screens reach the home page through the intent those screens
 * start, plus the first-launch push prompt. Each error test takes the intent started by the source
 * activity and passes it to homePage. homePage checks that the intent targets the brand's exchange
 * screen and re-aims it at HomePageActivity, keeping its extras. The test then opens that intent
 * and searches the text of every dialog shown. tearDown stops the server and resets both session
 * singletons.
 */
package com.norbevia.android.modules.common.presenter.homepage.intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.brands.common.ExchangeVenereActivity;
import com.norbevia.android.modules.authentication.AccountScreens;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.common.session.SessionManager;
import com.norbevia.android.modules.homepage.presenter.HomePageActivity;
import com.norbevia.android.modules.homepage.presenter.HomePageActivityTest;
import com.norbevia.android.modules.web.presenter.BookingEmbeddedBrowserActivity;
import com.norbevia.android.modules.web.presenter.BookingEmbeddedBrowserActivityTest;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.android.storage.preference.AppPreferences;
import com.norbevia.android.storage.preference.AppPreferences.PreferenceKey;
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

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class IntentHandlerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        AndroidHost.prepare(app);
        server = AndroidHost.startServer(app);
    }

    @After
    public void tearDown() {
        server.stop();
        // The session singletons outlive a test's application, so they are reset here. Otherwise a
        // session left by one test would change what the next one's home page shows.
        UserSessionManager.getInstance().clear();
        SessionManager.getInstance().endSession();
    }

    @Test
    public void bookingErrorOfTheBrowserShowsOnTheHomePage() throws Exception {
        // A booking screen for hotel "101" with a stay starting on day offset 0, as
        // BookingEmbeddedBrowserActivityTest builds it.
        BookingEmbeddedBrowserActivity browser = BookingEmbeddedBrowserActivityTest.book(BookingEmbeddedBrowserActivity.class, "101", BookingEmbeddedBrowserActivityTest.stayDay(0));
        // Calls the browser's error bridge directly, the way the loaded page would, which makes
        // the browser start its home intent.
        new BookingEmbeddedBrowserActivity.BookingErrorFlowInterface(browser).setErrorHomeIBPELV("Booking failed", "This hotel cannot be booked.");
        HomePageActivityTest.open(homePage(shadowOf(browser).getNextStartedActivity()));
        // Collects the text of every shown dialog, not just the latest one, so the check holds
        // whichever dialog opened last.
        String text = dialogTexts();
        assertTrue(text, text.contains("Booking failed") && text.contains("This hotel cannot be booked."));
    }

    @Test
    public void autoSignInErrorShowsOnTheHomePage() throws Exception {
        ExchangeVenereActivity from = Robolectric.buildActivity(ExchangeVenereActivity.class).setup().get();
        new DialogFactory().startHomeWithAutoSignInError(from, false);
        HomePageActivityTest.open(homePage(shadowOf(from).getNextStartedActivity()));
        String text = dialogTexts();
        assertTrue(text, text.contains("We could not sign you in automatically."));
    }

    @Test
    public void firstLaunchAsksForPushAndAllowStoresIt() throws Exception {
        HomePageActivityTest.open(new Intent(app, HomePageActivity.class));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(AccountScreens.texts(prompt.getWindow().getDecorView()).contains("Allow Norbevia to send you notifications"));
        prompt.findViewById(R.id.btnPositive).performClick();
        // The read defaults are the opposite of the expected values (false here, true below), so a
        // key that was never written also fails the assertion.
        assertTrue(AppPreferences.getInstance().getBoolean(PreferenceKey.PUSH_NOTIFICATION_ENABLED, app, false));
        assertFalse(AppPreferences.getInstance().getBoolean(PreferenceKey.FIRST_APP_OPEN_NEW_FLAG, app, true));
        assertFalse(prompt.isShowing());
    }

    /** The brand's home intent, aimed at the home page as before the release date (after it, the exchange screen). */
    private Intent homePage(Intent brandHome) {
        // Fails at once if the brand's home intent stops targeting the exchange screen, rather
        // than later with a confusing dialog check.
        assertEquals(ExchangeVenereActivity.class.getName(), brandHome.getComponent().getClassName());
        // setClass changes only the component on this same intent, so the action and the error
        // extras reach the home page unchanged.
        return brandHome.setClass(app, HomePageActivity.class);
    }

    private static String dialogTexts() {
        StringBuilder sb = new StringBuilder();
        // getShownDialogs lists every dialog shown during the test, including dialogs already
        // dismissed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Texts are appended with no separator, so callers should only use contains on the
            // result.
            sb.append(AccountScreens.texts(dialog.getWindow().getDecorView()));
        }
        return sb.toString();
    }
}
