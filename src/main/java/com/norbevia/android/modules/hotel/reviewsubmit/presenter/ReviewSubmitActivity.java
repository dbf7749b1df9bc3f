/*
 * Runs a two-step hotel review flow and closes itself when the flow ends or fails. On create it
 * reads the review URL, itinerary id and optional deep link origin from the intent, then starts a
 * task that fetches the review form. Every background task reports to onResult, which picks a
 * branch by the runtime type of the result. A review form shows the review scroll and its widgets,
 * and its send button fetches a feedback form from the collected answers. A feedback form swaps in
 * the feedback scroll, and a feedback response shows a thank-you toast and finishes.
 */
package com.norbevia.android.modules.hotel.reviewsubmit.presenter;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import com.norbevia.android.R;
import com.norbevia.android.analytics.HotelReviewTracker;
import com.norbevia.android.injection.component.ReviewComponent;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.model.response.ServiceResponse;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.common.presenter.dialog.DialogParams;
import com.norbevia.android.modules.common.presenter.task.TaskExecutor;
import com.norbevia.android.modules.common.presenter.task.TaskObserver;
import com.norbevia.android.modules.hotel.reviewsubmit.listener.OnAnswerSelectedListener;
import com.norbevia.android.modules.hotel.reviewsubmit.task.FetchFeedbackResultTask;
import com.norbevia.android.modules.hotel.reviewsubmit.task.FetchHotelReviewTask;
import com.norbevia.android.modules.hotel.reviewsubmit.task.SubmitFeedbackTask;
import com.norbevia.android.modules.hotel.reviewsubmit.view.ReviewSubmitViews;
import com.norbevia.android.modules.hotel.reviewsubmit.form.ReviewFormBuilder;
import com.norbevia.android.modules.hotel.reviewsubmit.form.ReviewQuestionWidget;
import com.norbevia.android.modules.reviewsubmission.model.HComFeedbackRemoteResult;
import com.norbevia.android.modules.reviewsubmission.model.HComFeedbackResponse;
import com.norbevia.android.modules.reviewsubmission.model.HComFeedbackResult;
import com.norbevia.android.modules.reviewsubmission.model.HotelReviewRemoteResult;
import com.norbevia.android.modules.reviewsubmission.model.HotelReviewResult;
import com.norbevia.android.modules.reviewsubmission.model.ReviewSubmissionErrors;
import com.norbevia.android.util.StringUtils;
import com.norbevia.android.util.ToolbarHelper;
import com.norbevia.android.util.ValueChecks;

import java.util.Map;

/**
 * The activity is the observer for all three tasks, and the answer listener for the widgets that
 * ReviewFormBuilder creates, so each callback arrives in this one object.
 */
public class ReviewSubmitActivity extends HcomBaseActivity implements TaskObserver<ServiceResponse>, OnAnswerSelectedListener {

    /**
     * Package visibility lets ReviewSubmitActivityInjector write this field directly; it is filled
     * by the ReviewComponent injection in injectDependencies.
     */
    HotelReviewTracker tracker;

    private ReviewSubmitViews views;
    /**
     * One builder serves both forms; its widget map is read after each build, by the answer
     * callbacks (keyed by block id) and by collectAnswers when a task is launched.
     */
    private ReviewFormBuilder widgetFactory;

    private String reviewUrl;
    private String itineraryId;
    private String deepLinkOrigin;
    private HotelReviewResult hotelReviewResult;
    /**
     * Kept so launchFeedbackUrl can later read the submit URL from the feedback form; it stays
     * null until a feedback result arrives.
     */
    private HComFeedbackResult feedbackResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getStringExtra returns null when the extra is absent, so reviewUrl and itineraryId may
        // be null and are passed on as they are.
        reviewUrl = getIntent().getStringExtra(IntentExtraKey.RESERVATION_REVIEW_URL_KEY.getQualifiedName());
        itineraryId = getIntent().getStringExtra(IntentExtraKey.RESERVATION_ITINERARY_ID.getQualifiedName());


        // Without this extra deepLinkOrigin stays null; it is only used as an argument to
        // buildHotelReviewForm.
        if (getIntent().hasExtra(IntentExtraKey.DEEPLINK_ORIGIN.getQualifiedName())) {
            deepLinkOrigin = getIntent().getStringExtra(IntentExtraKey.DEEPLINK_ORIGIN.getQualifiedName());
        }
        // Views and the builder must exist before the first task result, because onResult and the
        // show methods use both.
        initViews();

        ToolbarHelper.setTitleRes(getSupportActionBar(), R.string.leave_a_review_page_title);

        // fetch the review form
        TaskExecutor.executeParallel(new FetchHotelReviewTask(this, this, reviewUrl), new String[0]);
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();

        ReviewComponent.ReviewComponentFactory.create().inject(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.rev_sub_p_layout;
    }

    @Override
    public void onResult(ServiceResponse result) {

        // A null result is ignored, and the page stays in whatever state it is in.
        if (result == null) {
            return;
        }

        // Results are told apart only by type; a ServiceResponse of any other type falls through
        // every branch and does nothing.
        if (result instanceof HotelReviewResult) {
            hotelReviewResult = (HotelReviewResult) result;

            // An error on the first fetch goes through showError, which makes OK close the page if
            // neither form scroll has been made visible.
            if (hotelReviewResult.hasErrors()) {
                showError(hotelReviewResult.getErrorObject());
                tracker.trackInitFormError();
                return;
            }

            // A missing form or an empty block list means there is nothing to answer, so the page
            // finishes instead of showing an empty form.
            if (hotelReviewResult.getReviewForm() == null || ValueChecks.isEmptyCollection(hotelReviewResult.getReviewForm().getFromBlocks())) {
                // nothing to review, close the page
                new DialogFactory().createDialogWithDefaultListener(this);
                finish();
                return;
            }

            if (hotelReviewResult.getReviewForm() != null) {
                showHotelReview(hotelReviewResult.getReviewForm());
            }

        } else if (result instanceof HComFeedbackResult) {
            // Stored before the error check, so an error result also replaces any earlier feedback
            // form that launchFeedbackUrl would read.
            feedbackResult = (HComFeedbackResult) result;

            if (feedbackResult.hasErrors()) {
                ReviewSubmissionErrors errors = feedbackResult.getErrorObject();
                showError(errors);
                // The tracker gets the same text the alert shows: the error's own string, or the
                // generic submit error when that string is blank.
                tracker.trackHotelFormError(errorMessage(errors));
                return;
            }

            if (feedbackResult.getFeedbackForm() == null || ValueChecks.isEmptyCollection(feedbackResult.getFeedbackForm().getQuestions())) {
                // no feedback questions, close the page
                new DialogFactory().createDialogWithDefaultListener(this);
                finish();
                return;
            }

            if (feedbackResult.getFeedbackForm() != null) {
                showFeedbackForm(feedbackResult.getFeedbackForm());
            }

        } else if (result instanceof HComFeedbackResponse) {
            HComFeedbackResponse response = (HComFeedbackResponse) result;

            if (response.hasErrors()) {
                ReviewSubmissionErrors errors = response.getErrorObject();
                showError(errors);
                tracker.trackHotelsComFormError(errorMessage(errors));
                return;
            }

            // With no messages object the submit succeeds silently and the page stays open.
            if (response.getMessages() != null) {
                showThankYouToast(response.getMessages().getThakYouText());
            }
        }
    }

    /**
     * Falls back to R.string.rev_sub_p_submit_error when errors.toString() is blank, matching the
     * message rule in showError.
     */
    private String errorMessage(ReviewSubmissionErrors errors) {

        return (ValueChecks.isNotBlankText(errors.toString()) ? errors.toString() : getString(R.string.rev_sub_p_submit_error));
    }

    @Override
    public void onAborted() {

        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);

        // Returning true makes the inflated call-us menu visible.
        getMenuInflater().inflate(R.menu.common_p_call_us_ab_menu, menu);

        return true;
    }

    @Override
    public void onAnswerSelected(String blockId) {
        // Selecting an answer reveals the widget registered under blockId, and clearing it hides
        // that widget again, so follow-up questions depend on earlier answers.
        widgetFactory.getWidgets().get(blockId).setVisible(true);
    }

    @Override
    public void onAnswerCleared(String blockId) {
        widgetFactory.getWidgets().get(blockId).setVisible(false);
    }

    // ----------------------------------------------------------------------------------------------------------------------------------------
    // Helpers
    // ----------------------------------------------------------------------------------------------------------------------------------------

    private void initViews() {
        views = new ReviewSubmitViews(getWindow());
        // The activity is passed for both constructor arguments.
        widgetFactory = new ReviewFormBuilder(this, this);
    }

    private void showHotelReview(HotelReviewRemoteResult form) {

        // toggle between review form and feedback form
        views.getHotelReviewScroll().setVisibility(View.VISIBLE);
        // Only one of the two scrolls is visible at a time; showError relies on both being GONE to
        // detect a failure before any form was shown.
        views.getFeedbackScroll().setVisibility(View.GONE);

        // first section
        views.getTellUsAboutStayText().setText(form.getTellAboutStayTitle());
        views.getHotelNameText().setText(form.getHotelName());
        // The raw image value goes through ReviewFormBuilder.normalizeImageUrl before it is
        // loaded.
        views.getHotelImage().setImage(ReviewFormBuilder.normalizeImageUrl(form.getHotelImage()));

        // rating
        if (form.getStarRatingValue() == null) {
            // A missing star value hides the rating bar instead of showing zero stars.
            views.getStarRating().setVisibility(View.GONE);
        } else {
            views.getStarRating().setVisibility(View.VISIBLE);
            views.getStarRating().setRating(StringUtils.parseFloatOrNull(form.getStarRatingValue()));
        }
        // guest rating
        if (form.getGuestRating() == null) {
            views.getQualitativeBadge().setText(form.getNoGuestReviews());
        } else {
            // A guest rating of "4.2" renders as a bold "4.2" followed by a small " / 5"; without
            // a rating, the no-reviews text is shown instead.
            views.getQualitativeBadge().setText(Html.fromHtml("<span><b>" + form.getGuestRating() + "</b><small> / 5</small>"));
        }

        // disclaimer
        views.getDisclaimerHeader().setText(form.getDisclaimerTitle());
        views.getDisclaimerText().setText(form.getDisclaimerText());

        views.getSendReviewButton().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Sends the current review answers to fetch the feedback form, whose result
                // arrives back in onResult.
                launchReviewForm();
            }
        });

        // main section
        addReviewWidgets(form);

        tracker.trackHotelFormShown(itineraryId);
    }

    private void showFeedbackForm(HComFeedbackRemoteResult form) {

        // toggle between review form and feedback form
        views.getHotelReviewScroll().setVisibility(View.GONE);
        views.getFeedbackScroll().setVisibility(View.VISIBLE);

        views.getFeedbackHeader().setText(form.getThankyouMessage());
        views.getFeedbackText().setText(form.getHeaderMessage());

        views.getSubmitFeedbackButton().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Submits the feedback answers to the URL held in feedbackResult.
                launchFeedbackUrl();
            }
        });

        addFeedbackWidgets(form);
        tracker.trackHotelsComFormShown();
    }

    private void showThankYouToast(String message) {

        // toast , then return back
        if (ValueChecks.isNotBlankText(message)) {
            // A blank message shows nothing and skips both the success tracking and finish(),
            // leaving the page open.
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            tracker.trackReviewSuccess(itineraryId);
            finish();
        }
    }

    private void showError(ReviewSubmissionErrors errors) {

        Resources resources = getResources();

        // populate the alert with initial data
        DialogParams params = new DialogParams();
        params.setTitle(resources.getString(R.string.common_alert_title));
        // The error's string is used when it is not blank; otherwise the generic submit error text
        // is shown.
        params.setMessage(ValueChecks.isNotBlankText(errors.toString()) ? errors.toString() : getString(R.string.rev_sub_p_submit_error));
        params.setPositiveText(resources.getString(R.string.btn_common_ok));

        // Both scrolls GONE means no form has been displayed, so OK also closes the page; once a
        // form is shown, no listener is set and the user stays on the form.
        if ((views.getHotelReviewScroll().getVisibility() == View.GONE) && (views.getFeedbackScroll().getVisibility() == View.GONE)) {
            // failure at initial call, close the page
            params.setPositiveListener(new DialogInterface.OnClickListener() {
                                           @Override public void onClick(DialogInterface dialog, int which) {

                                               finish();
                                           }
                                       }
            );
        }
        new DialogFactory().createDialogFromConfig(this, params);
    }

    private void addReviewWidgets(HotelReviewRemoteResult result) {

        // The builder fills its widget map first; each widget's container is then added in the
        // map's iteration order, and widgets without a container are skipped.
        widgetFactory.buildHotelReviewForm(result, deepLinkOrigin);
        for (ReviewQuestionWidget aWidgetsList : widgetFactory.getWidgets().values()) {
            if (aWidgetsList.getContainer() != null) {
                views.getReviewQuestions().addView(aWidgetsList.getContainer());
            }
        }
    }

    private void addFeedbackWidgets(HComFeedbackRemoteResult result) {

        // Feedback widgets go into the feedback question container, built by the same builder that
        // built the review form.
        widgetFactory.buildFeedbackForm(result);
        for (ReviewQuestionWidget aWidgetsList : widgetFactory.getWidgets().values()) {
            if (aWidgetsList.getContainer() != null) {
                views.getFeedbackQuestions().addView(aWidgetsList.getContainer());
            }
        }
    }

    // ----------------------------------------------------------------------------------------------------------------------------------------
    // Actions
    // ----------------------------------------------------------------------------------------------------------------------------------------

    private void launchReviewForm() {
        // fetch the feedback form, based on the review answers
        TaskExecutor.executeParallel(new FetchFeedbackResultTask(this, this),
                new Map[]{widgetFactory.collectAnswers()});
    }

    /**
     * Does nothing until a feedback result has been stored; the collected answers are passed as
     * the task's single Map parameter.
     */
    private void launchFeedbackUrl() {
        // collect the feedback answers and submit the feedback
        if (feedbackResult != null) {
            String feedbackUrl = feedbackResult.getFeedbackForm().getFeedbackUrl();
            TaskExecutor.executeParallel(new SubmitFeedbackTask(this, this, feedbackUrl),
                    new Map[]{widgetFactory.collectAnswers()});
        }
    }



}
