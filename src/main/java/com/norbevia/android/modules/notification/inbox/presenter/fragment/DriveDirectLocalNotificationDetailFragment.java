/*
 * Shows a fixed detail page for the local drive-direct inbox message. onCreateView inflates the
 * layout and fills in a date, a brand-named message and a button. onCreate injects the tracker
 * before any view exists, so onResume can report a detail view on each resume.
 */
package com.norbevia.android.modules.notification.inbox.presenter.fragment;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.analytics.NotificationTracker;
import com.norbevia.android.injection.component.NotificationComponent.NotificationComponentFactory;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.common.presenter.base.fragment.HcomBaseFragment;
import com.norbevia.android.modules.loyalty.promo.BrandWrFeature;
import com.norbevia.android.storage.preference.AppPreferences;
import com.norbevia.android.storage.preference.AppPreferences.PreferenceKey;
import com.norbevia.android.util.DeviceUtils;

import java.util.Calendar;

public class DriveDirectLocalNotificationDetailFragment extends HcomBaseFragment {

	/**
	 * Package-private so the injector in this package can assign it; it stays null until the
	 * inject call in onCreate.
	 */
	NotificationTracker presenter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before onResume, which calls presenter.
		NotificationComponentFactory.create().inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_drivedirect_local_notification_detail, container, false);
		bindViews(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		presenter.trackNotificationDetails();
	}

	private void bindViews(View view) {
		TextView dateView = (TextView) view.findViewById(R.id.drive_direct_notification_local_date);
		// If the first-start date was never stored, the current time is the default, so the page
		// shows today's date.
		long startDate = AppPreferences.getInstance().getLong(PreferenceKey.APP_NEW_VERSION_FIRST_START_DATE, getActivity(), Calendar.getInstance().getTimeInMillis());
		dateView.setText(DateFormat.getMediumDateFormat(getActivity()).format(startDate));

		String brandName = getString(R.string.brand_name);

		LinearLayout driveDirectView = (LinearLayout) view.findViewById(R.id.drive_direct_local_notification_with_button);
		((TextView) driveDirectView.findViewById(R.id.drive_direct_notification_local_item_title)).setText(R.string.drive_direct_message_header);
		((TextView) driveDirectView.findViewById(R.id.drive_direct_notification_local_item_text)).setText(getString(R.string.drive_direct_message,
				brandName));
		((TextView) driveDirectView.findViewById(R.id.drive_direct_notification_local_item_title)).setText(R.string.drive_direct_message_header);

		// The spacer is kept only on a tablet UI that is not a large screen; on phone UIs and on
		// large screens it is removed from layout.
		if (!DeviceUtils.isTabletUi(getActivity()) || DeviceUtils.isLargeScreen()) {
			driveDirectView.findViewById(R.id.drive_direct_notification_local_item_spacer).setVisibility(View.GONE);
		}
		driveDirectView.findViewById(R.id.drive_direct_notification_local_item_button).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each click builds a new NavigationFactory and launches home navigation from the
				// host activity.
				new NavigationFactory().createHomeNavigation(DriveDirectLocalNotificationDetailFragment.this.getActivity()).launch();
			}
		});

		// The WR icon is hidden rather than removed, so the layout keeps one shape whether or not
		// the feature is on.
		if (!BrandWrFeature.isEnabled()) {
			view.findViewById(R.id.drive_direct_hotel_image_wr_icon).setVisibility(View.GONE);
		}
	}
}
