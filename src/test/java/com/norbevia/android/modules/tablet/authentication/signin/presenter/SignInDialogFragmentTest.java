/*
 * Checks the two tablet sign-in paths against a stub server on a large landscape screen. One is
 * the sign-in dialog opened by SignInNavigationFactory; the other is the inline form of the
 * find-booking dialog opened by NavigationFactory. Each test types credentials into the form and
 * clicks its button. It then waits for the dialog's fragment to leave the fragment manager and
 * checks the stored user and the greeting toast. The session is cleared before and after each
 * test, so neither test starts signed in.
 */
package com.norbevia.android.modules.tablet.authentication.signin.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.modules.authentication.AccountScreens;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.common.navigation.factory.SignInNavigationFactory;
import com.norbevia.android.modules.info.menu.presenter.InformationMenuActivity;
import com.norbevia.android.modules.tablet.reservation.form.presenter.ReservationFormDialogFragment;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Tablet sign-in: the sign-in dialog over a screen, and the find-booking dialog's inline form. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "sw800dp-land")
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SignInDialogFragmentTest {

    private StubServer server;
    /**
     * The screen the dialogs are shown over, a fresh one for each test.
     */
    private InformationMenuActivity host;

    @Before
    public void prepareHost() throws Exception {
        AndroidHost.prepare(RuntimeEnvironment.getApplication());
        server = AndroidHost.startServer(RuntimeEnvironment.getApplication());
        // Starts signed out, so the stored user read later comes from this test's sign-in.
        UserSessionManager.getInstance().clearOnUpdate(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(InformationMenuActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        // Cleared again so the next test starts signed out.
        UserSessionManager.getInstance().clearOnUpdate(RuntimeEnvironment.getApplication());
        server.stop();
    }

    @Test
    public void signInDialogSignsInGreetsAndCloses() throws Exception {
        new SignInNavigationFactory().createActivityNavigation(host, false).start();
        // Runs the posted fragment transaction so the dialog is in the fragment manager before the
        // lookup.
        ShadowLooper.idleMainLooper();
        // The dialog is added with its class name as its tag.
        DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag(SignInDialogFragment.class.getName());
        View form = dialog.getView();

        AccountScreens.type(form, R.id.txt_sign_in_email_address, "john.smith@example.com");
        AccountScreens.type(form, R.id.txt_sign_in_password, "liberty88");
        form.findViewById(R.id.aut_sig_p_signin_btn_sign_in).performClick();
        // The dialog's removal marks the end of the sign-in round trip.
        AccountScreens.await(() -> host.getSupportFragmentManager().findFragmentByTag(SignInDialogFragment.class.getName()) == null);

        assertEquals("john.smith@example.com", UserSessionManager.getInstance().getStoredUser(host).getEmail());
        // The toast text is passed as the message, so a failure shows what the toast said.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("John"));
        assertEquals(63, shadowOf(host).getResultCode());
    }

    @Test
    public void findBookingDialogSignsInInline() throws Exception {
        new NavigationFactory().createSelectionNavigation(host, false).start();
        ShadowLooper.idleMainLooper();
        String tag = ReservationFormDialogFragment.class.getName();
        // This form is looked up in the dialog window's view tree rather than in the fragment's
        // own view.
        View form = ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();

        AccountScreens.type(form, R.id.tab_sig_p_sign_in_mail, "claire.martin@example.org");
        AccountScreens.type(form, R.id.tab_sig_p_sign_in_password, "navona55");
        form.findViewById(R.id.tab_sig_p_sign_in_btn).performClick();
        // As with the sign-in dialog, the fragment leaving the manager marks the sign-in as done.
        AccountScreens.await(() -> host.getSupportFragmentManager().findFragmentByTag(tag) == null);

        assertEquals("claire.martin@example.org", UserSessionManager.getInstance().getStoredUser(host).getEmail());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("Claire"));
    }
}
