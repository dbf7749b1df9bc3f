package com.norbevia.android.modules.hotel.reviewsubmit.callback;

import android.support.v4.app.FragmentActivity;

import com.norbevia.android.modules.common.model.response.ServiceResponse;
import com.norbevia.android.modules.common.presenter.task.TaskExecutor;
import com.norbevia.android.modules.common.presenter.task.TaskObserver;
import com.norbevia.android.modules.hotel.reviewsubmit.task.FetchHotelReviewTask;
import com.norbevia.android.modules.reviewsubmission.model.HotelReviewResult;

/**
 * Fetches the hotel review form and hands a successful result to showReview().
 */
public abstract class HotelReviewCallback implements TaskObserver<ServiceResponse> {
    private FragmentActivity activity;
    private String reviewId;
    private String hotelId;
    private String origin;
    private boolean isTabletLayout;

    public HotelReviewCallback(FragmentActivity activity, String reviewId, String hotelId, String origin,
            boolean isTabletLayout) {
        this.activity = activity;
        this.reviewId = reviewId;
        this.hotelId = hotelId;
        this.origin = origin;
        this.isTabletLayout = isTabletLayout;
    }

    /**
     * Make a request for the Hotel review form. onSuccess() is called on completion.
     */
    public void fetchReview() {
        // Runs on the parallel executor, so each call starts its own fetch, and this callback
        // receives every result.
        TaskExecutor.executeParallel(new FetchHotelReviewTask(activity, this, reviewId));
    }

    @Override
    public void onResult(ServiceResponse response) {
        // A response of any other type is dropped without notice, and showReview() is not called
        // for it.
        if (response instanceof HotelReviewResult) {
            showReview((HotelReviewResult) response, origin, isTabletLayout);
        }
    }

    @Override
    public void onAborted() {
        // NOP
    }

    /**
     * Show the hotel review for completion.
     * @param hotelReviewResult The hotel review result to be shown.
     * @param hotelReviewOrigin The origin through which the Hotel Review Screen is to be shown
     * @param alreadySubmittedDisclaimer The flag given to this callback on construction
     */
    protected abstract void showReview(HotelReviewResult hotelReviewResult, String hotelReviewOrigin,
            boolean alreadySubmittedDisclaimer);

    public FragmentActivity getActivity() {
        return activity;
    }

    public String getHotelId() {
        return hotelId;
    }

}
