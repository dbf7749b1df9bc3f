/*
 * Drives Facebook sign-in on the sign-in screen. Graph calls go through the
 * FacebookGraphConnection shadow, and FacebookLoginStandIn is pointed at the same StubServer.
 * loginWithFacebook opens the screen through the app's navigation, taps the Facebook button,
 * checks that FacebookActivity was started for result, and feeds back a login result built for the
 * given access token. The three tests pass different tokens and expect, in turn, a connected user
 * signed in, a new account created, and an existing account connected after its site password is
 * typed. Before setup, the cookie store is restored if it is missing, and the stored user is
 * cleared before and after each test.
 */
package com.norbevia.android.modules.authentication.model.signin.presenter.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.facebook.login.FacebookGraphConnection;
import com.facebook.login.FacebookLoginStandIn;
import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.cookies.CookieStoreProvider;
import com.norbevia.android.modules.common.app.init.step.CookieInitStep;
import com.norbevia.android.modules.authentication.AccountScreens;
import com.norbevia.android.modules.authentication.model.signin.presenter.SignInActivity;
import com.norbevia.android.modules.common.navigation.factory.SignInNavigationFactory;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.stubserver.AccountHandler;
import com.norbevia.stubserver.StubServer;

import java.net.CookieHandler;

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

/** Facebook sign-in on the sign-in screen: Facebook's login, then the site's status flow. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = FacebookGraphConnection.class, instrumentedPackages = "com.facebook.GraphRequest")
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FBLoginCallbackHandlerTest {

    private StubServer server;

    @Before
    public void prepareHost() throws Exception {
        // This test's sandbox (its own class loader, for the Graph shadow) is a new process for the
        // app, but the JVM-wide cookie handler that an earlier sandbox's app installed kept this
        // app's start from installing its cookie store: run that start step as in a new process.
        if (CookieStoreProvider.getStore() == null) {
            // This runs only when the store is missing, so a sandbox whose app already installed
            // its store keeps it.
            CookieHandler.setDefault(null);
            new CookieInitStep().execute(RuntimeEnvironment.getApplication());
        }
        AndroidHost.prepare(RuntimeEnvironment.getApplication());
        server = AndroidHost.startServer(RuntimeEnvironment.getApplication());
        // Each test starts a new server, so the login helper must be given this one before any
        // login result is built.
        FacebookLoginStandIn.useServer(server);
        UserSessionManager.getInstance().clearOnUpdate(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        UserSessionManager.getInstance().clearOnUpdate(RuntimeEnvironment.getApplication());
        server.stop();
    }

    @Test
    public void aConnectedFacebookUserIsSignedIn() throws Exception {
        SignInActivity activity = loginWithFacebook("fb-token-claire");
        // Finishing marks the end of the whole flow: the Facebook result, then the site's status
        // steps, ending with a stored user.
        AccountScreens.await(activity::isFinishing);
        assertEquals("claire.martin@example.org", UserSessionManager.getInstance().getStoredUser(activity).getEmail());
    }

    @Test
    public void aNewFacebookUserGetsAnAccount() throws Exception {
        SignInActivity activity = loginWithFacebook("fb-token-anna");
        AccountScreens.await(activity::isFinishing);
        // The stub's record for the new account is expected to hold "fb-2003" at index 9.
        assertEquals("fb-2003", server.part(AccountHandler.class).getAccount("anna.berg@example.net")[9]);
        assertEquals("Anna", UserSessionManager.getInstance().getStoredUser(activity).getInformalSalutation());
    }

    @Test
    public void anUnconnectedAccountIsConnectedWithTheSitePassword() throws Exception {
        SignInActivity activity = loginWithFacebook("fb-token-marco");
        // Only the dialog's existence is awaited here; its text is read from its decor view just
        // below.
        AccountScreens.await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(AccountScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Enter its password to connect it with Facebook."));
        // Dismissing first frees the form. The email field already holds the account's address,
        // filled by the flow and not typed by the test.
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("marco.rossi@example.com", ((TextView) activity.findViewById(R.id.txt_sign_in_email_address)).getText().toString());

        // Only the password is typed; after sign-in, index 9 of the account's record is expected
        // to read "fb-2001".
        AccountScreens.type(activity, R.id.txt_sign_in_password, "canal2027");
        activity.findViewById(R.id.aut_sig_p_signin_btn_sign_in).performClick();
        AccountScreens.await(activity::isFinishing);
        assertEquals("fb-2001", server.part(AccountHandler.class).getAccount("marco.rossi@example.com")[9]);
        assertEquals("marco.rossi@example.com", UserSessionManager.getInstance().getStoredUser(activity).getEmail());
    }

    /** Opens sign-in as the app does, taps the Facebook button and answers as Facebook's login screen. */
    private static SignInActivity loginWithFacebook(String accessToken) throws Exception {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new SignInNavigationFactory().createActivityNavigation(caller, false).start();
        // The intent the caller started is reused, so the screen gets the app's own extras.
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        activity.findViewById(R.id.fb_login_button).performClick();
        // The Facebook button starts the login activity for result; pinning its class name makes a
        // different flow fail at this point.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.facebook.FacebookActivity", login.intent.getComponent().getClassName());
        // receiveResult delivers RESULT_OK and the token's result intent to the screen, as the
        // login activity's answer.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, FacebookLoginStandIn.signIn(login.intent, accessToken));
        return activity;
    }
}
