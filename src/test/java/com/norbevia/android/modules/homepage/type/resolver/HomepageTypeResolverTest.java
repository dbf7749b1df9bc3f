/*
 * Checks the home page type that HomepageTypeResolver picks and the drawer items that DrawerItems
 * builds, for a signed-out user, a signed-in user and a tablet screen. resolve gives a different
 * answer on its second call with the same app, so the resolver keeps state between calls and the
 * order of calls matters. A signed-in state is stored through the UserSessionManager singleton.
 * tearDown clears it so each test starts signed out.
 */
package com.norbevia.android.modules.homepage.type.resolver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.modules.authentication.model.signin.local.SignInModel;
import com.norbevia.android.modules.authentication.model.signin.local.SignInRemoteResult;
import com.norbevia.android.modules.authentication.model.signin.local.SignInResult;
import com.norbevia.android.modules.common.navigation.drawer.DrawerItems;
import com.norbevia.android.modules.common.navigation.drawer.DrawerMenuItem;
import com.norbevia.android.modules.homepage.type.HomepageType;
import com.norbevia.android.storage.UserSessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The rules the home page and its drawer rest on: home type and drawer items by user state. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HomepageTypeResolverTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AndroidHost.prepare(app);
    }

    @After
    public void tearDown() {
        // The session lives in a singleton that outlasts the test, so it is cleared here.
        UserSessionManager.getInstance().clear();
    }

    @Test
    public void signedOutFirstVisitThenReturningAndTheDrawerWithoutSignOut() {
        HomepageTypeResolver resolver = new HomepageTypeResolver();
        assertEquals(HomepageType.SIGNED_OUT_FIRST_VISIT, resolver.resolve(app));
        // The first call records the visit. The second call, on the same app, sees that record and
        // reports a returning user.
        assertEquals(HomepageType.SIGNED_OUT_RETURNING, resolver.resolve(app));

        List<DrawerMenuItem> items = DrawerItems.buildMenuItems();
        assertTrue(items.contains(DrawerMenuItem.REWARDS) && items.contains(DrawerMenuItem.INFO));
        // The OR fails the test if either signed-in item appears.
        assertFalse(items.contains(DrawerMenuItem.SIGN_OUT) || items.contains(DrawerMenuItem.YOUR_REWARDS));
    }

    @Test
    public void aStoredUserGetsTheSignedInTypeAndSignOutLast() {
        SignInModel model = new SignInModel();
        model.setEmail("john.smith@example.com");
        SignInResult result = new SignInResult();
        result.setRemoteResult(new SignInRemoteResult());
        // An email and an empty remote result are enough for the stored session to count as signed
        // in.
        UserSessionManager.getInstance().saveSignIn(model, result, app);

        assertEquals(HomepageType.SIGNED_IN, new HomepageTypeResolver().resolve(app));
        List<DrawerMenuItem> items = DrawerItems.buildMenuItems();
        assertTrue(items.contains(DrawerMenuItem.YOUR_REWARDS));
        // Sign-out must be the last item, at index size minus one.
        assertEquals(DrawerMenuItem.SIGN_OUT, items.get(items.size() - 1));
    }

    @Test
    @Config(qualifiers = "sw720dp")
    public void theTabletDrawerHasNoInformationItem() {
        // The sw720dp qualifier runs this test with a smallest width of 720dp, a tablet-sized
        // screen.
        assertFalse(DrawerItems.buildMenuItems().contains(DrawerMenuItem.INFO));
    }
}
