/*
 * Robolectric test of the feedback dialog reached from the drawer of the rewards browser, which
 * TabletHotelsRewardsEmbeddedBrowserActivityTest.openRewards opens. The test clicks the drawer's
 * feedback row and checks that the dialog's web view loaded the feedback address. It posts the
 * feedback form straight to the stub server and hands the redirect target to the web view as a new
 * page. The dialog must then be gone. Pending tasks are awaited before the per-test server stops.
 */
package com.norbevia.android.modules.tablet.common.web.opinionlab.presenter;

import static com.norbevia.android.modules.web.WebPages.fetch;
import static com.norbevia.android.modules.web.WebPages.open;
import static com.norbevia.android.modules.web.WebPages.showPage;
import static com.norbevia.android.modules.web.WebPages.startPage;
import static com.norbevia.android.modules.web.presenter.EmbeddedBrowserActivityTest.loadedUrl;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.ListView;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.modules.common.navigation.drawer.DrawerItems;
import com.norbevia.android.modules.common.navigation.drawer.DrawerMenuItem;
import com.norbevia.android.modules.tablet.common.web.TabletHotelsRewardsEmbeddedBrowserActivity;
import com.norbevia.android.modules.tablet.common.web.TabletHotelsRewardsEmbeddedBrowserActivityTest;
import com.norbevia.android.util.OpinionLabHelper;
import com.norbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.net.HttpURLConnection;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "sw720dp-land")
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OpinionLabDialogFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void prepareHost() throws Exception {
        AndroidHost.prepare(app);
        server = AndroidHost.startServer(app);
    }

    @After
    public void stopServer() {
        AndroidHost.awaitTasks();
        server.stop();
    }

    @Test
    public void drawerFeedbackOpensTheFormDialogAndItsThankYouAddressClosesIt() throws Exception {
        TabletHotelsRewardsEmbeddedBrowserActivity activity = TabletHotelsRewardsEmbeddedBrowserActivityTest.openRewards();
        ListView drawer = activity.findViewById(R.id.listview_drawer);
        // The row position comes from DrawerItems' menu list, so the drawer adapter's rows are
        // taken to follow that order.
        int position = DrawerItems.buildMenuItems().indexOf(DrawerMenuItem.FEEDBACK);
        // The click uses the adapter's own view for that row, with the position also passed as the
        // item id.
        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
        // Idling commits the dialog fragment's transaction before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(OpinionLabDialogFragment.class.getName());
        WebView webView = dialog.getView().findViewById(R.id.web_p_embeddedbrowser_webview);
        String url = loadedUrl(webView);
        // The helper's URL followed by "&" means the dialog loaded exactly that address with
        // further query parameters appended.
        assertTrue(url, url.startsWith(OpinionLabHelper.buildOpinionLabUrl(activity) + "&"));
        assertTrue(fetch(url).contains("How would you rate the app?"));
        showPage(webView, url);

        // The form is posted as the page would post it, with a referer, a rating of 4 and a
        // comment. The server must answer 303 See Other with the thank-you address in Location.
        HttpURLConnection sent = open(server.url("/feedback/comment_card.html"), "referer=android-app%3A%2F%2Fcom.norbevia.android&rating=4&comments=Clear");
        assertEquals(303, sent.getResponseCode());
        // Loading the redirect target in the web view is what makes the dialog dismiss itself.
        startPage(webView, sent.getHeaderField("Location"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(OpinionLabDialogFragment.class.getName()));
    }
}
