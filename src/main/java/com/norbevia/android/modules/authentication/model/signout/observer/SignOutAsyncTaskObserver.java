package com.norbevia.android.modules.authentication.model.signout.observer;

import com.norbevia.android.modules.authentication.model.signout.local.SignOutResult;
import com.norbevia.android.modules.common.exacttarget.provider.ExactTargetEventSetFactory;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.callback.Dismissable;
import com.norbevia.android.modules.common.presenter.task.TaskObserver;
import com.norbevia.android.modules.hoteldetails.util.HotelDetailsSignOutHandler;

/**
 * Invoked by the sign out async task after completion. Runs the presentation logic that follows the sign out.
 */
public class SignOutAsyncTaskObserver implements TaskObserver<SignOutResult> {
	private HcomBaseActivity activity;
	private Dismissable afterSignOutCallback;

	public SignOutAsyncTaskObserver(HcomBaseActivity activity, Dismissable afterSignOutCallback) {
		this.activity = activity;
		this.afterSignOutCallback = afterSignOutCallback;
	}

	@Override
	public void onAborted() {
		// do nothing
	}

	/**
	 * Runs the hotel details handling first, then the profile update, then the callback check. The
	 * profile is read here, after the sign-out task has finished.
	 */
	@Override
	public void onResult(SignOutResult signOutResult) {
		HotelDetailsSignOutHandler.handleSignOut(activity);

		// send user profile update to ET when signing out
		new ExactTargetEventSetFactory(activity).createEventSet().getSignOutEvent().sendEvent();

		if (signOutResult.isSuccess()) {
			afterSignOutCallback.notifyChanged();
		}
	}

}
