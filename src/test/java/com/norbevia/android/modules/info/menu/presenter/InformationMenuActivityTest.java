/*
 * Checks that the information menu's terms and privacy links open the app's embedded info browser
 * at pages on the stub server that runs for each test. A host activity runs InfoAction, and the
 * test builds the menu activity from the intent that Robolectric recorded. openedUrl then clicks a
 * link, checks which activity the click asked to start, and returns the URL extra of that intent.
 */
package com.norbevia.android.modules.info.menu.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.brands.common.ExchangeVenereActivity;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.navigation.drawer.action.InfoAction;
import com.norbevia.android.modules.web.presenter.AppInfoEmbeddedBrowserActivity;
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

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class InformationMenuActivityTest {

    private StubServer server;

    @Before
    public void prepareHost() throws Exception {
        AndroidHost.prepare(RuntimeEnvironment.getApplication());
        server = AndroidHost.startServer(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void termsAndPrivacyOpenInTheAppInfoBrowser() {
        ExchangeVenereActivity host = Robolectric.buildActivity(ExchangeVenereActivity.class).setup().get();
        // The action is given null for its other two arguments, and the menu activity it asks to
        // start is recorded on the host.
        new InfoAction().perform(host, null, null);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(InformationMenuActivity.class.getName(), started.getComponent().getClassName());
        InformationMenuActivity info = Robolectric.buildActivity(InformationMenuActivity.class, started).setup().get();

        // server.url builds the stub server's address for a path, so the expected URLs follow the
        // server started for this test.
        assertEquals(server.url("/customer-care/terms_conditions.html"), openedUrl(info, R.id.inf_p_information_menu_terms_and_conditions_link));
        assertEquals(server.url("/customer-care/privacy.html"), openedUrl(info, R.id.inf_p_information_menu_privacy_policy_link));
    }

    /**
     * Each call takes one recorded start off the menu, so two calls in a row each see only the
     * intent from their own click.
     */
    private static String openedUrl(InformationMenuActivity info, int linkId) {
        info.findViewById(linkId).performClick();
        Intent browser = shadowOf(info).getNextStartedActivity();
        assertEquals(AppInfoEmbeddedBrowserActivity.class.getName(), browser.getComponent().getClassName());
        // The URL travels as a string extra under the qualified name of IntentExtraKey.URL_PARAM,
        // which is how the browser is handed its page.
        return browser.getStringExtra(IntentExtraKey.URL_PARAM.getQualifiedName());
    }
}
