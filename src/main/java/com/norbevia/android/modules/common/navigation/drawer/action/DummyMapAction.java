/*
 * Drawer action that opens DummyMapActivity with a plain explicit intent built from the calling
 * activity; it adds no extras or flags and ignores the view and the parent.
 */
package com.norbevia.android.modules.common.navigation.drawer.action;

import android.content.Intent;
import android.view.View;

import com.norbevia.android.modules.common.map.dummy.DummyMapActivity;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.callback.Dismissable;

public class DummyMapAction implements DrawerAction {
  @Override
  public void perform(HcomBaseActivity activity, View view, Dismissable parent) {
    // The activity serves as the Context, so the new screen starts in the activity's own task.
    Intent dummyMapIntent = new Intent(activity, DummyMapActivity.class);
    activity.startActivity(dummyMapIntent);
  }

}
