package com.norbevia.android.modules.web.presenter;

import static com.norbevia.android.modules.web.WebPages.await;
import static com.norbevia.android.modules.web.WebPages.fetch;
import static com.norbevia.android.modules.web.WebPages.showPage;
import static com.norbevia.android.modules.web.WebPages.startPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.brands.common.ExchangeVenereActivity;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.hotel.details.presenter.PropertyDetailsPageActivity;
import com.norbevia.android.util.UrlUtils;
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

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class EmbeddedBrowserActivityTest {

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
    public void mobileSiteLoadsAndItsLinksGoToNativeScreens() throws Exception {
        EmbeddedBrowserActivity browser = open(UrlUtils.serverUrl() + AppConfig.getString(ConfigKey.MOBILE_SITE_URL));
        final WebView webView = browser.findViewById(R.id.web_p_embeddedbrowser_webview);
        String url = loadedUrl(webView);
        assertTrue(url, url.startsWith(server.url("/mobile/?S_PROP_68=")));
        assertTrue(fetch(url).contains("Hotel Canal Grande, Venice"));
        showPage(webView, url);

        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:+18005550100"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(browser).getNextStartedActivity().getAction());

        shadowOf(webView).getWebChromeClient().onJsAlert(webView, url, "Prices include taxes and fees.", new JsResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult result) {
            }
        }));
        assertTrue(shadowOf(ShadowDialog.getLatestDialog()).getTitle() != null);

        startPage(webView, server.url("/mobile/hotelDetails.html?hotelId=101"));
        Intent hotel = shadowOf(browser).getNextStartedActivity();
        assertEquals(PropertyDetailsPageActivity.class.getName(), hotel.getComponent().getClassName());
        assertTrue(browser.isFinishing());
    }

    private EmbeddedBrowserActivity open(String url) {
        ExchangeVenereActivity from = Robolectric.buildActivity(ExchangeVenereActivity.class).setup().get();
        new NavigationFactory().createUrlNavigation(from, url).start();
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(EmbeddedBrowserActivity.class, intent).setup().get();
    }

    public static String loadedUrl(final WebView webView) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(webView).getLastLoadedUrl() != null;
            }
        });
        return shadowOf(webView).getLastLoadedUrl();
    }
}
