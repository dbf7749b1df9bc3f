package com.norbevia.android.modules.common.navigation.drawer.action;

import android.view.View;

import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.callback.Dismissable;
import com.norbevia.android.modules.trips.list.loading.TripsListLoader;

/**
 * Drawer action that only asks a new TripsListLoader to refresh for the activity; it makes no
 * navigation call itself.
 */
public class TripsAction implements DrawerAction {
  @Override
  public void perform(HcomBaseActivity activity, View view, Dismissable parent) {
    new TripsListLoader(activity).refresh();
  }
}
