/*
 * Drawer action that returns to the home screen through a recreate navigation, passing along
 * whether the activity was reloaded after a point-of-sale change.
 */
package com.norbevia.android.modules.common.navigation.drawer.action;

import android.content.Intent;
import android.view.View;

import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.callback.Dismissable;

public class HomeAction implements DrawerAction {
  @Override
  public void perform(HcomBaseActivity activity, View view, Dismissable parent) {
    // FLAG_ACTIVITY_SINGLE_TOP makes Android reuse the home activity if it already sits on top of
    // the stack instead of stacking a second copy.
    new NavigationFactory()
        .createHomeRecreateNavigation(activity, activity.wasReloadedAfterPosChange())
        .addIntentFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        .launch();
  }
}
