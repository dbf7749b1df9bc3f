/*
 * IntentNavigation variant whose one step is pointing the supplied intent at TripPlannerActivity.
 */
package com.norbevia.android.modules.common.navigation.intents;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.planner.TripPlannerActivity;

public class TripPlannerNavigation
  extends IntentNavigation
{
  public TripPlannerNavigation(FragmentActivity paramFragmentActivity, Intent paramIntent, DialogFactory paramDialogFactory)
  {
    super(paramFragmentActivity, paramIntent, paramDialogFactory);
  }
  
  @Override
  protected void prepareIntent(Intent paramIntent)
  {
    // Sets only the explicit component, using the activity as package context. The intent's
    // action, extras and flags stay as the caller set them.
    paramIntent.setClass(getActivity(), TripPlannerActivity.class);
  }
}
