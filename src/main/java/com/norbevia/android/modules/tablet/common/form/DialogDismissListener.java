/*
 * Click listener that dismisses the dialog fragment given at construction, so any button can close
 * the dialog it sits in.
 */
package com.norbevia.android.modules.tablet.common.form;

import android.support.v4.app.DialogFragment;
import android.view.View;

public class DialogDismissListener implements View.OnClickListener {

    private final DialogFragment dialog;

    public DialogDismissListener(DialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
