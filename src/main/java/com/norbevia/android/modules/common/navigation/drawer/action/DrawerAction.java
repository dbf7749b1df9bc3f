/*
 * Contract run when a drawer entry is chosen: perform receives the hosting activity, a view and a
 * Dismissable parent that an implementation may pass on or ignore.
 */
package com.norbevia.android.modules.common.navigation.drawer.action;

import android.view.View;

import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.callback.Dismissable;

public interface DrawerAction {
  public void perform(HcomBaseActivity activity, View view, Dismissable parent);
}
