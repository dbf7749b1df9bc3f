/*
 * Tablet dialog that takes a guest through a hotel review and then a follow-up feedback form. The
 * creation arguments carry the itinerary id, a review result and an optional origin.
 * onActivityCreated either reports an error and dismisses, or fills the review layout and builds
 * question widgets through ReviewFormBuilder. Sending the review runs FetchFeedbackResultTask with
 * the collected answers, and results return to onResult. There an HComFeedbackResult swaps in the
 * feedback form, and an HComFeedbackResponse shows a thank-you toast and closes the dialog. The
 * views holder and the builder are created in initViews and are shared by all later steps.
 */
package com.norbevia.android.modules.tablet.common.fragments;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.norbevia.android.R;
import com.norbevia.android.analytics.HotelReviewTracker;
import com.norbevia.android.injection.component.ReviewComponent;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.model.response.ServiceResponse;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.common.presenter.dialog.DialogParams;
import com.norbevia.android.modules.common.presenter.task.TaskExecutor;
import com.norbevia.android.modules.common.presenter.task.TaskObserver;
import com.norbevia.android.modules.hotel.reviewsubmit.form.ReviewFormBuilder;
import com.norbevia.android.modules.hotel.reviewsubmit.form.ReviewQuestionWidget;
import com.norbevia.android.modules.hotel.reviewsubmit.listener.OnAnswerSelectedListener;
import com.norbevia.android.modules.hotel.reviewsubmit.task.FetchFeedbackResultTask;
import com.norbevia.android.modules.hotel.reviewsubmit.task.SubmitFeedbackTask;
import com.norbevia.android.modules.hotel.reviewsubmit.view.ReviewSubmitViews;
import com.norbevia.android.modules.initial.presenter.InitialActivity;
import com.norbevia.android.modules.reviewsubmission.model.HComFeedbackRemoteResult;
import com.norbevia.android.modules.reviewsubmission.model.HComFeedbackResponse;
import com.norbevia.android.modules.reviewsubmission.model.HComFeedbackResult;
import com.norbevia.android.modules.reviewsubmission.model.HotelReviewRemoteResult;
import com.norbevia.android.modules.reviewsubmission.model.HotelReviewResult;
import com.norbevia.android.modules.reviewsubmission.model.ReviewSubmissionErrors;
import com.norbevia.android.util.StringUtils;
import com.norbevia.android.util.ValueChecks;

import javax.inject.Inject;

public class GuestReviewTabletDialogFragment extends TabletBaseDialogFragment implements TaskObserver<ServiceResponse>, OnAnswerSelectedListener {

    /**
     * Stays null when no non-blank origin was passed to newInstance.
     */
    private String origin;
    private HotelReviewResult reviewResult;
    /**
     * Set in onResult once a feedback form arrives; sendFeedback does nothing while it is null.
     */
    private HComFeedbackResult feedbackResult;
    private ReviewSubmitViews views;
    private String itineraryId;
    /**
     * Builds the question widgets and keeps them keyed by question, for answer collection and the
     * show/hide callbacks.
     */
    private ReviewFormBuilder viewFactory;

    @Inject
    HotelReviewTracker tracker;

    public static GuestReviewTabletDialogFragment newInstance(String itineraryId, HotelReviewResult fromBlocks,
                                                              String origin, boolean isLbot) {
        GuestReviewTabletDialogFragment f = new GuestReviewTabletDialogFragment();

        final Bundle args = new Bundle();
        args.putString("itineraryId", itineraryId);
        args.putSerializable("hotelReviewResult", fromBlocks);
        // A blank origin is left out of the bundle, so the containsKey check in onCreate leaves
        // the field null.
        if (ValueChecks.isNotBlankText(origin)){
            args.putString("origin", origin);
        }
        args.putBoolean(IntentExtraKey.FROM_DEEPLINK.getQualifiedName(), isLbot);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before any use of the tracker in later lifecycle steps.
        ReviewComponent.ReviewComponentFactory.create().inject(this);
        // Runs after the base class has set its own style, so this review theme replaces it.
        setStyle(STYLE_NO_FRAME, R.style.DefaultTabletTheme_Dialog_Review);
        itineraryId = getArguments().getString("itineraryId");
        reviewResult = (HotelReviewResult) getArguments().getSerializable("hotelReviewResult");
        if (getArguments().containsKey("origin")){
            origin = getArguments().getString("origin");
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getActivity() instanceof InitialActivity) {
            getActivity().finish();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The superclass call comes first because the support DialogFragment attaches the inflated
        // view to the dialog here, and initViews looks up views through the dialog's window.
        super.onActivityCreated(savedInstanceState);

        initViews();

        if (reviewResult.hasErrors()) {
            ReviewSubmissionErrors error = reviewResult.getErrorObject();
            showErrorDialog(error);
            tracker.trackInitFormError();
            dismiss();
        } else if (reviewResult.getReviewForm() == null || ValueChecks.isEmptyCollection(reviewResult.getReviewForm().getFromBlocks())) {
            new DialogFactory().createDialogWithDefaultListener(getActivity());
            dismiss();
        } else {
            if (reviewResult.getReviewForm() != null) {
                showHotelReview(reviewResult.getReviewForm());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.guest_review_tab_dialog, container);
        return view;
    }

    private void initViews() {
        views = new ReviewSubmitViews(getDialog().getWindow());
        viewFactory = new ReviewFormBuilder(getActivity(), this);
    }

    private void showHotelReview(final HotelReviewRemoteResult form) {
        views.getReviewContainer().setVisibility(View.VISIBLE);
        views.getHotelReviewScroll().setVisibility(View.VISIBLE);
        views.getFeedbackScroll().setVisibility(View.GONE);
        views.getTellUsAboutStayText().setText(form.getTellAboutStayTitle());
        views.getHotelNameText().setText(form.getHotelName());
        views.getHotelImage().setImage(ReviewFormBuilder.normalizeImageUrl(form.getHotelImage()));
        // A null star value hides the rating bar; otherwise the string is parsed to a float for
        // it.
        if (form.getStarRatingValue() == null) {
            views.getStarRating().setVisibility(View.GONE);
        } else {
            views.getStarRating().setVisibility(View.VISIBLE);
            views.getStarRating().setRating(StringUtils.parseFloatOrNull(form.getStarRatingValue()));
        }
        // With a rating of, say, 4.2 the badge reads a bold "4.2" followed by a small " / 5"; with
        // no rating it shows the form's no-reviews text.
        views.getQualitativeBadge().setText(form.getGuestRating() == null
                ? form.getNoGuestReviews()
                : Html.fromHtml("<span><b>" + form.getGuestRating() + "</b><small> / 5</small>"));
        views.getDisclaimerHeader().setText(form.getDisclaimerTitle());
        views.getDisclaimerText().setText(form.getDisclaimerText());
        views.getSendReviewButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRequest();
            }
        });

        // The container is resized to the screen height minus 80 raw pixels, keeping its current
        // width; on a display 1200 pixels high it becomes 1120 pixels high.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int displayHeight = size.y;
        int margins = 80;
        int containerWidth = views.getReviewContainer().getLayoutParams().width;
        // New FrameLayout params replace the old ones, so any other settings on them, such as
        // gravity or margins, are not kept.
        views.getReviewContainer().setLayoutParams(new FrameLayout.LayoutParams(containerWidth, displayHeight - margins));


        // Widgets are built and attached only after the static parts are filled in, and then the
        // form-shown event is tracked with the itinerary id.
        bindReviewViews(form);
        tracker.trackHotelFormShown(itineraryId);
    }

    @Override
    public void onResult(ServiceResponse reviewResult) {
        if (reviewResult != null) {
            if (reviewResult instanceof HComFeedbackResult) {
                feedbackResult = (HComFeedbackResult) reviewResult;
                if (feedbackResult.hasErrors()) {
                    ReviewSubmissionErrors error = feedbackResult.getErrorObject();
                    showErrorDialog(error);
                    // Unlike the initial error path, a feedback error keeps this dialog open
                    // unless the listener from showErrorDialog closes it.
                    tracker.trackHotelFormError(errorMessage(error));
                } else if (feedbackResult.getFeedbackForm() == null
                        || ValueChecks.isEmptyCollection(feedbackResult.getFeedbackForm().getQuestions())) {
                    new DialogFactory().createDialogWithDefaultListener(getActivity());
                    dismiss();
                } else {
                    if (feedbackResult.getFeedbackForm() != null) {
                        showFeedbackForm(feedbackResult.getFeedbackForm());
                    }
                }
            } else if (reviewResult instanceof HComFeedbackResponse) {
                HComFeedbackResponse result = (HComFeedbackResponse) reviewResult;
                if (result.hasErrors()) {
                    ReviewSubmissionErrors error = result.getErrorObject();
                    showErrorDialog(error);
                    tracker.trackHotelsComFormError(errorMessage(error));
                } else if (result.getMessages() != null) {
                    // A response without messages leaves the dialog open with nothing shown.
                    showThankYou(result.getMessages().getThakYouText());
                }
            }
        }
    }

    private String errorMessage(ReviewSubmissionErrors error) {
        // Falls back to the generic submit-error string when the error's text form is blank.
        return ValueChecks.isNotBlankText(error.toString()) ? error.toString() : getString(R.string.rev_sub_p_submit_error);
    }

    @Override
    public void onAborted() {
        // A cancelled task closes the whole dialog rather than returning to the form.
        dismiss();
    }

    private void sendRequest() {
        // Runs the fetch task with the answers collected from the builder's widgets; its result
        // comes back to onResult through this observer.
        TaskExecutor.executeChainable(new FetchFeedbackResultTask(getActivity(), this), viewFactory.collectAnswers());
    }

    private void showErrorDialog(ReviewSubmissionErrors errors) {
        Resources resources = getActivity().getResources();
        DialogParams errorParams = new DialogParams();
        errorParams.setTitle(resources.getString(R.string.common_alert_title));
        errorParams.setMessage(ValueChecks.isNotBlankText(errors.toString()) ? errors.toString() : getActivity().getResources().getString(R.string.rev_sub_p_submit_error));
        errorParams.setPositiveText(resources.getString(R.string.btn_common_ok));
        // OK also closes this dialog only when neither the review scroll nor the feedback scroll
        // is showing; otherwise the user stays on the visible form to retry.
        if (views.getHotelReviewScroll().getVisibility() == View.GONE && views.getFeedbackScroll().getVisibility() == View.GONE) {
            errorParams.setPositiveListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    GuestReviewTabletDialogFragment.this.dismiss();
                }
            });
        }
        new DialogFactory().buildDialog(getActivity(), errorParams, false);
    }

    private void bindReviewViews(HotelReviewRemoteResult form) {
        viewFactory.buildHotelReviewForm(form, origin);
        for (ReviewQuestionWidget widget : viewFactory.getWidgets().values()) {
            // Widgets without a container stay in the map but are not added to the layout.
            if (widget.getContainer() != null) {
                views.getReviewQuestions().addView(widget.getContainer());
            }
        }
    }

    private void showFeedbackForm(HComFeedbackRemoteResult feedbackForm) {
        // Switches from the review scroll to the feedback scroll in place rather than opening a
        // new dialog.
        views.getHotelReviewScroll().setVisibility(View.GONE);
        views.getFeedbackScroll().setVisibility(View.VISIBLE);
        views.getFeedbackHeader().setText(feedbackForm.getThankyouMessage());
        views.getFeedbackText().setText(feedbackForm.getHeaderMessage());
        views.getSubmitFeedbackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClicked(v);
            }
        });
        bindFeedbackViews(feedbackForm);
        tracker.trackHotelsComFormShown();
    }

    private void onSubmitClicked(View v) {
        sendFeedback();
    }

    private void showThankYou(String message) {
        // A blank message shows nothing, records no success and leaves the dialog open.
        if (ValueChecks.isNotBlankText(message)) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            tracker.trackReviewSuccess(itineraryId);
            dismiss();
        }
    }

    private void sendFeedback() {
        if (feedbackResult != null) {
            // The feedback URL comes from the form stored in onResult, which was non-null when
            // that form was shown.
            String url = feedbackResult.getFeedbackForm().getFeedbackUrl();
            TaskExecutor.executeChainable(new SubmitFeedbackTask(getActivity(), this, url), viewFactory.collectAnswers());
        }
    }

    private void bindFeedbackViews(HComFeedbackRemoteResult feedbackForm) {
        viewFactory.buildFeedbackForm(feedbackForm);
        // Widgets go into the feedback question container, which is separate from the review
        // question container.
        for (ReviewQuestionWidget widget : viewFactory.getWidgets().values()) {
            if (widget.getContainer() != null) {
                views.getFeedbackQuestions().addView(widget.getContainer());
            }
        }
    }

    @Override
    public void onAnswerSelected(String questionKey) {
        // The key must be present in the builder's widget map, since the lookup result is used
        // directly; selecting an answer shows the widget for that key.
        viewFactory.getWidgets().get(questionKey).setVisible(true);
    }

    @Override
    public void onAnswerCleared(String questionKey) {
        // Clearing an answer hides that same widget again.
        viewFactory.getWidgets().get(questionKey).setVisible(false);
    }

}
