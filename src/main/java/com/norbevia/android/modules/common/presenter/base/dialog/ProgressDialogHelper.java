package com.norbevia.android.modules.common.presenter.base.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import com.norbevia.android.R;

/**
 * Shows the app's modal progress dialog.
 */
public class ProgressDialogHelper {

    /**
     * The dialog is cancelable; the listener, which may be null, hears of the cancel.
     */
    public ProgressDialog showProgressDialog(Context context, DialogInterface.OnCancelListener cancelListener) {
        return ProgressDialog.show(new ContextThemeWrapper(context, R.style.DefaultTheme_ProgressDialog), "",
                context.getText(R.string.common_progress_dialog_message), true, true, cancelListener);
    }
}
