/*
 * Drawer action that starts the booking navigation built by NavigationFactory, with the activity
 * as its host.
 */
package com.norbevia.android.modules.common.navigation.drawer.action;

import android.view.View;

import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.callback.Dismissable;

public class PlannerDrawerAction
  implements DrawerAction
{
  @Override
  public void perform(HcomBaseActivity paramHcomBaseActivity, View paramView, Dismissable paramDismissable)
  {
    new NavigationFactory().createBookingNavigation(paramHcomBaseActivity).start();
  }
}
