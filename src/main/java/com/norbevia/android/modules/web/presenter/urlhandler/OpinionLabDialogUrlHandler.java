/*
 * Dismisses the hosting dialog when the OpinionLab rating page URL is loaded.
 */
package com.norbevia.android.modules.web.presenter.urlhandler;

import android.support.v4.app.DialogFragment;

public class OpinionLabDialogUrlHandler extends OpinionLabUrlHandler {

    private DialogFragment dialog;

    public OpinionLabDialogUrlHandler(DialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    protected void handleMatch(String url) {
        // The dialog fragment is supplied by its owner at construction.
        dialog.dismiss();
    }
}
