/*
 * Pairs a container view with the drop-in it hosts, so the presenter can reveal the container once
 * the drop-in is ready.
 */
package com.norbevia.android.button.presenter;

import android.view.View;

import com.usebutton.sdk.ButtonDropin;

public class ButtonDropinHolder {

    private final View view;
    private final ButtonDropin dropin;

    public ButtonDropinHolder(final View view, final ButtonDropin dropin) {
        this.view = view;
        this.dropin = dropin;
    }

    public View getView() {
        return view;
    }

    public ButtonDropin getDropin() {
        return dropin;
    }
}
