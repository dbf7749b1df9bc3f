/*
 * Looks up the destination input and the voice button in the given toolbar once, at construction,
 * and then hands out the same view objects on every call.
 */
package com.norbevia.android.modules.search.form.common.view;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.norbevia.android.R;

/**
 * The search form's views inside its toolbar: the destination input and the voice search button.
 */
public class SearchFormView {

    private final EditText destinationInput;
    private final View voiceButton;

    public SearchFormView(Toolbar toolbar) {
        this.destinationInput = (EditText) toolbar.findViewById(R.id.ser_for_p_destination_input);
        this.voiceButton = toolbar.findViewById(R.id.ser_for_p_voice_button);
    }

    /**
     * Returns the same EditText as getDestinationInput; both getters read one field.
     */
    public EditText getEditText() {
        return destinationInput;
    }

    public EditText getDestinationInput() {
        return destinationInput;
    }

    public View getVoiceButton() {
        return voiceButton;
    }
}
