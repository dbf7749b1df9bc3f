package com.norbevia.android.modules.hotel.reviewsubmit.form;

import android.content.Context;

import com.norbevia.android.modules.hotel.reviewsubmit.listener.OnAnswerSelectedListener;
import com.norbevia.android.modules.reviewsubmission.model.HComFeedbackRemoteResult;
import com.norbevia.android.modules.reviewsubmission.model.HotelReviewRemoteResult;
import com.norbevia.android.modules.reviewsubmission.model.ReviewQuestion;
import com.norbevia.android.modules.reviewsubmission.model.ReviewQuestionBlock;
import com.norbevia.android.util.ValueChecks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Utility class which converts a suitable result containing a list of review questions into a collection of
 * ReviewQuestionWidgets. Based on the question settings it also sets up dependencies to turn certain widgets on/off
 * as needed.
 *
 */
public class ReviewFormBuilder {

    private Context context;
    /**
     * Keeps insertion order: hidden identifier fields first, then questions in the order received.
     * Putting an id that is already present replaces the widget but keeps its first position.
     */
    private Map<String, ReviewQuestionWidget> widgetsByKey;
    /**
     * Question ids named by another question's enables value. These start hidden.
     */
    private List<String> dependentKeys;
    private OnAnswerSelectedListener answerListener;

    public ReviewFormBuilder(Context context, OnAnswerSelectedListener onAnswerSelectedListener) {
        this.context = context;
        this.answerListener = onAnswerSelectedListener;
    }

    /**
     * Constructs the form based on the hotel review result passed in. If there are conditional dependencies between any
     * of the review questions, corresponding listeners will be set on the widgets and visibility of the dependents
     * will be switched off by default.
     *
     * @param result
     *            the hotel review result to build the form for.
     * @param origin
     *            the origin of the hotel review; if blank, the origin of the result is used
     */
    public void buildHotelReviewForm(HotelReviewRemoteResult result, final String origin) {
        // Both collections are rebuilt, so a second build discards the previous form and any
        // answers in it.
        dependentKeys = new ArrayList<String>();
        widgetsByKey = new LinkedHashMap<String, ReviewQuestionWidget>();
        // Identifier fields are added before the questions, so a question with the same id
        // replaces the identifier widget.
        addHotelReviewIds(result);
        addOrigin(result, origin);

        for (ReviewQuestionBlock questionBlock : result.getFromBlocks()) {
            for (ReviewQuestion question : questionBlock.getQuestions()) {
                addQuestion(question);
            }
        }

        // Runs after all questions are added, so a dependent question listed before its enabling
        // question is still hidden.
        applyVisibility();
    }

    /**
     * Constructs the form based on the hcom feedback result passed in. If there are conditional dependencies between
     * any of the review questions, corresponding listeners will be set on the widgets and visibility of the dependents
     * will be switched off by default.
     *
     * @param result
     *            the hcom feedback result to build the form for.
     */
    public void buildFeedbackForm(HComFeedbackRemoteResult result) {
        dependentKeys = new ArrayList<String>();
        widgetsByKey = new LinkedHashMap<String, ReviewQuestionWidget>();
        addItineraryNumber(result);

        for (ReviewQuestion question : result.getQuestions()) {
            addQuestion(question);
        }

        applyVisibility();
    }

    public Map<String, ReviewQuestionWidget> getWidgets() {
        return widgetsByKey;
    }

    /**
     * Convenience method for collecting the answers from the widgets in the form: whether visible or invisible.
     *
     * @return The collection containing the questionId/answer pairs.
     */
    public Map<String, String> collectAnswers() {
        // Includes hidden fields and invisible dependents. Values may be null, for example a
        // select left on its placeholder. The HashMap does not keep form order.
        final Map<String, String> answers = new HashMap<String, String>();
        for (final ReviewQuestionWidget widget : widgetsByKey.values()) {
            answers.put(widget.getQuestionId(), widget.getValue());
        }
        return answers;
    }

    /**
     * Example: "room_t.jpg" becomes "room_b.jpg", and "room-thumb.jpg" becomes "room.jpg". Only
     * the first matching rule applies, and it replaces every occurrence. A null URL throws
     * NullPointerException.
     */
    public static String normalizeImageUrl(String imageUrl) {
        if (imageUrl.contains("_t.")) {
            return imageUrl.replace("_t.", "_b.");
        } else if (imageUrl.contains("-thumb")) {
            return imageUrl.replace("-thumb", "");
        } else {
            return imageUrl;
        }
    }

    private void addHotelReviewIds(HotelReviewRemoteResult result) {
        // Overwrites the ids on the result objects themselves, so the form always sends these
        // fixed field names whatever ids came with the result.
        result.getHpropertyId().setId("hpropertyId");
        result.getProductId().setId("productId");
        result.getItineraryId().setId("itineraryId");
        result.getUserLastName().setId("userLastName");

        widgetsByKey.put(result.getHpropertyId().getId(),
                ReviewQuestionWidget.createHiddenWidget(result.getHpropertyId().getId(), result.getHpropertyId()
                        .getValue()));
        widgetsByKey.put(result.getProductId().getId(),
                ReviewQuestionWidget.createHiddenWidget(result.getProductId().getId(), result.getProductId().getValue()));
        widgetsByKey.put(result.getItineraryId().getId(),
                ReviewQuestionWidget.createHiddenWidget(result.getItineraryId().getId(), result.getItineraryId()
                        .getValue()));
        widgetsByKey.put(result.getUserLastName().getId(),
                ReviewQuestionWidget.createHiddenWidget(result.getUserLastName().getId(), result.getUserLastName()
                        .getValue()));
    }

    private void addOrigin(HotelReviewRemoteResult result, String origin) {
        // A given origin that is not blank text wins. Otherwise the origin value carried in the
        // result is used.
        String originValue = (!ValueChecks.isNotBlankText(origin)) ? result.getOrigin().getValue() : origin;
        result.getOrigin().setId("origin");
        widgetsByKey.put(result.getOrigin().getId(),
                ReviewQuestionWidget.createHiddenWidget(result.getOrigin().getId(), originValue));
    }

    private void addItineraryNumber(HComFeedbackRemoteResult result) {
        result.getItineraryNumber().setId("itineraryNumber");
        widgetsByKey.put(result.getItineraryNumber().getId(),
                ReviewQuestionWidget.createHiddenWidget(result.getItineraryNumber().getId(), result
                        .getItineraryNumber().getValue()));
    }

    private void addQuestion(ReviewQuestion question) {
        final ReviewQuestionWidget widget = createQuestionWidget(question);

        // A question with a missing or unhandled type produces no widget and is left out of the
        // form, along with any dependency it declares.
        if (widget != null) {
            if (ValueChecks.isNotBlankText(question.getEnables())) {
                // Only select widgets act on this listener, but the dependent is hidden whatever
                // the enabling widget's type.
                widget.bindAnswerListener(answerListener, question.getEnablingState(), question.getEnables());
                dependentKeys.add(question.getEnables());
            }
            widgetsByKey.put(widget.getQuestionId(), widget);
        }
    }

    private void applyVisibility() {
        // turn off deps by default
        for (final ReviewQuestionWidget widget : widgetsByKey.values()) {
            // Hidden widgets have no container, so this has no effect on them.
            widget.setVisible(!dependentKeys.contains(widget.getQuestionId()));
        }
    }

    private ReviewQuestionWidget createQuestionWidget(ReviewQuestion question) {

        ReviewQuestionWidget widget = null;
        if (question.getType() != null) {
            switch (question.getType()) {
            case text:
                widget = ReviewQuestionWidget.createTextWidget(context, question.getId(), question.getMessage(),
                        false, question.getMaxLength());
                break;
            case textarea:
                widget = ReviewQuestionWidget.createTextWidget(context, question.getId(), question.getMessage(),
                        true, question.getMaxLength());
                break;
            case radio:
                // A radio question becomes a slider when its maximum is 5, and a seek bar with
                // that range otherwise.
                widget = ReviewQuestionWidget.createSeekBarWidget(context, question.getId(), question.getMessage(),
                        question.getMaxValue());
                break;
            case select:
                widget = ReviewQuestionWidget.createSelectWidget(context, question.getId(), question.getMessage(),
                        question.getValues());
                break;
            case checkbox:
                // The question message becomes the checkbox label, and checkboxes show no header.
                widget = ReviewQuestionWidget.createCheckboxWidget(context, question.getId(), question.getMessage());
                break;
            case hidden:
                widget = ReviewQuestionWidget.createHiddenWidget(question.getId(), question.getValue());
                break;
            default:
                break;
            }
        }
        return widget;
    }

}
