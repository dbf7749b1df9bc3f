/*
 * Exercises callWithAutoSignIn against a StubServer after a real password sign-in whose site
 * session is then ended. signIn runs the sign-in call and the save step directly, with no screen.
 * The first test expects a second sign-in request, made with the stored token, before the wrapped
 * call's value comes back. The second expects a token the server rejects to end in
 * AutoSignInException, with the stored user removed. The stored user is cleared before and after
 * each test.
 */
package com.norbevia.android.modules.authentication.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.modules.authentication.model.signin.local.SignInModel;
import com.norbevia.android.modules.authentication.model.signin.local.SignInResult;
import com.norbevia.android.modules.authentication.remote.signin.call.SignInCall;
import com.norbevia.android.modules.common.session.SessionManager;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.stubserver.AccountHandler;
import com.norbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The public auto sign-in call that the start, country change, widget and browser go through. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AuthenticationManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void prepareHost() throws Exception {
        AndroidHost.prepare(app);
        server = AndroidHost.startServer(app);
        // Clearing here keeps a user stored by an earlier test from being signed in again
        // automatically in this one.
        UserSessionManager.getInstance().clearOnUpdate(app);
    }

    @After
    public void stopServer() {
        UserSessionManager.getInstance().clearOnUpdate(RuntimeEnvironment.getApplication());
        server.stop();
    }

    @Test
    public void aStoredUserWithoutSessionSignsInAgainWithTheStoredToken() throws Exception {
        signIn("marco.rossi@example.com", "canal2027");
        String token = UserSessionManager.getInstance().getStoredUser(app).getLoginToken();

        // "called" coming back unchanged shows that the wrapped call ran after the automatic
        // sign-in.
        assertEquals("called", AuthenticationManager.getInstance().callWithAutoSignIn(() -> "called", app));

        // Two requests for the same address are expected: first the password sign-in from signIn,
        // then the automatic one.
        assertEquals("[marco.rossi@example.com, marco.rossi@example.com]", server.part(AccountHandler.class).getSignInRequests().toString());
        // The automatic sign-in leaves the stored token as it was.
        assertEquals(token, UserSessionManager.getInstance().getStoredUser(app).getLoginToken());
    }

    @Test
    public void aRejectedTokenClearsTheUserAndThrows() throws Exception {
        signIn("marco.rossi@example.com", "canal2027");
        // The stored user's token is replaced in place, so the automatic sign-in sends
        // "lt-revoked" instead of the real token.
        UserSessionManager.getInstance().getStoredUser(app).setLoginToken("lt-revoked");
        try {
            AuthenticationManager.getInstance().callWithAutoSignIn(() -> "called", app);
            // Reaching this line means the call returned normally instead of throwing.
            fail("no AutoSignInException");
        } catch (AutoSignInException expected) {
            assertNull(UserSessionManager.getInstance().getStoredUser(app));
        }
    }

    /** A password sign-in as the sign-in screen makes it, stored as its result processor does. */
    private void signIn(String email, String password) throws Exception {
        SignInModel model = new SignInModel();
        model.setEmail(email);
        model.setPassword(password);
        // The call runs synchronously on the test thread against the stub server.
        SignInResult result = new SignInCall().execute(model);
        UserSessionManager.getInstance().saveSignIn(model, result, app);
        // The site's session of that sign-in is over: the user is stored, the session is not.
        SessionManager.getInstance().endSession();
    }
}
