/*
 * Opens the home page through the home page test's helper with the local server running, then
 * checks the navigation drawer. The signed-out header appears first; Settings, Info and Messages
 * each start their screen; Call us shows a dialog whose number starts a dial intent. click finds
 * an item's position in the drawer's own item list, opens the drawer without animation, scrolls
 * the row into view, checks its title and taps it. nextStarted reads the class of the activity
 * that tap recorded.
 */
package com.norbevia.android.modules.common.navigation.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.modules.common.presenter.dialog.callus.CallUsDialogFragment;
import com.norbevia.android.modules.homepage.presenter.HomePageActivity;
import com.norbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DrawerMenuFragmentTest {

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
    public void itemsOpenTheirScreensAndCallUsShowsTheNumberThatDials() throws Exception {
        HomePageActivity home = open();
        ListView list = (ListView) home.findViewById(R.id.listview_drawer);
        // Row 0 is the header, which shows the sign-in prompt while signed out.
        assertEquals("Sign in or create account", ((TextView) list.getChildAt(0).findViewById(R.id.drawer_header_sign_in)).getText().toString());

        click(home, list, DrawerMenuItem.SETTINGS);
        assertEquals("com.norbevia.android.modules.settings.common.presenter.SettingsActivity", nextStarted(home));
        click(home, list, DrawerMenuItem.INFO);
        assertEquals("com.norbevia.android.modules.info.menu.presenter.InformationMenuActivity", nextStarted(home));
        click(home, list, DrawerMenuItem.MESSAGES);
        assertTrue(nextStarted(home).endsWith("NotificationListActivity"));

        click(home, list, DrawerMenuItem.CALL_US);
        // The dialog fragment is found by its tag, which is the fragment class name.
        DialogFragment callUs = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(CallUsDialogFragment.class.getName());
        TextView number = (TextView) callUs.getDialog().findViewById(R.id.call_us_general_number);
        assertFalse(number.getText().toString().isEmpty());
        // The dialog is as wide as a dialog (280 dp at least), not as its Got it button.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AndroidHost.onScreen(number));
        // 280 dp in pixels is 280 times the density; at density 2 the root view must be at least
        // 560 px wide.
        assertTrue(number.getRootView().getWidth() >= 280 * app.getResources().getDisplayMetrics().density);
        // Clicking the number's first link span is what starts the dial.
        number.getUrls()[0].onClick(number);
        Intent dial = shadowOf(app).getNextStartedActivity();
        // The left side keeps only digits and plus; on the right the character class also keeps t,
        // e, l and colon, so the "tel:" prefix survives.
        assertEquals("tel:" + number.getText().toString().replaceAll("[^0-9+]", ""), dial.getData().toString().replaceAll("[^0-9+tel:]", ""));
    }

    private static HomePageActivity open() throws Exception {
        return com.norbevia.android.modules.homepage.presenter.HomePageActivityTest.open(
                new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class));
    }

    /** Taps the item's row where the open drawer shows it, after checking that its title is on screen. */
    private static void click(HomePageActivity home, ListView list, DrawerMenuItem item) throws Exception {
        List<DrawerMenuItem> items = DrawerItems.buildMenuItems();
        // indexOf returns -1 for an item missing from the list, and the later row lookup would
        // then fail.
        int position = items.indexOf(item);
        ((DrawerLayout) home.findViewById(R.id.hp_base_drawer_layout)).openDrawer(GravityCompat.START, false);
        // Scrolling the list makes the row a laid-out child, since a ListView creates children
        // only for visible rows.
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        // Child indexes count from the first visible row, so the adapter position is shifted by
        // it.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        TextView title = (TextView) row.findViewById(R.id.drawer_title);
        assertEquals(item.getTitle(), title.getText().toString());
        assertTrue(item.name(), AndroidHost.onScreen(title));
        // The position is also passed as the row id.
        list.performItemClick(row, position, position);
        // Lets work posted by the click run before the caller checks the started activity or
        // dialog.
        com.norbevia.android.modules.homepage.presenter.HomePageActivityTest.idle(300);
    }

    private static String nextStarted(HomePageActivity home) {
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }
}
