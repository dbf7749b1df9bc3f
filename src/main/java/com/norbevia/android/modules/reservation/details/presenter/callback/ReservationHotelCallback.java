/*
 * Receives the results of cache reads for a hotel. Valid details and images without errors go
 * straight to the view. Details that are null, flagged as errors or empty, and images with errors,
 * trigger a remote load when the network is available. When it is not, a default dialog is shown
 * instead. Remote loads go through this class's own HotelDataLoader, which reports to the fallback
 * callback rather than back here, so a failed remote load cannot start another retry from this
 * class.
 */
package com.norbevia.android.modules.reservation.details.presenter.callback;

import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.common.http.NetworkConnectionService;
import com.norbevia.android.modules.hotel.details.HotelDataCallback;
import com.norbevia.android.modules.hotel.details.HotelDataLoader;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsResult;
import com.norbevia.android.modules.hotelimage.model.HotelImageResult;

public class ReservationHotelCallback implements HotelDataCallback {

	private HotelDataLoader hotelLoader;
	private ReservationDetailsView view;
	private HcomBaseActivity activity;
	private Long hotelId;
	private HotelDataCallback fallbackCallback;

	public ReservationHotelCallback(HcomBaseActivity activity, ReservationDetailsView view,
			HotelDataCallback fallbackCallback, Long hotelId) {
		this.activity = activity;
		this.view = view;
		this.hotelId = hotelId;
		this.hotelLoader = new HotelDataLoader(activity, fallbackCallback);
		this.fallbackCallback = fallbackCallback;
	}

	@Override
	public void onDetailsLoaded(HotelDetailsResult res) {
		// A null, empty (not cached) or failed cached result leads to a server retry.
		if (res != null && !res.isError() && !res.isEmptyResponse()) {
			view.onDetailsLoaded(res);
		}
		else {
			loadHotelDetailsIfOnline();
		}
	}

	@Override
	public void onImageLoaded(HotelImageResult res) {
		if (res.hasErrors()) {
			loadHotelImagesIfOnline();
		}
		else {
			view.onImageLoaded(res);
		}
	}

	/**
	 * An error from the cache read always falls back to a remote details load, and this path skips
	 * the network check.
	 */
	@Override
	public void onError(Throwable ex, String errorMsg) {
		hotelLoader.loadDetails(hotelId);
	}

	/**
	 * When offline, no load is attempted. The user gets only the dialog, and the view receives no
	 * hotel details from this call.
	 */
	private void loadHotelDetailsIfOnline() {
		if (NetworkConnectionService.getInstance().isNetworkAvailable()) {
			hotelLoader.loadDetails(hotelId);
		}
		else {
			DialogFactory dialogFactory = new DialogFactory();
			dialogFactory.createDialogWithDefaultListener(activity);
		}
	}

	private void loadHotelImagesIfOnline() {
		if (NetworkConnectionService.getInstance().isNetworkAvailable()) {
			hotelLoader.loadImagesRemote(hotelId);
		}
		else {
			DialogFactory dialogFactory = new DialogFactory();
			dialogFactory.createDialogWithDefaultListener(activity);
		}
	}
}
