/*
 * Embedded browser with a toolbar and navigation drawer. The NavigationController is created after
 * the base onCreate has set up the page load. The drawer is synced on post-resume, closed on pause
 * and restarted on POS change. Back presses go to the controller instead of the base
 * onBackPressed.
 */
package com.norbevia.android.modules.web.presenter;

import android.os.Bundle;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.navigation.drawer.DrawerControllable;
import com.norbevia.android.modules.common.navigation.drawer.DrawerHelper;
import com.norbevia.android.modules.common.presenter.base.lifecycle.NavigationController;

public class EmbeddedBrowserWithToolbarActivity extends EmbeddedBrowserActivity implements DrawerControllable {
    private NavigationController drawerHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the drawer layout id from the layout that getLayoutId returns.
        drawerHelper = new NavigationController(this, R.id.web_p_embeddedbrowser_base_drawer_layout);
        drawerHelper.setupDrawer();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.web_p_embeddedbrowser_with_toolbar;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        drawerHelper.syncDrawerState();
    }

    @Override
    protected void onPause() {
        super.onPause();
        drawerHelper.closeDrawer();
    }

    @Override
    public DrawerHelper getDrawerHelper() {
        return drawerHelper.getDrawerController();
    }

    @Override
    public void onPosChanged() {
        super.onPosChanged();
        // Restarts the drawer with false after the base POS handling.
        getDrawerHelper().restartWithSettings(false);
    }

    @Override
    public void onBackPressed() {
        drawerHelper.onBackPressed();
    }

    protected NavigationController getNavigationController() {
        return drawerHelper;
    }
}
