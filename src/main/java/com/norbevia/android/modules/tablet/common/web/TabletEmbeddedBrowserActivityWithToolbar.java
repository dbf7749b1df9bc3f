/*
 * Abstract tablet browser activity that adds a navigation drawer, driven by a NavigationController
 * created in onCreate. Lifecycle callbacks forward to that controller: drawer state is synced
 * after resume, the drawer is closed on pause, and back presses go to it instead of the base
 * class. A sign-in result or a session change makes the controller rerun its onPostCreate, and a
 * drawer refresh restarts the drawer helper with settings.
 */
package com.norbevia.android.modules.tablet.common.web;

import android.os.Bundle;

import com.norbevia.android.R;
import com.norbevia.android.modules.authentication.model.signin.local.SignInResult;
import com.norbevia.android.modules.common.navigation.drawer.DrawerControllable;
import com.norbevia.android.modules.common.navigation.drawer.DrawerHelper;
import com.norbevia.android.modules.common.navigation.drawer.DrawerItemProvider;
import com.norbevia.android.modules.common.presenter.base.lifecycle.NavigationController;

public abstract class TabletEmbeddedBrowserActivityWithToolbar
        extends TabletEmbeddedBrowserActivity
        implements DrawerControllable, DrawerItemProvider {

    /**
     * Assigned only in onCreate, so every method here that uses it needs onCreate to have run
     * first.
     */
    private NavigationController toolbarPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbarPresenter = new NavigationController(this, R.id.web_p_embeddedbrowser_base_drawer_layout);
        toolbarPresenter.setupDrawer();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.web_p_embeddedbrowser_with_toolbar;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        toolbarPresenter.syncDrawerState();
    }

    @Override
    protected void onPause() {
        super.onPause();
        toolbarPresenter.closeDrawer();
    }

    @Override
    public void onBackPressed() {
        toolbarPresenter.onBackPressed();
    }

    @Override
    public void onResultReceived(Object resultObject) {
        super.onResultReceived(resultObject);
        toolbarPresenter.onPostResume();
        // Only sign-in results count as a session change; other results just rerun the
        // controller's onPostResume.
        if (resultObject instanceof SignInResult) {
            onSessionChanged();
        }
    }

    @Override
    public DrawerHelper getDrawerHelper() {
        return toolbarPresenter.getDrawerController();
    }

    @Override
    public void onSessionChanged() {
        super.onSessionChanged();

        toolbarPresenter.onPostCreate();
    }

    @Override
    public void onDrawerRefresh() {
        super.onDrawerRefresh();
        getDrawerHelper().restartWithSettings(true);
    }
}
