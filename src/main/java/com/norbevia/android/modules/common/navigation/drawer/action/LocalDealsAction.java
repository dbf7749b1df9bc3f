package com.norbevia.android.modules.common.navigation.drawer.action;

import android.view.View;

import com.norbevia.android.modules.common.navigation.drawer.listener.LocalDealsSearchAction;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.callback.Dismissable;

/**
 * Drawer action that creates a new LocalDealsSearchAction for the activity on each call and
 * forwards the view to its onClick. The drawer entry thus goes through the same location-aware
 * click handling as that listener.
 */
public class LocalDealsAction implements DrawerAction {
  @Override
  public void perform(HcomBaseActivity activity, View view, Dismissable parent) {
    LocalDealsSearchAction localDealsSearchAction = new LocalDealsSearchAction(activity);
    localDealsSearchAction.onClick(view);
  }
}
