package com.norbevia.android.modules.notification.inbox.presenter.fragment;

import android.support.v4.app.Fragment;

public enum NotificationItemType {

	/**
	 * Each constant holds a single fragment created when the enum initializes, and getFragment
	 * returns that same instance every time.
	 */
	WELCOME(new LocalNotificationDetailFragment()), DRIVE_DIRECT(new DriveDirectLocalNotificationDetailFragment());

	private Fragment fragment;

	private NotificationItemType(Fragment fragment) {
		this.fragment = fragment;

	}

	public Fragment getFragment() {
		return fragment;
	}
}
