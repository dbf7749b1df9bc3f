/*
 * Keeps a submit button enabled only while the watched inputs meet three rules: every required
 * field has non-blank text, at least one field of a second group has text, and every registered
 * toggle is checked. Text fields report changes to this object as a TextWatcher. Toggles get no
 * listener here, so the owner must set this object as their click listener for onClick to re-check
 * them. Each watch method re-evaluates at once and returns this for chaining.
 */
package com.norbevia.android.modules.tablet.common.form;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.norbevia.android.util.ValueChecks;

import java.util.ArrayList;
import java.util.List;

public class SubmitButtonEnabler implements TextWatcher, View.OnClickListener {

    private final Button button;
    private final List<EditText> editTextsNotEmpty = new ArrayList<EditText>();
    private final List<EditText> editTextsPositive = new ArrayList<EditText>();
    private final List<ToggleButton> toggleButtons = new ArrayList<ToggleButton>();

    public SubmitButtonEnabler(Button button) {
        this.button = button;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateButtonState();
    }

    @Override
    public void afterTextChanged(Editable s) { }

    public SubmitButtonEnabler watchEditTexts(EditText... editTexts) {
        if (ValueChecks.isNotEmptyArray(editTexts)) {
            for (EditText editText : editTexts) {
                editText.addTextChangedListener(this);
                editTextsNotEmpty.add(editText);
            }
        }
        // Re-checked even when no fields were passed, so the button reflects the current rules
        // right after setup.
        updateButtonState();
        return this;
    }

    public SubmitButtonEnabler watchPositiveEditTexts(EditText... editTexts) {
        if (ValueChecks.isNotEmptyArray(editTexts)) {
            for (EditText editText : editTexts) {
                editText.addTextChangedListener(this);
                editTextsPositive.add(editText);
            }
        }
        updateButtonState();
        return this;
    }

    public SubmitButtonEnabler watchToggleButtons(ToggleButton... toggleButtons) {
        if (ValueChecks.isNotEmptyArray(toggleButtons)) {
            for (ToggleButton editText : toggleButtons) {
                this.toggleButtons.add(editText);
            }
        }
        updateButtonState();
        return this;
    }

    public void updateButtonState() {
        // Rules run in order, and later ones are skipped once one fails; with nothing watched, the
        // button ends up enabled.
        boolean enabled = true;

        // every one of these must have text
        if (ValueChecks.isNotEmptyCollection(editTextsNotEmpty)) {
            for (EditText editText : editTextsNotEmpty) {
                String string = editText.getText().toString();
                if (string.trim().length() == 0) {
                    enabled = false;
                    break;
                }
            }
        }
        // at least one of these must have text
        if (enabled && ValueChecks.isNotEmptyCollection(editTextsPositive)) {
            // Example: positive fields holding "" and " 3" enable the button, since the second
            // trims to one character; all-blank fields disable it.
            enabled = false;
            for (EditText editText : editTextsPositive) {
                String string = editText.getText().toString();
                if (string.trim().length() > 0) {
                    enabled = true;
                    break;
                }
            }
        }
        // every toggle button must be checked
        if (enabled && ValueChecks.isNotEmptyCollection(toggleButtons)) {
            for (ToggleButton toggleButton : toggleButtons) {
                if (!toggleButton.isChecked()) {
                    enabled = false;
                    break;
                }
            }
        }

        // Runs on every keystroke through onTextChanged, so all lists are scanned again each time.
        button.setEnabled(enabled);
    }

    @Override
    public void onClick(View v) {
        updateButtonState();
    }
}
