/*
 * Wraps a DrawerHelper for a base activity: setupDrawer looks up the toolbar, drawer layout and
 * progress bar in the activity's view tree and builds the helper, and the other methods forward
 * lifecycle, configuration and back events to it. setupDrawer must run after the layout is
 * inflated and before any other method, because the helper is null until then. A back press closes
 * an open drawer first and leaves the screen only when the drawer is already closed.
 */
package com.norbevia.android.modules.common.presenter.base.lifecycle;

import android.content.res.Configuration;
import android.support.v4.app.NavUtils;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.navigation.drawer.DrawerHelper;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.homepage.HomePageBaseActivity;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class NavigationController {

    private HcomBaseActivity activity;
    private int drawerLayoutId;
    private DrawerHelper drawerController;

    public NavigationController(HcomBaseActivity activity, int drawerLayoutId) {
        this.activity = activity;
        this.drawerLayoutId = drawerLayoutId;
    }

    public void setupDrawer() {
        final Toolbar toolbar = (Toolbar) activity.findViewById(R.id.material_drawer_toolbar);
        // The drawer layout id comes from the caller, while the toolbar and progress bar ids are
        // fixed.
        final DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(drawerLayoutId);
        final SmoothProgressBar progressBar = (SmoothProgressBar) activity.findViewById(R.id.progress_bar);
        drawerController = new DrawerHelper(activity, drawerLayout, toolbar, progressBar);
    }

    public void syncDrawerState() {
        drawerController.syncState();
    }

    public void closeDrawer() {
        drawerController.closeDrawer();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        drawerController.onConfigurationChanged(newConfig);
    }

    /**
     * Both post-create and post-resume close the drawer and refresh it.
     */
    public void onPostCreate() {
        drawerController.closeAndRefresh();
    }

    public void onPostResume() {
        drawerController.closeAndRefresh();
    }

    public DrawerHelper getDrawerController() {
        return drawerController;
    }

    public void onBackPressed() {
        if (drawerController.isDrawerOpen()) {
            drawerController.closeDrawer();
        } else {
            navigateUpOrFinish();
        }
    }

    private void navigateUpOrFinish() {
        // Home page activities finish; every other activity navigates up to the parent declared
        // for it, through NavUtils.
        if (activity instanceof HomePageBaseActivity) {
            activity.finish();
        } else {
            NavUtils.navigateUpFromSameTask(activity);
            // Called right after navigating, so the fade animations replace the default
            // transition.
            activity.overridePendingTransition(R.anim.fade_in_animation, R.anim.fade_out_animation);
        }
    }
}
