/*
 * Holds one host activity and hands it to the injection graph. It also supplies the activity's two
 * spice managers and a new ActivityLifecycleDelegate built from an activity and an
 * ExperimentTracker; ActivityProvider reads the held activity through getActivity.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.base.lifecycle.ActivityLifecycleDelegate;
import com.norbevia.android.analytics.ExperimentTracker;
import com.octo.android.robospice.SpiceManager;

public class ActivityModule {

	private final HcomBaseActivity activity;

	public ActivityModule(final HcomBaseActivity activity) {
		this.activity = activity;
	}

	public HcomBaseActivity getActivity(){
		return activity;
	}

	/**
	 * Returns the same instance as getActivity, the one stored by the constructor.
	 */
	HcomBaseActivity getHostActivity() {
		return activity;
	}

	/**
	 * Reads the manager from the activity argument, not from the field, so the result depends on
	 * which activity the caller passes.
	 */
	SpiceManager provideSpiceManager(final HcomBaseActivity activity) {
		return activity.getSpiceManager();
	}

	SpiceManager provideOfflineSpiceManager(final HcomBaseActivity activity) {
		return activity.getOfflineSpiceManager();
	}

	/**
	 * Each call builds a new delegate.
	 */
	ActivityLifecycleDelegate provideActivityPresenter(final HcomBaseActivity activity, final ExperimentTracker dataStore) {
		return new ActivityLifecycleDelegate(activity, dataStore);
	}
}
