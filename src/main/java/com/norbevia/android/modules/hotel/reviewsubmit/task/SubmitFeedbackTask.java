/*
 * Sends feedback for one review off the main thread. It combines the review id kept from
 * construction with the Map of answers given as the task parameter, and returns the service's
 * HComFeedbackResponse as the task's result.
 */
package com.norbevia.android.modules.hotel.reviewsubmit.task;

import android.app.Activity;

import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.modules.common.presenter.task.ObservableAsyncTask;
import com.norbevia.android.modules.common.presenter.task.TaskObserver;
import com.norbevia.android.modules.reviewsubmission.service.HotelReviewSubmissionService;
import com.norbevia.android.modules.reviewsubmission.model.HComFeedbackResponse;

import java.util.Map;

public class SubmitFeedbackTask extends ObservableAsyncTask<Map<String, String>, HComFeedbackResponse> {

    private String reviewId;

    public SubmitFeedbackTask(Activity activity, TaskObserver<? super HComFeedbackResponse> observer, String reviewId) {
        super(activity, observer, true);
        this.reviewId = reviewId;
    }

    @Override
    protected HComFeedbackResponse runInBackground(Map<String, String> params) throws CommandException {
        // A new service is created on each run. The review id and answer map are passed unchanged,
        // and a CommandException propagates out of runInBackground.
        return new HotelReviewSubmissionService().submitFeedbackForHotel(reviewId, params);
    }
}
