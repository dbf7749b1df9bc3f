/*
 * Runs a feedback call off the main thread. The Map of answers passed as the task parameter goes
 * to HotelReviewSubmissionService.submitFeedback, and the returned HComFeedbackResult becomes the
 * task's result. A CommandException from the service propagates out of runInBackground.
 */
package com.norbevia.android.modules.hotel.reviewsubmit.task;

import android.app.Activity;

import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.modules.common.presenter.task.ObservableAsyncTask;
import com.norbevia.android.modules.common.presenter.task.TaskObserver;
import com.norbevia.android.modules.reviewsubmission.service.HotelReviewSubmissionService;
import com.norbevia.android.modules.reviewsubmission.model.HComFeedbackResult;

import java.util.Map;

public class FetchFeedbackResultTask extends ObservableAsyncTask<Map<String, String>, HComFeedbackResult> {

    public FetchFeedbackResultTask(Activity activity, TaskObserver<? super HComFeedbackResult> observer) {
        super(activity, observer, true);
    }

    @Override
    protected HComFeedbackResult runInBackground(Map<String, String> params) throws CommandException {
        return new HotelReviewSubmissionService().submitFeedback(params);
    }
}
