package com.norbevia.android.modules.common.navigation.drawer.action;

import android.view.View;

import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.callback.Dismissable;

/**
 * Drawer action that launches the settings navigation for the activity, always passing a fixed
 * false as the second argument; the view and parent are not used.
 */
public class SettingsAction implements DrawerAction {
  @Override
  public void perform(HcomBaseActivity activity, View view, Dismissable parent) {
    new NavigationFactory().createSettingsNavigation(activity, false).launch();
  }
}
