/*
 * Shows a share dialog with email, Facebook and other choices for a SharedInfo and a ShareType
 * passed in as arguments. onCreate injects the trackers and the bandwidth manager. onCreateView
 * reads the shared info, binds the views and wires the click handlers. onActivityCreated creates
 * the ShareController. Each click builds a fresh ShareOption, hands it to the controller, closes
 * the dialog and records a tracking event. The share type picks the message provider and the email
 * generator, but only the email click routes its tracking by type.
 */
package com.norbevia.android.modules.common.share.dialog.presenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norbevia.android.R;
import com.norbevia.android.analytics.HotelDetailsTracker;
import com.norbevia.android.analytics.MapPresenter;
import com.norbevia.android.injection.component.ShareComponent;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.listeners.ClickListener;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.base.fragment.HcomBaseDialogFragment;
import com.norbevia.android.modules.common.share.controller.ShareController;
import com.norbevia.android.modules.common.share.dialog.view.ShareDialogViews;
import com.norbevia.android.modules.common.share.option.base.PdpMessageProvider;
import com.norbevia.android.modules.common.share.option.base.ShareMessageProvider;
import com.norbevia.android.modules.common.share.option.base.ShareOption;
import com.norbevia.android.modules.common.share.option.base.TripsMessageProvider;
import com.norbevia.android.modules.common.share.option.facebook.FacebookShareOption;
import com.norbevia.android.modules.common.share.option.other.OtherShareOption;
import com.norbevia.android.modules.common.share.option.email.EmailShareOption;
import com.norbevia.android.modules.common.share.option.email.model.EmailMessageGenerator;
import com.norbevia.android.modules.common.share.option.email.model.PDPEmailMessageGenerator;
import com.norbevia.android.modules.common.share.option.email.model.TripsEmailMessageGenerator;
import com.norbevia.android.modules.common.share.option.model.SharedInfo;

import javax.inject.Inject;

import dagger.Lazy;

public class ShareDialogFragment extends HcomBaseDialogFragment {

	/**
	 * Bundle keys written in newInstance and read back by readSharedInfo and setupOptions.
	 */
	private static final String EXTRA_SHARED_INFO = ".shared_info";
	private static final String EXTRA_TYPE = ".type";

	public static enum ShareType {
		PDP, TRIPS
	}

	/**
	 * Lazy wrappers delay creating each tracker until a share is first tracked.
	 */
	@Inject
	Lazy<HotelDetailsTracker> pdpTrackerProvider;

	@Inject
	LowBandwidthManager imageConfig;

	@Inject
	Lazy<MapPresenter> tripsTrackerProvider;

	private ShareDialogViews shareViews;
	private ShareController shareAction;
	private SharedInfo sharedInfo;

	/**
	 * Both values are stored as Serializable arguments, so SharedInfo must be serializable.
	 * Android restores arguments when the fragment is recreated.
	 */
	public static ShareDialogFragment newInstance(SharedInfo sharedInfo, ShareType shareType) {
		ShareDialogFragment shareFragment = new ShareDialogFragment();
		Bundle arguments = new Bundle();
		arguments.putSerializable(EXTRA_SHARED_INFO, sharedInfo);
		arguments.putSerializable(EXTRA_TYPE, shareType);
		shareFragment.setArguments(arguments);
		return shareFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection runs before onCreateView, so imageConfig and the trackers are set before any
		// click handler can read them.
		ShareComponent.ShareComponentFactory.create().inject(this);
		setStyle(STYLE_NO_FRAME, R.style.pop_up_card_dialog_style_share);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View dialogView = inflater.inflate(R.layout.share_dialog, container);

		// initViews must come before setupOptions, which reads shareViews. sharedInfo is read by
		// the handlers only when a click happens.
		readSharedInfo();
		initViews(dialogView);
		setupOptions();

		return dialogView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Clicks depend on this having run, because startAndDismiss calls into shareAction.
		shareAction = new ShareController(getBaseActivity());
	}

	private void readSharedInfo() {
		sharedInfo = (SharedInfo) getArguments().getSerializable(EXTRA_SHARED_INFO);
	}

	private void initViews(View dialogView) {
		shareViews = new ShareDialogViews(dialogView);
	}

	private void setupOptions() {
		final ShareType shareType = (ShareType) getArguments().getSerializable(EXTRA_TYPE);
		// Held in a final local so the anonymous listeners can capture it.
		final HcomBaseActivity activity = getBaseActivity();

		final EmailMessageGenerator messageGenerator;
		final ShareMessageProvider messageProvider;

		// Any type other than TRIPS takes the PDP branch.
		if (shareType.equals(ShareType.TRIPS)) {
			messageProvider = new TripsMessageProvider(activity);
			messageGenerator = new TripsEmailMessageGenerator(activity);
		} else { // PDP messaging
			messageProvider = new PdpMessageProvider(activity);
			messageGenerator = new PDPEmailMessageGenerator(activity);
		}

		shareViews.getEmailView().setOnClickListener(new ClickListener() {
			@Override
			public void onViewClicked(View v) {
				// The email option gets imageConfig to pick the attachment image URL, along with
				// the generator chosen for this share type.
				ShareOption shareOption = new EmailShareOption(sharedInfo, activity, imageConfig, messageGenerator);
				// The controller works through the activity, not this fragment, so the prepare
				// request and the later launch carry on after dismiss closes the dialog.
				startAndDismiss(shareOption);
				trackShare(shareType, shareOption);
			}
		});

		shareViews.getFacebookView().setOnClickListener(new ClickListener() {
			@Override
			public void onViewClicked(View v) {
				ShareOption shareOption = new FacebookShareOption(sharedInfo, activity, messageProvider);
				startAndDismiss(shareOption);
				// Facebook and other shares always go through the PDP tracker, whatever the share
				// type.
				trackPdpShare(shareOption);
			}
		});

		shareViews.getOtherView().setOnClickListener(new ClickListener() {
			@Override
			public void onViewClicked(View v) {
				ShareOption shareOption = new OtherShareOption(sharedInfo, activity, messageProvider);
				startAndDismiss(shareOption);
				trackPdpShare(shareOption);
			}
		});
	}

	private void startAndDismiss(ShareOption shareOption) {
		shareAction.startShare(shareOption);
		dismiss();
	}

	/**
	 * Only email uses this. PDP passes the option to the hotel-details tracker, while TRIPS
	 * records a trip-details share without it.
	 */
	private void trackShare(ShareType shareType, ShareOption shareOption) {
		if (shareType == ShareType.PDP) {
			trackPdpShare(shareOption);
		} else { // TRIPS
			tripsTrackerProvider.get().trackTripDetailsShare();
		}
	}

	private void trackPdpShare(ShareOption shareOption) {
		pdpTrackerProvider.get().trackPdpShare(shareOption);
	}
}
