package com.norbevia.android.modules.common.navigation.drawer.action;

import android.view.View;

import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.callback.Dismissable;

/**
 * Drawer action that launches whatever default navigation NavigationFactory builds for the
 * activity; despite the entry's name, no info-specific screen is chosen here, and the view and
 * parent are unused.
 */
public class InfoAction implements DrawerAction {
  @Override
  public void perform(HcomBaseActivity activity, View view, Dismissable parent) {
    new NavigationFactory().createDefaultNavigation(activity).launch();
  }
}
