/*
 * Click listener that, on each click, builds a new search navigation for the activity given at
 * construction and starts it; the clicked view is not used.
 */
package com.norbevia.android.modules.common.navigation.drawer;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.norbevia.android.modules.common.navigation.factory.SearchNavigationFactory;

public class SearchClickListener implements View.OnClickListener {
  private final FragmentActivity activity;

  public SearchClickListener(FragmentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    new SearchNavigationFactory().buildSearchNavigation(activity).start();
  }
}
