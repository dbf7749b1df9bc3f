/*
 * Mutable holder for one dialog's title, message, button texts, button listeners and DialogButton
 * type, filled by DialogFactory and read by its applyConfig. Every field starts null, and a null
 * button text means that button is left off the dialog.
 */
package com.norbevia.android.modules.common.presenter.dialog;

import android.content.DialogInterface;

public class DialogParams {

    private String title;
    private String message;
    /**
     * Listeners are kept apart from texts; a listener is used only when the matching text is set.
     */
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;
    private DialogInterface.OnClickListener neutralListener;
    private String positiveText;
    private String negativeText;
    private String neutralText;
    /**
     * Null when never set, as with the short constructors.
     */
    private DialogButton buttonType;

    public DialogParams() {
    }

    /**
     * Sets only title, message and positive text; listeners, negative and neutral text and button
     * type stay null.
     */
    public DialogParams(String title, String message, String positiveText) {
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
    }

    public DialogParams(String title, String message, String positiveText, String negativeText) {
        // Delegates to the three-argument constructor, then adds the negative text; ("T", "M",
        // "OK", "Cancel") gives two buttons, both with null listeners.
        this(title, message, positiveText);
        this.negativeText = negativeText;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public DialogInterface.OnClickListener getPositiveListener() {
        return positiveListener;
    }

    public void setPositiveListener(DialogInterface.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    public DialogInterface.OnClickListener getNegativeListener() {
        return negativeListener;
    }

    public void setNegativeListener(DialogInterface.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    public DialogInterface.OnClickListener getNeutralListener() {
        return neutralListener;
    }

    public void setNeutralListener(DialogInterface.OnClickListener neutralListener) {
        this.neutralListener = neutralListener;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPositiveText() {
        return positiveText;
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    public String getNegativeText() {
        return negativeText;
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    public String getNeutralText() {
        return neutralText;
    }

    public void setNeutralText(String neutralText) {
        this.neutralText = neutralText;
    }

    public DialogButton getButtonType() {
        return buttonType;
    }

    public void setButtonType(DialogButton buttonType) {
        this.buttonType = buttonType;
    }

}
