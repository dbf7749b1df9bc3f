/*
 * Wraps one review form question in an Android view. Each private constructor builds a
 * LinearLayout from the base question layout, puts an EditText, slider, seek bar, Spinner or
 * CheckBox into its widget slot, and records the ReviewQuestionType that later picks the cast in
 * getValue. Callers use the static create methods, which also set the header text. Hidden
 * questions hold only an id and a fixed value, with no views. bindAnswerListener reuses getValue
 * to tell a listener when a select answer turns a dependent question on or off.
 */
package com.norbevia.android.modules.hotel.reviewsubmit.form;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.modules.hotel.reviewsubmit.listener.OnAnswerSelectedListener;
import com.norbevia.android.modules.common.widget.guestreview.ReviewSubmitSeekBar;
import com.norbevia.android.modules.common.widget.guestreview.ReviewSubmitSlider;
import com.norbevia.android.modules.reviewsubmission.model.ReviewQuestionType;
import com.norbevia.android.util.DeviceUtils;
import com.norbevia.android.util.ValueChecks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * View container which wraps widgets used on the review submit form. Provides generic access methods and a way to
 * distinguish between corresponding questions.
 *
 */
public final class ReviewQuestionWidget {

    /**
     * getValue's answer is reported under this key. For every visible type it also seeds the input
     * view's id through generateViewId.
     */
    private String questionId;
    /**
     * Null for hidden widgets, which is why setVisible checks it and getContainer can return null.
     */
    private LinearLayout widgetContainer;
    /**
     * Picks the cast getValue applies to inputView, so it must match the view created in the same
     * constructor.
     */
    private ReviewQuestionType type;
    private View inputView;
    /**
     * Maps option key to display text in spinner order, with the placeholder key SELECT first. It
     * is set only for select widgets.
     */
    private Map<String, String> options;
    private String hiddenValue;

    // initially invoked method for all visible widget types.
    private void initBase(Context context, String questionId, boolean showHeader) {
        this.questionId = questionId;

        // The base layout is inflated into this new container, so the header and widget slot found
        // below both live inside it.
        widgetContainer = new LinearLayout(context);
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int baseLayout = R.layout.rev_sub_question_widget_base;
        if (DeviceUtils.isTabletUi(context)) {
            baseLayout = R.layout.rev_sub_question_widget_base_tab;
        }
        inflater.inflate(baseLayout, widgetContainer);

        final View headerView = widgetContainer.findViewById(R.id.rev_sub_p_review_widget_header);
        // Only the checkbox constructor passes false; its label goes on the CheckBox itself
        // instead.
        headerView.setVisibility(showHeader ? View.VISIBLE : View.GONE);
    }

    private ReviewQuestionWidget(Context context, String questionId, boolean singleLine, int maxLength) {
        initBase(context, questionId, true);

        // singleLine true gives type text and false gives textarea. Both read back through the
        // EditText case of getValue.
        type = singleLine ? ReviewQuestionType.text : ReviewQuestionType.textarea;
        inputView = new EditText(context);
        inputView.setId(generateViewId(questionId));
        ((TextView) inputView).setSingleLine(singleLine);
        // A maxLength of 0 or less installs no filter, so length is unlimited. A maxLength of 200
        // caps input at 200 characters.
        if (maxLength > 0) {
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(maxLength);
            ((TextView) inputView).setFilters(FilterArray);
        }

        ((ViewGroup) widgetContainer.findViewById(R.id.rev_sub_p_review_widget_widget)).addView(inputView);
    }

    private ReviewQuestionWidget(Context context, String questionId, int maxRange) {
        initBase(context, questionId, true);

        // A maximum of exactly 5 selects the slider with type radio. Any other maximum, such as
        // 10, builds a seek bar with that range and type seekbar.
        if (maxRange == 5) {
            type = ReviewQuestionType.radio;
            inputView = new ReviewSubmitSlider(context);
        } else {
            type = ReviewQuestionType.seekbar;
            inputView = new ReviewSubmitSeekBar(context, maxRange);
        }
        inputView.setId(generateViewId(questionId));
        ((ViewGroup) widgetContainer.findViewById(R.id.rev_sub_p_review_widget_widget)).addView(inputView);
    }

    private ReviewQuestionWidget(Context context, String questionId, Map<String, String> options) {
        initBase(context, questionId, true);
        type = ReviewQuestionType.select;
        inputView = new Spinner(context);
        inputView.setId(generateViewId(questionId));
        // Must run after inputView is the Spinner, because setupSelectWidget casts it to attach
        // the adapter.
        setupSelectWidget(context, options);
        ((ViewGroup) widgetContainer.findViewById(R.id.rev_sub_p_review_widget_widget)).addView(inputView);
    }

    private ReviewQuestionWidget(Context context, String questionId, String preIcon) {
        initBase(context, questionId, false);
        type = ReviewQuestionType.checkbox;
        inputView = new CheckBox(context);
        inputView.setId(generateViewId(questionId));
        ((CheckBox) inputView).setText(preIcon);
        ((ViewGroup) widgetContainer.findViewById(R.id.rev_sub_p_review_widget_widget)).addView(inputView);
    }

    /**
     * Hidden widgets build no views, so only questionId, hiddenValue and type are set.
     */
    public ReviewQuestionWidget(String questionId, String hiddenValue) {
        this.questionId = questionId;
        this.hiddenValue = hiddenValue;
        type = ReviewQuestionType.hidden;
    }

    /**
     * Returns the value of the wrapped widget.
     *
     * @return String value
     */
    public String getValue() {
        String result = null;
        switch (type) {
        case text:
        case textarea:
            result = ((EditText) inputView).getText().toString();
            break;
        case seekbar:
            result = Integer.toString(((ReviewSubmitSeekBar) inputView).getValue());
            break;
        case radio:
            result = Integer.toString(((ReviewSubmitSlider) inputView).getValue());
            break;
        case checkbox:
            result = Boolean.toString(((CheckBox) inputView).isChecked());
            break;
        case select:
            if (options != null) {
                result = getSelectedKey();
            }
            break;
        case hidden:
            result = hiddenValue;
            break;
        default:
            // Every constructor sets one of the handled types, so this branch is reached only if
            // an unhandled type is ever assigned.
            throw new IllegalStateException("Unknown widget type!");
        }
        return result;
    }

    // gets the key in options for the value selected on the spinner
    private String getSelectedKey() {
        // find the key corresponding to the selected value.
        String value = (String) ((Spinner) inputView).getSelectedItem();
        // Walks options in insertion order and returns the first key whose text matches the
        // selection, so when two keys share a text the earlier one wins. For example, with SELECT
        // mapped to the placeholder and biz to Business, choosing Business returns biz. Choosing
        // the placeholder matches SELECT and yields null, as does a blank selection.
        for (String key : options.keySet()) {
            if (ValueChecks.isNotBlankText(value) && options.get(key).equals(value)) {
                return key.equals("SELECT") ? null : key;
            }
        }
        return null;
    }

    public void setVisible(boolean visibility) {
        if (widgetContainer != null) {
            widgetContainer.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    private void setHeaderText(String headerText) {
        ((TextView) widgetContainer.findViewById(R.id.rev_sub_p_review_widget_header)).setText(headerText);
    }

    public LinearLayout getContainer() {
        return widgetContainer;
    }

    public String getQuestionId() {
        return questionId;
    }

    /**
     * Takes the absolute value of the id's hash code, so equal question ids give equal view ids.
     */
    private static int generateViewId(String baseId) {
        return Math.abs(baseId.hashCode());
    }

    public static ReviewQuestionWidget createTextWidget(Context context, String questionId, String headerText,
            boolean isTextArea, int maxLength) {
        // isTextArea is inverted because the constructor takes singleLine.
        final ReviewQuestionWidget widget = new ReviewQuestionWidget(context, questionId, !isTextArea, maxLength);
        widget.setHeaderText(headerText);
        return widget;
    }

    public static ReviewQuestionWidget createSeekBarWidget(Context context, String questionId, String headerText,
            int maxValue) {
        final ReviewQuestionWidget widget = new ReviewQuestionWidget(context, questionId, maxValue);
        widget.setHeaderText(headerText);
        return widget;
    }

    public static ReviewQuestionWidget createSelectWidget(Context context, String questionId, String headerText,
            Map<String, String> options) {
        final ReviewQuestionWidget widget = new ReviewQuestionWidget(context, questionId, options);
        widget.setHeaderText(headerText);
        return widget;
    }

    /**
     * No header text is set here; the given text becomes the CheckBox label.
     */
    public static ReviewQuestionWidget createCheckboxWidget(Context context, String questionId, String preIconText) {
        return new ReviewQuestionWidget(context, questionId, preIconText);
    }

    public static ReviewQuestionWidget createHiddenWidget(String questionId, String value) {
        return new ReviewQuestionWidget(questionId, value);
    }

    private void setupSelectWidget(Context context, Map<String, String> options) {
        // A new LinkedHashMap keeps the placeholder first. If the given options also hold a SELECT
        // key, putAll replaces its text but leaves it in first place.
        this.options = new LinkedHashMap<String, String>();
        this.options.put("SELECT",
                context.getResources().getString(R.string.rev_sub_p_type_of_trip_default_value));
        this.options.putAll(options);
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item,
                new ArrayList(this.options.values()));
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_two_line_dropdown_item);
        ((Spinner) inputView).setAdapter(spinnerArrayAdapter);
    }

    /**
     * Installs a selection listener on a select widget which notifies the given listener whether the selected value
     * matches the answer that enables the dependent question.
     *
     * @param listener
     *            the listener to notify.
     * @param answer
     *            the value of the answer required to show the dependent view.
     * @param dependentQuestionId
     *            the id of the question that depends on the answer.
     */
    public void bindAnswerListener(final OnAnswerSelectedListener listener, final String answer,
            final String dependentQuestionId) {
        // Only select widgets get a listener. For any other input kind, or when answer or
        // dependentQuestionId is blank, nothing is installed.
        if (inputView instanceof Spinner) {
            if (ValueChecks.isNotBlankText(answer) && ValueChecks.isNotBlankText(dependentQuestionId)) {
                ((Spinner) inputView).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                        // answer is compared with getValue, which yields the option key, not the
                        // shown text. For example, answer biz fires onAnswerSelected when Business
                        // is picked. Any other choice, the placeholder included, fires
                        // onAnswerCleared.
                        if (answer.equals(getValue())) {
                            listener.onAnswerSelected(dependentQuestionId);
                        } else {
                            listener.onAnswerCleared(dependentQuestionId);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                        // nop
                    }
                });
            }
        }
    }

}
