package com.norbevia.android.modules.common.navigation.drawer.action;

import android.view.View;

import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.callback.Dismissable;

/**
 * Drawer action that launches the notification list navigation built by a new NavigationFactory
 * for the activity; the view and parent are ignored.
 */
public class MessagesAction implements DrawerAction {
  @Override
  public void perform(HcomBaseActivity activity, View view, Dismissable parent) {
    new NavigationFactory().createNotificationListNavigation(activity).launch();
  }
}
