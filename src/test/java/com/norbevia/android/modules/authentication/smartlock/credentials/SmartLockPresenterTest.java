/*
 * Builds SmartLockPresenter by hand on a real sign-in screen, giving it a
 * SmartLockCredentialStore, a hint picker, the form's sign-in request manager and the form itself.
 * Setup opens the screen through the app's sign-in navigation and finds the form fragment in its
 * container. The tests call the presenter's lifecycle and result methods directly. They then read
 * the store's request count, the stored user and the email field. The stored user is cleared
 * before and after each test.
 */
package com.norbevia.android.modules.authentication.smartlock.credentials;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.google.android.gms.auth.api.credentials.Credential;
import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.analytics.SignInTracker;
import com.norbevia.android.injection.component.AppComponent2;
import com.norbevia.android.modules.authentication.AccountScreens;
import com.norbevia.android.modules.authentication.model.signin.presenter.SignInActivity;
import com.norbevia.android.modules.authentication.model.signin.presenter.fragment.SignInFragment;
import com.norbevia.android.modules.authentication.smartlock.hint.SmartLockHintPicker;
import com.norbevia.android.modules.common.navigation.factory.SignInNavigationFactory;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.stubserver.SmartLockCredentialStore;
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

/**
 * Smart Lock on the sign-in screen, with a stand-in credential store in place of Play services'
 * (which this host lacks: the screen's own client is then null and Smart Lock never starts).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SmartLockPresenterTest {

    private StubServer server;
    private SignInActivity activity;
    private SmartLockCredentialStore store;
    private SmartLockPresenter presenter;

    @Before
    public void prepareHost() throws Exception {
        AndroidHost.prepare(RuntimeEnvironment.getApplication());
        server = AndroidHost.startServer(RuntimeEnvironment.getApplication());
        UserSessionManager.getInstance().clearOnUpdate(RuntimeEnvironment.getApplication());
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new SignInNavigationFactory().createActivityNavigation(caller, false).start();
        activity = Robolectric.buildActivity(SignInActivity.class, shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        // The cast fails here if the container holds anything other than the sign-in form.
        SignInFragment form = (SignInFragment) activity.getSupportFragmentManager().findFragmentById(R.id.aut_sig_p_signin_container);
        // One tracker, built from the app component's configuration, is shared by the store and
        // the hint picker.
        SignInTracker tracker = new SignInTracker(AppComponent2.AppComponentHolder.getInstance().getConfiguration());
        store = new SmartLockCredentialStore(activity, tracker);
        // Passing the form's own request manager sends credential sign-ins through the same path
        // as a typed sign-in.
        presenter = new SmartLockPresenter(activity, store, new SmartLockHintPicker(activity, null, tracker), form.getSignInRequestManager(), form);
    }

    @After
    public void stopServer() {
        UserSessionManager.getInstance().clearOnUpdate(RuntimeEnvironment.getApplication());
        server.stop();
    }

    @Test
    public void theOneSavedCredentialSignsIn() throws Exception {
        // The store holds exactly one credential for the account before the presenter checks it.
        store.saveCredential(null, "marco.rossi@example.com", "canal2027");
        // In these tests onStop triggers the credential check; with one saved credential, the
        // presenter signs in and the screen finishes.
        presenter.onStop();
        AccountScreens.await(activity::isFinishing);
        assertEquals("marco.rossi@example.com", UserSessionManager.getInstance().getStoredUser(activity).getEmail());
    }

    @Test
    public void withoutCredentialsTheHintFillsTheEmail() throws Exception {
        // The store is empty here, so the test delivers the hint result itself right after.
        presenter.onStop();
        // The extra key is the one Play services uses for a Credential in a result intent; the
        // builder sets only its id, here an email.
        Intent hint = new Intent().putExtra("com.google.android.gms.credentials.Credential", new Credential.Builder("john.smith@example.com").build());
        // The result arrives with request code 12 and RESULT_OK, and the email field then shows
        // the credential's id.
        presenter.onActivityResult(12, Activity.RESULT_OK, hint);
        assertEquals("john.smith@example.com", ((TextView) activity.findViewById(R.id.txt_sign_in_email_address)).getText().toString());
    }

    @Test
    public void aStoredUserOrALaterOpenAsksNothing() throws Exception {
        presenter.onStart();
        presenter.onStart();
        // Two starts produced one request, so a repeated onStart asks nothing more.
        assertEquals(1, store.getRequests());
        store.saveCredential(null, "marco.rossi@example.com", "canal2027");
        presenter.onStop();
        AccountScreens.await(activity::isFinishing);
        presenter.onStop();
        // Trace: onStart gives 1 request and the first onStop gives 2. After the sign-in finishes,
        // the second onStop adds none, so the count stays 2.
        assertEquals(2, store.getRequests());
    }
}
