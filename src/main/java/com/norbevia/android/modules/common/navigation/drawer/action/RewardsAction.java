package com.norbevia.android.modules.common.navigation.drawer.action;

import android.view.View;

import com.norbevia.android.modules.common.navigation.factory.RewardsNavigationFactory;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.callback.Dismissable;

/**
 * Drawer action shared by the REWARDS and YOUR_REWARDS entries: it builds the rewards navigation
 * for the activity with RewardsNavigationFactory and starts it.
 */
public class RewardsAction implements DrawerAction {
  @Override
  public void perform(HcomBaseActivity activity, View view, Dismissable parent) {
    new RewardsNavigationFactory().createRewardsNavigation(activity).start();
  }
}
