/*
 * Loads a hotel review off the main thread by asking a new HotelReviewSubmissionService for the
 * review id kept from construction. The HotelReviewResult becomes the task's result.
 */
package com.norbevia.android.modules.hotel.reviewsubmit.task;

import android.app.Activity;

import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.modules.common.presenter.task.ObservableAsyncTask;
import com.norbevia.android.modules.common.presenter.task.TaskObserver;
import com.norbevia.android.modules.reviewsubmission.service.HotelReviewSubmissionService;
import com.norbevia.android.modules.reviewsubmission.model.HotelReviewResult;

public class FetchHotelReviewTask extends ObservableAsyncTask<String, HotelReviewResult> {

    private String reviewId;

    public FetchHotelReviewTask(Activity activity, TaskObserver<? super HotelReviewResult> observer, String reviewId) {
        super(activity, observer, true);
        this.reviewId = reviewId;
    }

    @Override
    protected HotelReviewResult runInBackground(String params) throws CommandException {
        // The params argument is ignored; the review id always comes from the constructor, and a
        // CommandException propagates out of runInBackground.
        return new HotelReviewSubmissionService().getHotelReview(reviewId);
    }
}
