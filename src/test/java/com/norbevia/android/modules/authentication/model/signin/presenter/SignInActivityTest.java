/*
 * Runs the sign-in screen end to end against a StubServer. Each test opens the screen through the
 * app's own sign-in navigation (openSignIn) and types an email and a password. Most then tap
 * sign-in and wait with AccountScreens.await until the screen finishes or a dialog shows. Results
 * are read from the stored user, the activity's result code, the stub's recorded sign-in requests
 * and the visible texts. Setup clears the stored user, and teardown clears it and ends the site
 * session, so no test inherits a signed-in state.
 */
package com.norbevia.android.modules.authentication.model.signin.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.modules.authentication.AccountScreens;
import com.norbevia.android.modules.common.navigation.factory.SignInNavigationFactory;
import com.norbevia.android.modules.common.session.SessionManager;
import com.norbevia.android.modules.homepage.presenter.HomePageActivity;
import com.norbevia.android.modules.homepage.presenter.HomePageActivityTest;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SignInActivityTest {

    private StubServer server;

    @Before
    public void prepareHost() throws Exception {
        AndroidHost.prepare(RuntimeEnvironment.getApplication());
        server = AndroidHost.startServer(RuntimeEnvironment.getApplication());
        // Without this step, a user left from an earlier test would already be stored and could
        // mask the outcome.
        UserSessionManager.getInstance().clearOnUpdate(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        UserSessionManager.getInstance().clearOnUpdate(RuntimeEnvironment.getApplication());
        // The site session is ended too, because the session test relies on sign-in being the
        // thing that starts it.
        SessionManager.getInstance().endSession();
        server.stop();
    }

    @Test
    public void signInStoresTheSessionAndSetsResult63() throws Exception {
        SignInActivity activity = openSignIn();
        type(activity, "marco.rossi@example.com", "canal2027");
        activity.findViewById(R.id.aut_sig_p_signin_btn_sign_in).performClick();
        // Sign-in runs on background threads. Waiting on isFinishing, instead of for a fixed time,
        // lets the network work and the main looper complete.
        AccountScreens.await(activity::isFinishing);

        // The result set for the caller, 63, equals the request code that openSignIn asserts.
        assertEquals(63, shadowOf(activity).getResultCode());
        assertEquals("Marco", UserSessionManager.getInstance().getStoredUser(activity).getInformalSalutation());
        // Exactly one request reached the stub, and it was for the typed address.
        assertEquals("[marco.rossi@example.com]", server.part(AccountHandler.class).getSignInRequests().toString());
    }

    @Test
    public void signInLeavesTheSiteSessionThatTheNextRequestCarries() throws Exception {
        SignInActivity activity = openSignIn();
        type(activity, "john.smith@example.com", "liberty88");
        activity.findViewById(R.id.aut_sig_p_signin_btn_sign_in).performClick();
        AccountScreens.await(activity::isFinishing);
        // This is checked before the home page opens, so the next step proves the existing session
        // is carried by the later request.
        assertTrue(SessionManager.getInstance().isSessionActive(activity));

        // The home page's rewards status: the server names the user by the cookie that sign-in set.
        HomePageActivity home = HomePageActivityTest.open(new Intent(activity, HomePageActivity.class));
        // Waits until the rewards text, which the server builds from the session cookie, appears
        // anywhere in the home page's view tree.
        AccountScreens.await(() -> AccountScreens.texts(home.getWindow().getDecorView()).contains("Collect 6 more nights"));
    }

    @Test
    public void wrongPasswordShowsTheErrorAndStoresNothing() throws Exception {
        SignInActivity activity = openSignIn();
        type(activity, "marco.rossi@example.com", "wrong");
        activity.findViewById(R.id.aut_sig_p_signin_btn_sign_in).performClick();
        // Both checks are needed: getLatestDialog is null until a dialog exists, and an existing
        // dialog may not be showing yet.
        AccountScreens.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        assertTrue(AccountScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("The e-mail address or password is incorrect."));
        // The screen stays open for another try and nothing is stored.
        assertFalse(activity.isFinishing());
        assertNull(UserSessionManager.getInstance().getStoredUser(activity));
    }

    @Test
    public void anEmptyFieldKeepsTheSignInButtonDisabled() throws Exception {
        SignInActivity activity = openSignIn();
        type(activity, "marco.rossi@example.com", "");
        // The button follows the fields: an empty password keeps it disabled, and filling the
        // password enables it.
        assertFalse(activity.findViewById(R.id.aut_sig_p_signin_btn_sign_in).isEnabled());
        type(activity, "marco.rossi@example.com", "canal2027");
        assertTrue(activity.findViewById(R.id.aut_sig_p_signin_btn_sign_in).isEnabled());
    }

    /** The intent that the app's navigation builds for a phone sign-in, started for result 63. */
    private static SignInActivity openSignIn() {
        // A bare FragmentActivity acts as the caller, so its shadow can capture what the
        // navigation starts for result.
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new SignInNavigationFactory().createActivityNavigation(caller, false).start();
        // The intent is taken from what the navigation actually started, so the screen gets
        // exactly the extras the app passes.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(63, started.requestCode);
        // setup runs create, start and resume, so the form's views exist before typing.
        return Robolectric.buildActivity(SignInActivity.class, started.intent).setup().get();
    }

    private static void type(Activity activity, String email, String password) {
        // AccountScreens.type casts each view to EditText, so both ids must name text fields.
        AccountScreens.type(activity, R.id.txt_sign_in_email_address, email);
        AccountScreens.type(activity, R.id.txt_sign_in_password, password);
    }
}
