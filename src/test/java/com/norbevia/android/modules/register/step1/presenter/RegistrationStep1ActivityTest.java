/*
 * Walks the phone registration flow against the stub server. It opens step 1 from the sign-in
 * screen's navigation, fills and submits its form, completes step 2 with a password, and hands
 * step 2's result back to step 1 by hand. Tests check step 1's local validation, the account and
 * session that the server and app end up with, how an error result returns to step 1, a non-ASCII
 * password, and that the form scrolls to its last field. The helpers keep the flow's order. The
 * stored session is cleared before and after each test, so each one begins signed out.
 */
package com.norbevia.android.modules.register.step1.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.modules.authentication.AccountScreens;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.register.confirmation.presenter.RegistrationConfirmationActivity;
import com.norbevia.android.modules.register.step2.presenter.RegistrationStep2Activity;
import com.norbevia.android.modules.web.WebPages;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.stubserver.AccountHandler;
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
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;

/** Phone registration: step 1 (form data, local checks), step 2 (sign-up), confirmation. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RegistrationStep1ActivityTest {

    private StubServer server;

    @Before
    public void prepareHost() throws Exception {
        AndroidHost.prepare(RuntimeEnvironment.getApplication());
        server = AndroidHost.startServer(RuntimeEnvironment.getApplication());
        // Cleared before the test as well as after it, so no earlier sign-in counts toward this
        // test.
        UserSessionManager.getInstance().clearOnUpdate(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        UserSessionManager.getInstance().clearOnUpdate(RuntimeEnvironment.getApplication());
        server.stop();
    }

    @Test
    public void createAccountSignsInAndShowsTheConfirmation() throws Exception {
        ActivityController<RegistrationStep1Activity> step1 = openStep1("anna.berg@example.net");
        fillStep1(step1.get(), "anna.berg@example.net");
        Spinner country = (Spinner) step1.get().findViewById(R.id.spinner_register_1_country);
        // With United States selected, the state list holds three entries.
        assertEquals("United States", String.valueOf(country.getSelectedItem()));
        // The lists are captioned, as the title and state lists are.
        assertEquals("Country", caption(country));
        assertEquals("Currency", caption(step1.get().findViewById(R.id.spinner_register_1_currency)));
        assertEquals(3, ((Spinner) step1.get().findViewById(R.id.spinner_register_1_state_province)).getCount());

        RegistrationStep2Activity step2 = submitStep1(step1.get());
        // Step 2's rewards link opens the site's rewards page.
        assertTrue(AndroidHost.onScreen(step2.findViewById(R.id.register_2_hotels_rewards_about)));
        step2.findViewById(R.id.register_2_hotels_rewards_about).performClick();
        // The link starts an activity whose page URL sits under URL_PARAM's qualified key.
        // WebPages.fetch loads that URL so its content can be checked.
        String rewardsInfo = shadowOf(step2).getNextStartedActivity().getStringExtra(IntentExtraKey.URL_PARAM.getQualifiedName());
        assertTrue(rewardsInfo, WebPages.fetch(rewardsInfo).contains("Collect 10 nights, get 1 free"));
        submitStep2(step2, "fjord2027");
        // The server and session checks below only run after step 2 has finished.
        AccountScreens.await(step2::isFinishing);

        // Index 2 of the stub server's account record holds the first name typed on step 1.
        assertEquals("Anna", server.part(AccountHandler.class).getAccount("anna.berg@example.net")[2]);
        assertEquals("anna.berg@example.net", UserSessionManager.getInstance().getStoredUser(step2).getEmail());
        // The new member has no nights yet: the rewards page and the home page's rewards status say so.
        assertTrue(withCookies(server.url("/profile/rewards/summary.html")).contains("Anna, you have collected 0 of 10 nights"));
        assertTrue(withCookies(server.url("/mobile/rewards/status.json")).contains("\"pointsUntilNextReward\":10,\"numberOfFreeNights\":0"));
        // After step 2's success reaches it, step 1 starts the confirmation screen.
        Intent confirmation = returnToStep1(step1, step2);
        assertEquals(RegistrationConfirmationActivity.class.getName(), confirmation.getComponent().getClassName());
        Activity done = Robolectric.buildActivity(RegistrationConfirmationActivity.class, confirmation).setup().get();
        // AccountScreens.texts gathers the screen's text into one string, so both entry points can
        // be looked for in it.
        String text = AccountScreens.texts(done.getWindow().getDecorView());
        assertTrue(text, text.contains("Find a hotel") && text.contains("Your reservations"));
    }

    @Test
    public void step1CatchesMissingFieldsBeforeStep2() throws Exception {
        ActivityController<RegistrationStep1Activity> step1 = openStep1("");
        AccountScreens.type(step1.get(), R.id.txt_register_1_first_name, "Anna");
        // Only the first name is filled; the email is empty because openStep1 was given an empty
        // string.
        step1.get().findViewById(R.id.register_1_submit).performClick();

        // No step 2 is started while required fields are missing; all the missing-field messages
        // appear together in one dialog.
        assertEquals(null, shadowOf(step1.get()).getNextStartedActivity());
        String alert = dialogText();
        assertTrue(alert, alert.contains("Please enter your e-mail address.") && alert.contains("Please enter your last name."));
    }

    @Test
    public void otherErrorsGoBackToStep1AndAPasswordErrorStaysOnStep2() throws Exception {
        ActivityController<RegistrationStep1Activity> step1 = openStep1("");
        fillStep1(step1.get(), "john.smith@example.com");
        RegistrationStep2Activity step2 = submitStep1(step1.get());
        submitStep2(step2, "liberty99");
        AccountScreens.await(step2::isFinishing);
        // Step 2 finishes with result code 11 here. returnToStep1 hands that code to step 1, which
        // then shows the duplicate-address dialog.
        assertEquals(11, shadowOf(step2).getResultCode());
        returnToStep1(step1, step2);
        assertTrue(dialogText().contains("An account with this e-mail address already exists."));

        fillStep1(step1.get(), "new.user@example.com");
        RegistrationStep2Activity again = submitStep1(step1.get());
        // A three-character password is below the 6-character minimum. Step 2 shows the message
        // itself and stays open.
        submitStep2(again, "abc");
        AccountScreens.await(() -> dialogText().contains("The password must have at least 6 characters."));
        assertTrue(!again.isFinishing());
    }

    @Test
    public void aPasswordWithAnAccentSignsInAfterSignUp() throws Exception {
        ActivityController<RegistrationStep1Activity> step1 = openStep1("");
        fillStep1(step1.get(), "new.user@example.com");
        RegistrationStep2Activity step2 = submitStep1(step1.get());
        // The password contains ø, a non-ASCII character, and the user must still end up signed in
        // after sign-up.
        submitStep2(step2, "fjørd2027");
        AccountScreens.await(step2::isFinishing);
        assertEquals("new.user@example.com", UserSessionManager.getInstance().getStoredUser(step2).getEmail());
    }

    @Test
    public void theFormScrollsToItsLastFieldWithTheNextButtonOnTheScreen() throws Exception {
        Activity step1 = openStep1("").get();
        // Idling lets the first layout finish before focus moves to the last field.
        shadowOf(Looper.getMainLooper()).idle();
        step1.findViewById(R.id.txt_register_1_company_name).requestFocus();

        // getGlobalVisibleRect returns true only when some part of the view is on screen. Both
        // checks together mean the last field and the submit button are in view at the same time.
        assertTrue(step1.findViewById(R.id.txt_register_1_company_name).getGlobalVisibleRect(new Rect()));
        assertTrue(step1.findViewById(R.id.register_1_submit).getGlobalVisibleRect(new Rect()));
    }

    /** From the sign-in screen's "create account" link, as NavigationFactory builds it. */
    private static ActivityController<RegistrationStep1Activity> openStep1(String email) throws Exception {
        // A bare FragmentActivity is enough to start the navigation from. The intent it starts is
        // the one step 1 is built with.
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new NavigationFactory().createTitledNavigation(caller, email).start();
        ActivityController<RegistrationStep1Activity> step1 = Robolectric.buildActivity(RegistrationStep1Activity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        Spinner country = (Spinner) step1.get().findViewById(R.id.spinner_register_1_country);
        // Tests read and submit the form only once the country spinner has entries, since the form
        // depends on that list.
        AccountScreens.await(() -> country.getCount() > 0);
        return step1;
    }

    private static void fillStep1(Activity step1, String email) {
        AccountScreens.type(step1, R.id.txt_register_1_email_address, email);
        AccountScreens.type(step1, R.id.txt_register_1_email_address_confirm, email);
        AccountScreens.type(step1, R.id.txt_register_1_first_name, "Anna");
        AccountScreens.type(step1, R.id.txt_register_1_last_name, "Berg");
        AccountScreens.type(step1, R.id.txt_register_1_address1, "1 Fjord Road");
        AccountScreens.type(step1, R.id.txt_register_1_city, "Oslo");
    }

    /**
     * Submitting step 1 must start step 2 for a result with request code 0. Step 2 is built from
     * that same intent, keeping whatever step 1 put in it.
     */
    private static RegistrationStep2Activity submitStep1(Activity step1) {
        step1.findViewById(R.id.register_1_submit).performClick();
        ShadowActivity.IntentForResult started = shadowOf(step1).getNextStartedActivityForResult();
        assertEquals(0, started.requestCode);
        return Robolectric.buildActivity(RegistrationStep2Activity.class, started.intent).setup().get();
    }

    private static void submitStep2(Activity step2, String password) {
        AccountScreens.type(step2, R.id.register_2_password, password);
        AccountScreens.type(step2, R.id.register_2_confirm_password, password);
        ((CheckBox) step2.findViewById(R.id.register_2_tc_privacy_agree)).setChecked(true);
        step2.findViewById(R.id.register_2_submit).performClick();
    }

    /** The page at the URL with the cookies that the app's sign-in left. */
    private static String withCookies(String url) throws Exception {
        // CookieManager holds the cookies left by the app's sign-in. They are copied onto the
        // request by hand, because HttpURLConnection does not read WebView cookies.
        HttpURLConnection page = WebPages.open(url, null);
        page.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(url));
        return WebPages.read(page);
    }

    private static String dialogText() {
        // Returns an empty string while no dialog has been shown, so callers can poll it with
        // contains without a null check.
        return ShadowDialog.getLatestDialog() == null ? "" : AccountScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Hands step 2's result back to step 1; returns what step 1 starts then. */
    private static Intent returnToStep1(ActivityController<RegistrationStep1Activity> step1, Activity step2) {
        // receiveResult needs the intent step 1 started. The pending one is taken when there is
        // one; otherwise an intent for step 2 is built. In either case step 2's result code and
        // result intent go to step 1.
        shadowOf(step1.get()).receiveResult(shadowOf(step1.get()).peekNextStartedActivity() == null
                ? new Intent(step1.get(), RegistrationStep2Activity.class) : shadowOf(step1.get()).getNextStartedActivity(),
                shadowOf(step2).getResultCode(), shadowOf(step2).getResultIntent());
        return shadowOf(step1.get()).getNextStartedActivity();
    }

    /** The text standing just above the view in its form. */
    private static String caption(View view) {
        // The caption is taken to be the TextView placed right before the view in the same parent.
        // For the country spinner that sibling reads Country.
        ViewGroup form = (ViewGroup) view.getParent();
        return String.valueOf(((TextView) form.getChildAt(form.indexOfChild(view) - 1)).getText());
    }
}
