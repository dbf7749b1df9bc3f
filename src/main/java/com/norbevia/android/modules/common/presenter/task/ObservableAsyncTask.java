/*
 * Runs runInBackground on a worker thread with the first parameter and reports to a TaskObserver
 * on the UI thread: onResult from onPostExecute, and onAborted when the task or its progress
 * dialog is cancelled. An optional cancelable ProgressDialog, with this task as its cancel
 * listener, is shown in onPreExecute and dismissed on finish or cancel. A CommandException is
 * stored for a force-update dialog; any other exception is logged, reported silently through ACRA
 * and turned into a cancellation.
 */
package com.norbevia.android.modules.common.presenter.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.ContextThemeWrapper;

import com.norbevia.android.R;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.storage.preference.AppPreferences;
import com.norbevia.android.util.ValueChecks;

import org.acra.ACRA;

public abstract class ObservableAsyncTask<P, R> extends ChainableTask<P, Integer, R> //
        implements DialogInterface.OnCancelListener {

    private static final String TAG = "ObservableAsyncTask";
    /**
     * Marker passed to onProgressUpdate by onCancelled; any progress value equal to it is handled
     * as an abort.
     */
    private static final int CANCELLED = 124;

    private final boolean showProgressDialog;
    private final Activity activity;
    private TaskObserver<? super R> observer;
    private ProgressDialog progressDialog;
    private CommandException versionNotSupportedException;

    public ObservableAsyncTask(Activity activity, TaskObserver<? super R> observer) {
        this(activity, observer, false);
    }

    public ObservableAsyncTask(Activity activity, TaskObserver<? super R> observer, boolean showProgressDialog) {
        this.activity = activity;
        this.observer = observer;
        this.showProgressDialog = showProgressDialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Clearing the observer after onAborted keeps the later onCancelled path from calling
        // onAborted a second time and stops any result delivery.
        cancel(true);
        if (observer != null) {
            observer.onAborted();
            observer = null;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (ValueChecks.isFinishingOrNull(activity)) { // activity already lost
            Logger.debug(TAG, "The starter activity has already been stopped, cancelling the AsyncTask");
            cancel(true);
        } else if (showProgressDialog) {

// Create ProgressDialog window
            progressDialog = ProgressDialog.show(new ContextThemeWrapper(activity,
                    com.norbevia.android.R.style.DefaultTheme_ProgressDialog), "", activity.getText(com.norbevia.android.R.string.common_progress_dialog_message), true, true,
                    this);

            // The finishing check is repeated after the dialog is shown, so a task whose activity
            // stopped in the meantime is still cancelled.
            if (ValueChecks.isFinishingOrNull(activity)) { // activity already lost
                Logger.debug(TAG, "The starter activity has already been stopped, cancelling the AsyncTask");
                cancel(true);
            }
        }
    }

    @Override
    protected R doInBackground(P... params) {
        R retval = null;
        // Only the first parameter is used; a null or empty array gives null.
        P param = params != null && params.length > 0 ? params[0] : null;

        if (!isCancelled()) {
            try {
                retval = runInBackground(param);

                if (activity != null) {
                    // Reached only when runInBackground returned without throwing, so only a
                    // successful call resets the update-needed preference.
                    AppPreferences.getInstance().putBoolean(AppPreferences.PreferenceKey.UPDATE_NEEDED, false, activity);
                }
            } catch (CommandException e) {
                // Kept so onPostExecute can show the force-update dialog instead of delivering a
                // result.
                versionNotSupportedException = e;
                Logger.info(TAG, "Version not supported");
                cancel(true);
            } catch (Exception e) {
                if (showProgressDialog) {
                    dismissProgressDialog();
                }

                Logger.errorWithThrowable(TAG, "Exception while running doInBackground()", e);
                // ACRA throws IllegalStateException before it is initialized; catching it keeps
                // the reporting attempt from escaping doInBackground.
                try {
                    ACRA.getErrorReporter().handleSilentException(e);
                } catch (IllegalStateException ie) {
                    Logger.warn(TAG, "ACRA is not yet initialized");
                }
                cancel(true);
            }
        }
        return retval;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

        if (values[0].equals(CANCELLED)) {
            if (observer != null) {
                observer.onAborted();
            }

            // The dialog is dismissed only while ValueChecks.isActivityAlive holds for the
            // starting activity.
            if (showProgressDialog && ValueChecks.isActivityAlive(activity)) {
                dismissProgressDialog();
            }
        }
    }

    @Override
    protected void onPostExecute(R result) {
        super.onPostExecute(result);

        if (showProgressDialog && ValueChecks.isActivityAlive(activity)) {
            dismissProgressDialog();
        }

        if (versionNotSupportedException == null) {
            if (observer != null) {
                // The result is delivered even when null, because a null return from
                // runInBackground is passed through unchanged.
                Logger.debugFormatted(TAG, "Possible null pointer exception: %s", getClass());
                observer.onResult(result);
            }
        } else {
            if (ValueChecks.isActivityAlive(activity)) {
                DialogFactory dialogFactory = new DialogFactory();
                dialogFactory.showForceUpdateDialog(activity, versionNotSupportedException);
            }
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();

        if (null != progressDialog && showProgressDialog) {
            dismissProgressDialog();
        }

        // Routed through onProgressUpdate so the observer's onAborted and the dialog dismissal
        // share one path.
        onProgressUpdate(CANCELLED);
    }

    private void dismissProgressDialog() {
        try {
            // Dialog.dismiss throws IllegalArgumentException when its window is no longer
            // attached; the error is logged instead of propagating.
            progressDialog.dismiss();
        } catch (IllegalArgumentException e) {
            Logger.errorWithThrowable(TAG, "No dialog found!", e);
        }
    }

    /**
     * Called off the UI thread with the single unpacked parameter; throwing CommandException leads
     * to the force-update path instead of onResult.
     */
    protected abstract R runInBackground(P param) throws CommandException;

    public Activity getActivity() {
        return activity;
    }

    public TaskObserver<? super R> getObserver() {
        return observer;
    }

    public void setObserver(TaskObserver<? super R> observer) {
        this.observer = observer;
    }

    public boolean isShowProgressDialog() {
        return showProgressDialog;
    }
}
