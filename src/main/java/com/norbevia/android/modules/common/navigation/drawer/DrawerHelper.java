/*
 * Connects a base activity's toolbar, action bar and DrawerLayout into one start-edge navigation
 * drawer, and lets the activity open, close, toggle and query it. The constructor runs setupDrawer
 * at once. That looks up the DrawerMenuFragment and builds an ActionBarDrawerToggle, which is
 * registered as the drawer listener. The activity forwards configuration changes and syncState to
 * that toggle. closeAndRefresh and restartWithSettings both close the drawer and rebuild the menu
 * rows, and the latter then relaunches the activity.
 */
package com.norbevia.android.modules.common.navigation.drawer;

import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class DrawerHelper {

    private final HcomBaseActivity activity;
    private final DrawerLayout drawerLayout;
    private final Toolbar toolbar;
    private final SmoothProgressBar progressBar;

    private ActionBarDrawerToggle toggle;
    private DrawerMenuFragment drawerMenu;

    public DrawerHelper(HcomBaseActivity activity,
                        DrawerLayout drawerLayout,
                        Toolbar toolbar,
                        SmoothProgressBar progressBar) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.progressBar = progressBar;

        // Runs inside the constructor, so the activity's layout, including the
        // R.id.listview_drawer fragment, must already be in place.
        setupDrawer();
    }

    public void setupDrawer() {
        activity.setupToolbar(toolbar, progressBar);

        // Null if no fragment with that id is attached yet; closeAndRefresh dereferences it
        // without a check.
        drawerMenu = (DrawerMenuFragment) activity.getSupportFragmentManager().findFragmentById(R.id.listview_drawer);

        // These calls use getSupportActionBar directly, so setupToolbar above must leave an action
        // bar in place.
        activity.getSupportActionBar().setHomeButtonEnabled(true);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);

        setupToggle();
    }

    public void toggleDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            closeDrawer();

        } else {
            openDrawer();
        }
    }

    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.START);
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(Gravity.START);
    }

    public boolean isDrawerOpen() {
        return drawerLayout.isDrawerOpen(Gravity.START);
    }

    public void closeAndRefresh() {
        closeDrawer();
        // Rows are rebuilt only while the fragment is added to the activity.
        if (drawerMenu.isAdded()) {
            drawerMenu.refreshItems();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // ActionBarDrawerToggle needs these forwarded to keep the toolbar's drawer indicator
        // matching the drawer's real state.
        toggle.onConfigurationChanged(newConfig);
    }

    public void syncState() {
        toggle.syncState();
    }

    public void restartWithSettings(boolean openSettingsDialog) {
        closeAndRefresh();

        // Relaunches the same activity class; the two extras tell the new instance whether to open
        // the settings dialog and that it was reloaded.
        Intent restart = new Intent(activity, activity.getClass());
        restart.putExtra(IntentExtraKey.TABLET_HOME_OPEN_SETTINGS_DIALOG.getQualifiedName(), openSettingsDialog);
        restart.putExtra(IntentExtraKey.ACTIVITY_RELOADED_AFTER_POS_CHANGE.getQualifiedName(), true);
        restart.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // The replacement is started before this instance finishes, and NO_ANIMATION hides the
        // swap.
        activity.startActivity(restart);
        activity.finish();
    }

    private void setupToggle() {
        toggle = new ActionBarDrawerToggle(activity, drawerLayout, toolbar, R.string.drawer_menu_open, R.string.drawer_menu_close) {

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        // Registering the toggle lets it follow drawer slides and keep the indicator in step.
        drawerLayout.setDrawerListener(toggle);
    }

}
