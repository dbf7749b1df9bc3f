/*
 * Robolectric tests of the info dialog that the tablet sign-up screen's click listeners open. Each
 * test calls a listener directly, idles the main looper so the dialog is added, and reads the
 * address its web view loaded. It fetches that page from the stub server to check its text. Then
 * it marks the page as shown and starts a page load for a link's address, as a tap on that link
 * would. The test then checks which dialog the app put up in response. A fresh stub server is
 * started before each test and stopped after it.
 */
package com.norbevia.android.modules.tablet.common.web.infodialog.presenter;

import static com.norbevia.android.modules.web.WebPages.fetch;
import static com.norbevia.android.modules.web.WebPages.showPage;
import static com.norbevia.android.modules.web.WebPages.startPage;
import static com.norbevia.android.modules.web.presenter.EmbeddedBrowserActivityTest.loadedUrl;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.modules.tablet.authentication.signin.presenter.SignInDialogFragment;
import com.norbevia.android.modules.tablet.authentication.signup.presenter.TabletSignUpActivity;
import com.norbevia.android.modules.tablet.authentication.signup.presenter.listeners.PrivacyPolicyClickListener;
import com.norbevia.android.modules.tablet.authentication.signup.presenter.listeners.RewardsInfoClickListener;
import com.norbevia.android.modules.tablet.settings.presenter.SettingsDialogFragment;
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "sw720dp-land")
@ConscryptMode(ConscryptMode.Mode.OFF)
public class InfoDialogFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void prepareHost() throws Exception {
        AndroidHost.prepare(app);
        server = AndroidHost.startServer(app);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void rewardsInfoDialogShowsItsPageAndItsSignInLinkOpensSignIn() throws Exception {
        TabletSignUpActivity activity = Robolectric.buildActivity(TabletSignUpActivity.class).setup().get();
        // The listener is called directly with no clicked view, instead of through a button on the
        // screen.
        new RewardsInfoClickListener(activity).onClick(null);
        // Idling the main looper commits the fragment transaction, so the dialog and its view
        // exist for the lookup below.
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is found by its class name, which the app uses as the fragment tag.
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(InfoDialogFragment.class.getName());
        WebView webView = dialog.getView().findViewById(R.id.web_p_embeddedbrowser_webview);
        String url = loadedUrl(webView);
        assertTrue(fetch(url).contains("Collect 10 nights, get 1 free"));
        // The fetched page is marked as shown first, so the link load below follows a finished
        // page.
        showPage(webView, url);

        // A load of the sign-in address is the link the dialog acts on: it must remove itself and
        // show the sign-in dialog.
        startPage(webView, server.url("/mobile/signin.html"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(InfoDialogFragment.class.getName()));
        boolean signInShown = false;
        // The sign-in dialog is looked for by type among all fragments, not by a tag.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            signInShown |= fragment instanceof SignInDialogFragment;
        }
        assertTrue(signInShown);
    }

    @Test
    public void privacyDialogsTermsLinkOpensTheSettingsDialog() throws Exception {
        TabletSignUpActivity activity = Robolectric.buildActivity(TabletSignUpActivity.class).setup().get();
        new PrivacyPolicyClickListener(activity).onClick(null);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(InfoDialogFragment.class.getName());
        WebView webView = dialog.getView().findViewById(R.id.web_p_embeddedbrowser_webview);
        String url = loadedUrl(webView);
        // Group 1 captures the href of the anchor whose text begins "terms and conditions"; find()
        // fails if the page has no such link.
        Matcher termsLink = Pattern.compile("href=\"([^\"]*)\">terms and conditions").matcher(fetch(url));
        assertTrue(termsLink.find());
        showPage(webView, url);

        // The captured href goes through server.url, so the link is resolved against the stub
        // server.
        startPage(webView, server.url(termsLink.group(1)));
        // A second idle commits the settings dialog's transaction before the fragments are listed.
        shadowOf(Looper.getMainLooper()).idle();
        boolean settingsShown = false;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            settingsShown |= fragment instanceof SettingsDialogFragment;
        }
        assertTrue(settingsShown);
    }
}
