/*
 * Drawer action that hands the activity to CallUsHelper.callUs; the view and the Dismissable
 * parent are ignored, so nothing is dismissed here.
 */
package com.norbevia.android.modules.common.navigation.drawer.action;

import android.view.View;

import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.callback.Dismissable;
import com.norbevia.android.util.CallUsHelper;

public class CallUsAction implements DrawerAction {
  @Override
  public void perform(HcomBaseActivity activity, View view, Dismissable parent) {
    CallUsHelper.callUs(activity);
  }
}
