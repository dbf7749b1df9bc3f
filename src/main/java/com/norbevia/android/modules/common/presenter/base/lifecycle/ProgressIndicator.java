/*
 * Controls two progress displays for one context: an inline SmoothProgressBar switched between
 * visible and gone, and a modal ProgressDialog created through ProgressDialogHelper. At most one
 * dialog is held at a time, because showDialog dismisses the current one before storing the new
 * one.
 */
package com.norbevia.android.modules.common.presenter.base.lifecycle;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.presenter.base.dialog.ProgressDialogHelper;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class ProgressIndicator {

    private Context context;
    private SmoothProgressBar progressBar;
    private ProgressDialog dialog;

    public ProgressIndicator(Context context, SmoothProgressBar progressBar) {
        this.context = context;
        this.progressBar = progressBar;

        progressBar.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    public final void show() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public final void hide() {
        progressBar.setVisibility(View.GONE);
    }

    public final void showDefaultDialog() {
        showDialog(null);
    }

    public final void showDialog(DialogInterface.OnCancelListener dhcl) {
        // Dismissing first keeps an earlier dialog from staying on screen after the field is
        // overwritten; dhcl may be null, as showDefaultDialog passes.
        dismissDialog();

        dialog = new ProgressDialogHelper().showProgressDialog(context, dhcl);
    }

    public void dismissDialog() {
        if (dialog != null) {
            // dismiss throws IllegalArgumentException when the dialog's window is no longer
            // attached; that case is logged and ignored.
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                Logger.errorWithThrowable("ProgressIndicator", "No dialog found!", e, new Object[] {});
            }
        }
    }

    public void setProgressBar(SmoothProgressBar progressBar) {
        // The outgoing bar is hidden first so it does not stay visible after being replaced.
        this.progressBar.setVisibility(View.GONE);
        this.progressBar = progressBar;
        this.progressBar.setInterpolator(new AccelerateDecelerateInterpolator());
    }

}
