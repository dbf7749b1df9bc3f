/*
 * Loads a reservation's details in two stages. load() keeps the params and reads the local store
 * through the offline spice manager. If that read returns details, they are shown and the hotel
 * data is read from cache. Otherwise loadFromServer fetches the details through the network spice
 * manager; on success they are shown and the hotel data is requested from the server. The offline
 * listener reads the params field when it falls back to the server, so load must set it before
 * that fallback runs. Failures reach the view's onError with either the exception or an error
 * message.
 */
package com.norbevia.android.modules.reservation.details.presenter;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.reservation.details.model.ReservationDetailsParams;
import com.norbevia.android.modules.reservation.details.model.remote.ReservationDetailsRequestContext;
import com.norbevia.android.modules.reservation.details.presenter.callback.ReservationDetailsView;
import com.norbevia.android.modules.reservation.details.presenter.callback.ReservationHotelCallback;
import com.norbevia.android.modules.reservation.details.presenter.callback.ReservationHotelResultCallback;
import com.norbevia.android.modules.reservation.details.presenter.request.ReservationDetailsLoadRequest;
import com.norbevia.android.modules.reservation.details.presenter.request.ReservationDetailsRequest;
import com.norbevia.android.modules.reservation.list.model.list.ReservationFail;
import com.norbevia.android.modules.hotel.details.HotelDataLoader;
import com.norbevia.android.util.StringUtils;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

public class ReservationDetailsPresenter {

	private HcomBaseActivity activity;
	private ReservationDetailsView view;
	private ReservationDetailsParams params;

	public ReservationDetailsPresenter(HcomBaseActivity activity, ReservationDetailsView view) {
		this.activity = activity;
		this.view = view;
	}

	/**
	 * The params field is assigned before the local read starts because offlineListener reads it
	 * again if it has to fall back to loadFromServer.
	 */
	public void load(ReservationDetailsParams params) {
		this.params = params;
		loadOffline(params);
	}

	/**
	 * Handles the local-store read. Passing isSuccess with null details means nothing usable is
	 * stored yet, so the listener fetches from the server instead of reporting an error.
	 */
	private RequestListener<ReservationDetailsRequestContext> offlineListener = new RequestListener<ReservationDetailsRequestContext>() {

		@Override
		public void onRequestSuccess(final ReservationDetailsRequestContext result) {
			handleResult(result);
		}

		@Override
		public void onRequestFailure(final SpiceException e) {
			view.onError(e, null);
		}

		public void handleResult(ReservationDetailsRequestContext result) {
			if (isSuccess(result)) {
				if (result.getReservationResult().getReservationDetails() != null) {
					view.showReservationDetails(result.getReservationResult());
					// Details that came from the store lead to a cache-first hotel lookup
					// (forceServer false).
					handleSuccess(result);
				}
				else {
					// nothing stored for this reservation yet: ask the server
					loadFromServer(params);
				}
			}
			else {
				showError(result);
			}
		}
	};

	/**
	 * Handles the server fetch. Unlike the offline path, null details here count as an error. A
	 * good result always requests hotel data from the server (forceServer true).
	 */
	private RequestListener<ReservationDetailsRequestContext> spiceListener = new RequestListener<ReservationDetailsRequestContext>() {

		@Override
		public void onRequestSuccess(final ReservationDetailsRequestContext result) {
			handleResult(result);
		}

		@Override
		public void onRequestFailure(final SpiceException e) {
			view.onError(e, null);
		}

		public void handleResult(ReservationDetailsRequestContext result) {
			if (isSuccess(result) && result.getReservationResult().getReservationDetails() != null) {
				view.showReservationDetails(result.getReservationResult());
				loadHotelDetails(result, true);
			}
			else {
				showError(result);
			}
		}
	};

	private void handleSuccess(final ReservationDetailsRequestContext result) {
		loadHotelDetails(result, false);
	}

	/**
	 * Long.parseLong throws NumberFormatException if the hotel id is null or not numeric.
	 * ReservationHotelCallback wraps ReservationHotelResultCallback, so cache misses are retried
	 * remotely and the remote results land in the inner callback. The server path loads details
	 * only, while the cache path reads both details and images.
	 */
	private void loadHotelDetails(final ReservationDetailsRequestContext result, boolean forceServer) {
		Long hotelId = Long.parseLong(result.getReservationResult().getReservationDetails().getHotel().getHotelId());
		HotelDataLoader hotelLoader = new HotelDataLoader(activity, new ReservationHotelCallback(activity, view,
				new ReservationHotelResultCallback(view, activity), hotelId));
		if (forceServer) {
			hotelLoader.loadDetails(hotelId);
		}
		else {
			hotelLoader.loadDetailsFromCache(hotelId);
			hotelLoader.loadImagesFromCache(hotelId);
		}
	}

	private void loadOffline(ReservationDetailsParams params) {
		ReservationDetailsLoadRequest request = new ReservationDetailsLoadRequest(activity);
		request.setParams(params);
		activity.getOfflineSpiceManager().execute(request, offlineListener);
	}

	public void loadFromServer(ReservationDetailsParams params) {
		ReservationDetailsRequest request = new ReservationDetailsRequest(params);
		activity.getSpiceManager().execute(request, spiceListener);
	}

	/**
	 * Treats a null result or a null container as failure. The view type must equal "SUCCESS"
	 * exactly, including case.
	 */
	private boolean isSuccess(final ReservationDetailsRequestContext result) {
		return result != null && result.getReservationResult() != null
				&& "SUCCESS".equals(result.getReservationResult().getViewType());
	}

	/**
	 * If the container carries an error object, its errors are joined with newlines, so ["A", "B"]
	 * becomes "A\nB". Otherwise the localized retrieval-failure text is used. The throwable
	 * argument is null because there is no exception on this path.
	 */
	private void showError(final ReservationDetailsRequestContext result) {
		ReservationFail reservationFail = (result != null && result.getReservationResult() != null) ? result
				.getReservationResult().getErrorObject() : null;
		String fallbackMessage = activity.getResources().getString(R.string.hotel_details_couldnt_be_retrieved_error_msg);
		String errorMsg = (reservationFail != null) ? StringUtils.joinWithSeparator(result.getReservationResult()
				.getErrorObject().getErrors(), "\n") : fallbackMessage;
		view.onError(null, errorMsg);
	}
}
