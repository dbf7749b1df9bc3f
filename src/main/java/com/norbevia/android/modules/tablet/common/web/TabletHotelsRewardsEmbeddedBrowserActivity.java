/*
 * Tablet rewards page: an embedded browser with a drawer that sets its own menu and title, sends
 * up navigation to the home page, and records a rewards tracking event on each resume. Session
 * changes, change notifications and drawer refreshes all restart the rewards navigation instead of
 * reloading in place.
 */
package com.norbevia.android.modules.tablet.common.web;

import android.content.Intent;
import android.view.Menu;

import com.norbevia.android.R;
import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.injection.component.RewardsBrowserComponent;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.navigation.drawer.DrawerMenuItem;
import com.norbevia.android.modules.common.navigation.factory.RewardsNavigationFactory;
import com.norbevia.android.modules.common.presenter.callback.Dismissable;
import com.norbevia.android.modules.homepage.presenter.HomePageActivity;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.android.util.ToolbarHelper;

public class TabletHotelsRewardsEmbeddedBrowserActivity extends TabletEmbeddedBrowserActivityWithToolbar implements Dismissable {

    /**
     * Package-private so the generated members injector can assign it; it stays null until
     * injectDependencies has run.
     */
    ExperimentTracker tracker;

    @Override
    protected void injectDependencies() {
        super.injectDependencies();
        RewardsBrowserComponent.RewardsBrowserComponentFactory.create().injectTabletBrowser(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.tab_hot_rew_p_ab_menu, menu);
        ToolbarHelper.setTitleRes(getSupportActionBar(), R.string.your_rewards_page_title);

        return true;
    }

    @Override
    public Intent getParentActivityIntent() {
        return new Intent(this, HomePageActivity.class);
    }

    @Override
    protected void onResumeHook() {
        tracker.trackHotelsRewards();
    }

    @Override
    public void onSessionChanged() {
        super.onSessionChanged();
        // Runs after the parent's controller refresh; a sign-in result reaches here through
        // onResultReceived.
        sendReloadEvent(false);
    }

    @Override
    public void notifyChanged() {
        super.notifyChanged();
        sendReloadEvent(false);
    }

    @Override
    public void onDrawerRefresh() {
        super.onDrawerRefresh();
        // Only the drawer refresh passes true, so only that relaunch asks for the settings dialog.
        sendReloadEvent(true);
    }

    @Override
    public DrawerMenuItem getSelectedItem() {
        // With a stored user the drawer highlights YOUR_REWARDS, otherwise REWARDS.
        return UserSessionManager.getInstance().hasStoredUser(this) ? DrawerMenuItem.YOUR_REWARDS : DrawerMenuItem.REWARDS;
    }

    /**
     * The same flag fills both extras, so the relaunched screen sees matching reload and
     * open-settings values.
     */
    private void sendReloadEvent(boolean openSettings) {
        new RewardsNavigationFactory().createRewardsNavigation(this)
                .putExtra(IntentExtraKey.ACTIVITY_RELOADED_AFTER_POS_CHANGE.getQualifiedName(), openSettings)
                .putExtra(IntentExtraKey.TABLET_HOME_OPEN_SETTINGS_DIALOG.getQualifiedName(), openSettings).start();
    }
}
