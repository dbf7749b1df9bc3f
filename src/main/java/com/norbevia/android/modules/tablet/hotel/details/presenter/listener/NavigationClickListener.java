/*
 * Starts the default search navigation, built by BaseSearchNavigationFactory for the activity
 * given at construction, on each click of any view this listener is set on.
 */
package com.norbevia.android.modules.tablet.hotel.details.presenter.listener;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.norbevia.android.modules.common.navigation.factory.BaseSearchNavigationFactory;

public class NavigationClickListener implements View.OnClickListener {
	
	private final FragmentActivity activity;
	
	public NavigationClickListener(FragmentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		
		new BaseSearchNavigationFactory().buildDefaultSearchNavigation(activity).start();
	}
}
