/*
 * Robolectric tests that open the home page against a stub server, drive the navigation factories
 * from it, and check which screen the home activity then tries to start. setUp prepares the host
 * and starts the server before each test, and tearDown stops it. The first test starts each
 * navigation in turn, and assertScreen checks both the class of the next started intent and that
 * the package manager resolves it. The second test removes the network and expects an offline
 * dialog instead of a start. The third test checks that a search navigation built after an
 * initial-search navigation has no FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.norbevia.android.modules.common.navigation.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.modules.homepage.presenter.HomePageActivity;
import com.norbevia.android.modules.homepage.presenter.HomePageActivityTest;
import com.norbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NavigationFactoryTest {

    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AndroidHost.prepare(app);
        server = AndroidHost.startServer(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eachNavigationStartsAScreenOfTheManifest() throws Exception {
        HomePageActivity home = HomePageActivityTest.open(new Intent(app, HomePageActivity.class));
        // Takes the intent the home page started while opening, so the queue is empty before the
        // navigations start theirs.
        shadowOf(home).getNextStartedActivity();
        NavigationFactory factory = new NavigationFactory();

        // Each start is followed by one assertScreen, which takes exactly one intent from the
        // queue. Terms and privacy policy open the same browser class, so only this
        // start-then-check order keeps each check tied to its own navigation.
        factory.createSettingsNavigation(home, false).start();
        assertScreen(home, "com.norbevia.android.modules.settings.common.presenter.SettingsActivity");
        factory.createTermsNavigation(home).start();
        assertScreen(home, "com.norbevia.android.modules.web.presenter.AppInfoEmbeddedBrowserActivity");
        factory.createPrivacyPolicyNavigation(home).start();
        assertScreen(home, "com.norbevia.android.modules.web.presenter.AppInfoEmbeddedBrowserActivity");
        factory.createNotificationListNavigation(home).start();
        assertScreen(home, "com.norbevia.android.modules.notification.inbox.presenter.NotificationListActivity");
        factory.createDefaultNavigation(home).start();
        assertScreen(home, "com.norbevia.android.modules.info.menu.presenter.InformationMenuActivity");
        factory.createOpinionLabNavigation(home).start();
        assertScreen(home, "com.norbevia.android.modules.web.presenter.OpinionLabEmbeddedBrowserActivity");
    }

    @Test
    public void offlineStartShowsTheOfflineDialogInstead() throws Exception {
        HomePageActivity home = HomePageActivityTest.open(new Intent(app, HomePageActivity.class));
        shadowOf(home).getNextStartedActivity();
        // A null active network is how the shadow connectivity manager reports that no connection
        // is up.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        new NavigationFactory().createSettingsNavigation(home, false).start();

        // A null here means the offline start queued no activity at all.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals("You are offline", ((TextView) ShadowDialog.getLatestDialog().findViewById(com.norbevia.android.R.id.alertTitle)).getText().toString());
    }

    @Test
    public void oneSearchFactoryGivesEachNavigationItsOwnIntent() throws Exception {
        HomePageActivity home = HomePageActivityTest.open(new Intent(app, HomePageActivity.class));
        BaseSearchNavigationFactory factory = new BaseSearchNavigationFactory();

        // The same factory instance is used twice. The flags this call puts on its intent must not
        // show up on the intent built next. Masking the flags with CLEAR_TOP gives 0 only when
        // that bit is unset.
        factory.navigateToInitialSearch(home);

        assertEquals(0, factory.buildSearchNavigation(home).getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    private void assertScreen(HomePageActivity home, String activityClass) throws Exception {
        // Gives posted work 200 ms of looper time, so a navigation that starts its screen
        // asynchronously has done so before the queue is read.
        HomePageActivityTest.idle(200);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(activityClass, started.getComponent().getClassName());
        // resolveActivity returns null when no activity in the manifest matches the intent, so
        // this catches a screen class that exists in code but is not declared.
        assertNotNull("in the manifest", app.getPackageManager().resolveActivity(started, 0));
    }
}
