package com.norbevia.android.modules.web.presenter;

import static com.norbevia.android.modules.web.WebPages.fetch;
import static com.norbevia.android.modules.web.WebPages.open;
import static com.norbevia.android.modules.web.WebPages.read;
import static com.norbevia.android.modules.web.presenter.EmbeddedBrowserActivityTest.loadedUrl;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.brands.common.ExchangeVenereActivity;
import com.norbevia.android.modules.authentication.model.signin.local.SignInModel;
import com.norbevia.android.modules.authentication.model.signin.local.SignInRemoteResult;
import com.norbevia.android.modules.authentication.model.signin.local.SignInResult;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.common.navigation.factory.RewardsNavigationFactory;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.stubserver.MobileSiteHandler;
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

import java.net.HttpURLConnection;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HotelsRewardsEmbeddedBrowserActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private ExchangeVenereActivity from;

    @Before
    public void prepareHost() throws Exception {
        AndroidHost.prepare(app);
        server = AndroidHost.startServer(app);
        from = Robolectric.buildActivity(ExchangeVenereActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        UserSessionManager.getInstance().clear();
        server.stop();
    }

    @Test
    public void rewardsInfoPageShowsAndSignInReloadsWithTheSummary() throws Exception {
        new RewardsNavigationFactory().createRewardsNavigation(from).start();
        HotelsRewardsEmbeddedBrowserActivity browser = Robolectric.buildActivity(HotelsRewardsEmbeddedBrowserActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        String url = loadedUrl((WebView) browser.findViewById(R.id.web_p_embeddedbrowser_webview));
        assertTrue(url, url.startsWith(server.url("/rewards/info.html")));
        assertTrue(fetch(url).contains("Collect 10 nights, get 1 free"));

        SignInModel model = new SignInModel();
        model.setEmail("marco.rossi@example.com");
        SignInResult result = new SignInResult();
        result.setRemoteResult(new SignInRemoteResult());
        result.getRemoteResult().setWrEnabled(true);
        UserSessionManager.getInstance().saveSignIn(model, result, app);
        browser.onActivityResult(63, 63, null);

        Intent reload = shadowOf(browser).getNextStartedActivity();
        assertEquals(HotelsRewardsEmbeddedBrowserActivity.class.getName(), reload.getComponent().getClassName());
        HttpURLConnection summary = open(reload.getStringExtra(IntentExtraKey.URL_PARAM.getQualifiedName()), null);
        summary.setRequestProperty("Cookie", "user=marco.rossi@example.com");
        assertTrue(read(summary).contains("Marco, you have collected 7 of 10 nights"));
    }

    @Test
    public void privacyPageOpensInTheInfoBrowser() throws Exception {
        new NavigationFactory().createPrivacyPolicyNavigation(from).start();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(AppInfoEmbeddedBrowserActivity.class.getName(), intent.getComponent().getClassName());
        AppInfoEmbeddedBrowserActivity browser = Robolectric.buildActivity(AppInfoEmbeddedBrowserActivity.class, intent).setup().get();
        String url = loadedUrl((WebView) browser.findViewById(R.id.web_p_embeddedbrowser_webview));
        assertTrue(fetch(url).contains("<h1>Privacy policy</h1>"));
    }

    @Test
    public void feedbackFormIsSentAndItsThankYouPageClosesIt() throws Exception {
        new NavigationFactory().createOpinionLabNavigation(from).start();
        Intent intent = shadowOf(from).getNextStartedActivity();
        OpinionLabEmbeddedBrowserActivity browser = Robolectric.buildActivity(OpinionLabEmbeddedBrowserActivity.class, intent).setup().get();
        WebView webView = browser.findViewById(R.id.web_p_embeddedbrowser_webview);
        String url = loadedUrl(webView);
        assertTrue(fetch(url).contains("How would you rate the app?"));

        HttpURLConnection sent = open(server.url("/feedback/comment_card.html"), "referer=android-app%3A%2F%2Fcom.norbevia.android&rating=5&comments=Fast");
        assertEquals(303, sent.getResponseCode());
        assertEquals("Fast", server.part(MobileSiteHandler.class).getFeedback().get(0).get("comments"));
        com.norbevia.android.modules.web.WebPages.startPage(webView, sent.getHeaderField("Location"));
        assertTrue(browser.isFinishing());
    }
}
