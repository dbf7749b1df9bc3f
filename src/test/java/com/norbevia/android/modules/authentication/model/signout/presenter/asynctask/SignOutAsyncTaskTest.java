/*
 * Signs a user in through AndroidHost, stores a Facebook id, opens the information menu screen and
 * taps the last row of its drawer list, which must be sign-out. The test then waits until both the
 * stored user and the Facebook id are gone and checks that no current user remains. Finally it
 * waits for the drawer to drop its sign-out row. Teardown clears the stored user as well, in case
 * the test stops before sign-out.
 */
package com.norbevia.android.modules.authentication.model.signout.presenter.asynctask;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.widget.ListView;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.modules.authentication.AccountScreens;
import com.norbevia.android.modules.common.navigation.drawer.DrawerMenuFragment;
import com.norbevia.android.modules.common.navigation.drawer.DrawerMenuItem;
import com.norbevia.android.modules.info.menu.presenter.InformationMenuActivity;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.android.tracking.FacebookAttribution;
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

/** Sign-out from the drawer (of the information menu screen). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SignOutAsyncTaskTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void prepareHost() throws Exception {
        AndroidHost.prepare(app);
        server = AndroidHost.startServer(app);
    }

    @After
    public void stopServer() {
        UserSessionManager.getInstance().clearOnUpdate(RuntimeEnvironment.getApplication());
        server.stop();
    }

    @Test
    public void drawerSignOutClearsTheUserAndTheFacebookId() throws Exception {
        AndroidHost.signIn(app, "claire.martin@example.org", "navona55");
        FacebookAttribution.saveFacebookId(app, "fb-2002");

        InformationMenuActivity home = Robolectric.buildActivity(InformationMenuActivity.class).setup().get();
        DrawerMenuFragment drawer = null;
        // Every fragment is checked and the last DrawerMenuFragment found wins. If none is
        // attached, drawer stays null and getListView throws.
        for (Object fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DrawerMenuFragment) {
                drawer = (DrawerMenuFragment) fragment;
            }
        }
        ListView items = drawer.getListView();
        // Sign-out is expected to be the last row; with 7 rows, for example, that is position 6.
        int signOut = items.getCount() - 1;
        // Compared by identity with the enum constant, so the click below lands on the sign-out
        // row.
        assertFalse(DrawerMenuItem.SIGN_OUT != items.getItemAtPosition(signOut));
        // A null view is passed, and the position doubles as the row id.
        items.performItemClick(null, signOut, signOut);
        // Both conditions are awaited together, because the user and the Facebook id may be
        // cleared at different moments.
        AccountScreens.await(() -> UserSessionManager.getInstance().getStoredUser(app) == null && !FacebookAttribution.hasFacebookId(app));

        assertNull(UserSessionManager.getInstance().getCurrentUser());
        // The list is redrawn after sign-out, so the test waits until the last row is no longer
        // SIGN_OUT instead of reading it once.
        AccountScreens.await(() -> items.getItemAtPosition(items.getCount() - 1) != DrawerMenuItem.SIGN_OUT);
    }
}
