package com.norbevia.android.modules.common.navigation.drawer.action;

import android.view.View;

import com.norbevia.android.modules.authentication.model.signout.observer.SignOutAsyncTaskObserver;
import com.norbevia.android.modules.authentication.model.signout.presenter.asynctask.SignOutAsyncTask;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.callback.Dismissable;
import com.norbevia.android.modules.common.presenter.task.TaskExecutor;

/**
 * Drawer action that signs the user out through a SignOutAsyncTask submitted with
 * TaskExecutor.executeSerial. It is the only action shown that uses the Dismissable parent: the
 * parent goes to the SignOutAsyncTaskObserver together with the activity, and the task also gets a
 * fixed true.
 */
public class SignOutAction implements DrawerAction {
  @Override
  public void perform(HcomBaseActivity activity, View view, Dismissable parent) {
    TaskExecutor.executeSerial(new SignOutAsyncTask(activity, new SignOutAsyncTaskObserver(activity, parent), true));
  }
}
