/*
 * Runs the two-page tablet sign-up against a stub server. A caller starts TabletSignUpActivity for
 * a result through NavigationFactory. The test fills page one once its country spinner holds the
 * loaded entries, moves on with the menu's next button, fills page two and accepts the terms, then
 * expects the activity to finish signed in. Along the way it checks that page two blocks touches
 * meant for page one, along with a few layout points. Fields are found by resource name, scrolled
 * into view and then typed into.
 */
package com.norbevia.android.modules.tablet.authentication.signup.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.modules.authentication.AccountScreens;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.storage.UserSessionManager;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Tablet sign-up: page 1 (contact form on the loaded form data), page 2 (password, sign-up). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "sw800dp-w1280dp-h800dp-land")
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TabletSignUpActivityTest {

    /**
     * Prefix of the page-one view ids; id(PAGE1 + "city") looks up
     * tab_aut_sig_p_signup_page1_city.
     */
    private static final String PAGE1 = "tab_aut_sig_p_signup_page1_";

    private StubServer server;

    @Before
    public void prepareHost() throws Exception {
        AndroidHost.prepare(RuntimeEnvironment.getApplication());
        server = AndroidHost.startServer(RuntimeEnvironment.getApplication());
        // Starts signed out, so the stored user checked at the end comes from this sign-up.
        UserSessionManager.getInstance().clearOnUpdate(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        // Cleared again so the next test starts signed out.
        UserSessionManager.getInstance().clearOnUpdate(RuntimeEnvironment.getApplication());
        server.stop();
    }

    @Test
    public void twoPagesCreateTheAccountAndSignIn() throws Exception {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The email passed here is the same one typed into page one's confirmation field.
        new NavigationFactory().createTitledNavigation(caller, "lena.voss@example.com").start();
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(53481, started.requestCode);
        TabletSignUpActivity activity = Robolectric.buildActivity(TabletSignUpActivity.class, started.intent).setup().get();
        Spinner country = (Spinner) activity.findViewById(id(PAGE1 + "country_spinner"));
        // Four spinner entries show that the form data has loaded from the server.
        AccountScreens.await(() -> country.getCount() == 4);

        type(activity, PAGE1 + "mail_confirm", "lena.voss@example.com");
        type(activity, PAGE1 + "first_name", "Lena");
        type(activity, PAGE1 + "last_name", "Voss");
        type(activity, PAGE1 + "address1", "5 Harbour Street");
        type(activity, PAGE1 + "city", "Toronto");
        nextButton(activity).performClick();
        // The page-two password field exists only after the next click has taken effect.
        AccountScreens.await(() -> activity.findViewById(R.id.tab_aut_sig_p_signup_page2_password) != null);
        // Page 2 covers page 1: a finger on page 2 where page 1's company field lies stays on page 2.
        View company = activity.findViewById(id(PAGE1 + "company"));
        // Taps at 10, 10 inside the company field's area, and focus must not reach the field.
        AndroidHost.fingerTap(company, 10, 10);
        assertFalse(company.isFocused());

        type(activity, "tab_aut_sig_p_signup_page2_password", "maple2027");
        type(activity, "tab_aut_sig_p_signup_page2_confirm_password", "maple2027");
        View agree = activity.findViewById(R.id.tab_aut_sig_p_signup_page2_communication_preferences_privacy_policy_and_tc_agree_toggle);
        assertTrue(AndroidHost.onScreen(agree));
        // One title on the bar (the page's own); a toggle stands beside its label, the agreement's carries its words.
        assertEquals(0, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_SHOW_TITLE);
        View coupons = activity.findViewById(R.id.tab_aut_sig_p_signup_page2_communication_preferences_email_exclusive_coupons_toggle);
        // The label's top lies above the toggle's bottom edge, so the two share a row rather than
        // stacking.
        assertTrue(windowY(activity.findViewById(R.id.tab_aut_sig_p_signup_page2_communication_preferences_email_exclusive_coupons_lbl))
                < windowY(coupons) + coupons.getHeight());
        assertEquals("I agree to the terms and conditions and the privacy policy", ((TextView) agree).getText().toString());
        // The terms are accepted before the final next click.
        agree.performClick();
        nextButton(activity).performClick();
        // Finishing marks the end of the sign-up; the result code, stored user and greeting are
        // all read after it.
        AccountScreens.await(activity::isFinishing);

        assertEquals(53482, shadowOf(activity).getResultCode());
        assertEquals("lena.voss@example.com", UserSessionManager.getInstance().getStoredUser(activity).getEmail());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Lena"));
    }

    /**
     * The next button lives in a menu item's action view. Invalidating the menu and running the
     * looper rebuilds it for the page now shown before the lookup.
     */
    private static View nextButton(TabletSignUpActivity activity) {
        activity.invalidateOptionsMenu();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return shadowOf(activity).getOptionsMenu().findItem(R.id.tab_sig_p_act_next_button).getActionView()
                .findViewById(R.id.tab_aut_sig_p_next_button);
    }

    private static int windowY(View view) {
        int[] at = new int[2];
        // Fills in x and then y of the view's top-left corner in window coordinates; only y is
        // returned.
        view.getLocationInWindow(at);
        return at[1];
    }

    private static int id(String name) {
        // Resolves an id by its name in the app's package; an unknown name gives 0.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.norbevia.android");
    }

    private static void type(TabletSignUpActivity activity, String idName, String text) {
        // The user scrolls the form to the field.
        View field = activity.findViewById(id(idName));
        // The id name is the failure message, naming the field that could not be scrolled into
        // view.
        assertTrue(idName, AndroidHost.scrolledOnScreen(field));
        AccountScreens.type(activity, id(idName), text);
    }
}
