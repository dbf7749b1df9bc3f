/*
 * Builds the welcome message detail page: a header with a date and a brand-named greeting, a set
 * of feature items, and a getting-started item whose button opens home. Two flags decide which
 * items appear and which string variants are used: the WR feature and the brand sign-in config
 * value. bindViews reads both once and passes them to every binding step. The tracker is injected
 * in onCreate and used in onResume to record a detail view.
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
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.remoteconfig.MvtConfiguration;
import com.norbevia.android.injection.component.NotificationComponent.NotificationComponentFactory;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.common.presenter.base.fragment.HcomBaseFragment;
import com.norbevia.android.modules.loyalty.promo.BrandWrFeature;
import com.norbevia.android.modules.notification.inbox.view.NotificationItemViewHolder;
import com.norbevia.android.storage.preference.AppPreferences;
import com.norbevia.android.storage.preference.AppPreferences.PreferenceKey;
import com.norbevia.android.util.DeviceUtils;
import com.norbevia.android.util.StringUtils;
import com.norbevia.android.util.ValueChecks;

import java.util.Calendar;

public class LocalNotificationDetailFragment extends HcomBaseFragment {

	/**
	 * Assigned by LocalNotificationDetailFragmentInjector during onCreate.
	 */
	NotificationTracker presenter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NotificationComponentFactory.create().inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_local_notification_detail, container, false);
		bindViews(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		presenter.trackNotificationDetails();
	}

	private void bindViews(View view) {
		// Read once here so the sign-in, WR and getting-started sections all see the same values
		// within one bind.
		boolean wrFeatureEnabled = BrandWrFeature.isEnabled();
		boolean isBrandSignInEnabled = AppConfig.getBoolean(ConfigKey.BRAND_SIGN_IN_ENABLED);

		bindHeader(view);
		bindNotificationItems(view, wrFeatureEnabled, isBrandSignInEnabled);
		bindGetStartedItem(view, wrFeatureEnabled, isBrandSignInEnabled);
	}

	private void bindHeader(View view) {
		TextView dateView = (TextView) view.findViewById(R.id.notification_local_date);
		TextView welcomeTextView = (TextView) view.findViewById(R.id.notification_local_welcome_text);
		// Falls back to the current time when no first-start date is stored.
		long startDate = AppPreferences.getInstance().getLong(PreferenceKey.APP_NEW_VERSION_FIRST_START_DATE, getActivity(), Calendar.getInstance().getTimeInMillis());
		dateView.setText(DateFormat.getMediumDateFormat(getActivity()).format(startDate));
		welcomeTextView.setText(getString(R.string.loc_not_title, getString(R.string.brand_name)));
	}

	private void bindNotificationItems(View view, boolean wrFeatureEnabled, boolean isBrandSignInEnabled) {
		LinearLayout signinView = (LinearLayout) view.findViewById(R.id.local_notification_signin_item);
		// With sign-in enabled the item is filled in; otherwise it is hidden, with a null check so
		// a layout without this item is tolerated.
		if (isBrandSignInEnabled) {
			NotificationItemViewHolder signin = new NotificationItemViewHolder(signinView);
			signin.getIcon().setImageResource(R.drawable.not_p_local_01_signin);
			signin.getTitle().setText(getString(R.string.loc_not_sign_in_title, getString(R.string.brand_name)));
			// The sign-in message varies with the WR flag, giving four possible sign-in outcomes
			// across both flags.
			signin.getText().setText(wrFeatureEnabled ? R.string.loc_not_sign_in_message_with_wr : R.string.loc_not_sign_in_message_without_wr);
		} else if (signinView != null) {
			signinView.setVisibility(View.GONE);
		}
		// Booking, messages and deals items are filled in whatever the flags say.
		LinearLayout bookingView = (LinearLayout) view.findViewById(R.id.local_notification_booking_item);
		NotificationItemViewHolder booking = new NotificationItemViewHolder(bookingView);
		booking.getIcon().setImageResource(R.drawable.not_p_local_02_booking);
		booking.getTitle().setText(R.string.loc_not_bookings_title);
		booking.getText().setText(R.string.loc_not_bookings_message);
		LinearLayout messagesView = (LinearLayout) view.findViewById(R.id.local_notification_messages_item);
		NotificationItemViewHolder messages = new NotificationItemViewHolder(messagesView);
		messages.getIcon().setImageResource(R.drawable.not_p_local_03_updates);
		messages.getTitle().setText(R.string.loc_not_notifications_title);
		messages.getText().setText(R.string.loc_not_notifications_message);
		LinearLayout dealsView = (LinearLayout) view.findViewById(R.id.local_notification_deals_item);
		NotificationItemViewHolder deals = new NotificationItemViewHolder(dealsView);
		deals.getIcon().setImageResource(R.drawable.not_p_local_04_deals);
		deals.getTitle().setText(R.string.loc_not_deals_title);
		// The deals text embeds the hotel count from getHotelCountText.
		deals.getText().setText(getString(R.string.loc_not_deals_message, getHotelCountText()));
		LinearLayout wrView = (LinearLayout) view.findViewById(R.id.local_notification_wr_item);
		// When WR is on, its item shows a visible disclaimer comment; when off, the item is hidden
		// and the getting-started placeholder is shown in its place.
		if (wrFeatureEnabled) {
			NotificationItemViewHolder wr = new NotificationItemViewHolder(wrView);
			wr.getIcon().setImageResource(R.drawable.not_p_local_05_wr);
			wr.getTitle().setText(R.string.loc_not_wr_title);
			wr.getText().setText(R.string.loc_not_wr_message);
			wr.getComment().setVisibility(View.VISIBLE);
			wr.getComment().setText(R.string.loc_not_wr_disclaimer);
		} else {
			view.findViewById(R.id.local_notification_getstarted_placeholder).setVisibility(View.VISIBLE);
			wrView.setVisibility(View.GONE);
		}
	}

	/**
	 * Reads the hotel count from remote config, cast to String. A blank value falls back to the
	 * number_of_hotels integer resource. The result then passes through
	 * StringUtils.replaceSpacesWithNbsp before it is returned.
	 */
	private String getHotelCountText() {
		String value = (String) MvtConfiguration.getInstance().getValue(ConfigKey.GLOBAL_HOTEL_COUNT);

		if (ValueChecks.isBlankText(value)) {
			value = Integer.toString(getResources().getInteger(R.integer.number_of_hotels));
		}

		return StringUtils.replaceSpacesWithNbsp(value);
	}

	/**
	 * The title is set in every case. The body text shows only when brand sign-in is enabled, and
	 * its variant follows the WR flag. Otherwise the body text is hidden.
	 */
	private void bindGetStartedItem(View view, boolean wrFeatureEnabled, boolean isBrandSignInEnabled) {
		LinearLayout gettingstartedView = (LinearLayout) view.findViewById(R.id.local_notification_getstarted_item);
		TextView gettingstartedViewTitle = (TextView) gettingstartedView.findViewById(R.id.notification_local_item_title);
		TextView gettingstartedViewText = (TextView) gettingstartedView.findViewById(R.id.notification_local_item_text);
		gettingstartedViewTitle.setText(R.string.loc_not_get_started_title);

		if (isBrandSignInEnabled) {
			gettingstartedViewText.setText(wrFeatureEnabled ? R.string.loc_not_get_started_message_with_wr : R.string.loc_not_get_started_message_without_wr);
		} else {
			gettingstartedViewText.setVisibility(View.GONE);
		}

		// Same spacer rule as the drive-direct page: kept only on a tablet UI that is not a large
		// screen.
		if (!DeviceUtils.isTabletUi(getActivity()) || DeviceUtils.isLargeScreen()) {
			gettingstartedView.findViewById(R.id.notification_local_item_spacer).setVisibility(View.GONE);
		}

		gettingstartedView.findViewById(R.id.notification_local_item_button).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens home navigation from the host activity on each tap.
				new NavigationFactory().createHomeNavigation(LocalNotificationDetailFragment.this.getActivity()).launch();
			}
		});
	}
}
