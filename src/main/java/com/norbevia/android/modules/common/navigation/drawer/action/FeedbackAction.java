package com.norbevia.android.modules.common.navigation.drawer.action;

import android.view.View;

import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.callback.Dismissable;

/**
 * Drawer action that asks a new NavigationFactory for the OpinionLab navigation bound to the
 * activity and starts it at once; the view and parent are not used.
 */
public class FeedbackAction implements DrawerAction {
  @Override
  public void perform(HcomBaseActivity activity, View view, Dismissable parent) {
    new NavigationFactory().createOpinionLabNavigation(activity).start();
  }
}
