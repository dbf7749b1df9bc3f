/*
 * Rewards page in the toolbar browser. Its tracker is injected in injectMembers and fires on every
 * resume through onResumeHook. Refresh, content change and POS change each restart the rewards
 * screen through RewardsNavigationFactory; the POS case is flagged with
 * ACTIVITY_RELOADED_AFTER_POS_CHANGE. The drawer item shown as selected depends on whether a user
 * is stored.
 */
package com.norbevia.android.modules.web.presenter;

import android.content.Intent;
import android.view.Menu;

import com.norbevia.android.R;
import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.injection.component.RewardsBrowserComponent;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.navigation.drawer.DrawerItemProvider;
import com.norbevia.android.modules.common.navigation.drawer.DrawerMenuItem;
import com.norbevia.android.modules.common.navigation.factory.RewardsNavigationFactory;
import com.norbevia.android.modules.common.presenter.callback.Dismissable;
import com.norbevia.android.modules.common.presenter.callback.Refreshable;
import com.norbevia.android.modules.homepage.presenter.HomePageActivity;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.android.util.ToolbarHelper;

public class HotelsRewardsEmbeddedBrowserActivity extends EmbeddedBrowserWithToolbarActivity
        implements DrawerItemProvider, Refreshable, Dismissable {

    /**
     * Set by injectBrowser in injectMembers and used in onResumeHook.
     */
    ExperimentTracker rewardsManager;

    @Override
    protected void injectMembers() {
        super.injectMembers();
        RewardsBrowserComponent.RewardsBrowserComponentFactory.create().injectBrowser(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.hot_rew_p_ab_menu, menu);

        ToolbarHelper.setTitleRes(getSupportActionBar(), R.string.your_rewards_page_title);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result whose request and result codes are both 63 re-runs the navigation
        // controller's post-create and then refreshes. Any other result goes to the base class.
        if (resultCode == 63 && requestCode == 63) {
            getNavigationController().onPostCreate();
            refresh();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public Intent getParentActivityIntent() {
        // Up navigation goes to the home page.
        return new Intent(this, HomePageActivity.class);
    }

    @Override
    protected void onResumeHook() {
        rewardsManager.trackHotelsRewards();
    }

    @Override
    public void onPosChanged() {
        super.onPosChanged();
        sendReloadBroadcast(true);
    }

    @Override
    public void refresh() {
        super.refresh();
        sendReloadBroadcast(false);
    }

    @Override
    public void notifyChanged() {
        super.notifyChanged();
        sendReloadBroadcast(false);
    }

    private void sendReloadBroadcast(boolean restartDrawer) {
        // Starts a fresh rewards navigation rather than reloading the web view. The extra is true
        // only for a POS change.
        new RewardsNavigationFactory()
                .createRewardsNavigation(this)
                .putExtra(IntentExtraKey.ACTIVITY_RELOADED_AFTER_POS_CHANGE.getQualifiedName(), Boolean.valueOf(restartDrawer))
                .start();
    }

    @Override
    public DrawerMenuItem getSelectedItem() {
        // A stored user selects YOUR_REWARDS; without one, REWARDS is selected.
        return UserSessionManager.getInstance().hasStoredUser(this) ? DrawerMenuItem.YOUR_REWARDS : DrawerMenuItem.REWARDS;
    }
}
