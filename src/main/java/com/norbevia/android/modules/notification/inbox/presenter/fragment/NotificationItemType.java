package com.norbevia.android.modules.notification.inbox.presenter.fragment;

import android.support.v4.app.Fragment;

import com.norbevia.android.modules.common.app.HotelsAndroidApplication;

public enum NotificationItemType {

	/**
	 * Each constant holds a fragment of its detail page's type; getFragment returns a new fragment
	 * of that type each time, since a fragment sits in one inbox's container only.
	 */
	WELCOME(new LocalNotificationDetailFragment()), DRIVE_DIRECT(new DriveDirectLocalNotificationDetailFragment());

	private Fragment fragment;

	private NotificationItemType(Fragment fragment) {
		this.fragment = fragment;

	}

	public Fragment getFragment() {
		return Fragment.instantiate(HotelsAndroidApplication.getAppContext(), fragment.getClass().getName());
	}
}
