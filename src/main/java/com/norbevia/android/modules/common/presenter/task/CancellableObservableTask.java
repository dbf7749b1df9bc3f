/*
 * Extends the observable task with a connectivity check before work starts and a dialog after
 * cancellation. onPreExecute registers a callback with the network service that cancels the task
 * when invoked. After the base cleanup, onCancelled creates the default dialog only when a
 * progress dialog was requested and the service reports a recent connection.
 */
package com.norbevia.android.modules.common.presenter.task;

import android.app.Activity;

import com.norbevia.android.modules.common.http.NetworkConnectionService;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;

import java.util.concurrent.Callable;

public abstract class CancellableObservableTask<P, R> extends ObservableAsyncTask<P, R> {

    public CancellableObservableTask(Activity activity, TaskObserver<? super R> observer) {
        this(activity, observer, false);
    }

    public CancellableObservableTask(Activity activity, TaskObserver<? super R> observer, boolean showProgressDialog) {
        super(activity, observer, showProgressDialog);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Skipped when the base class has already cancelled, as it does for a finishing activity.
        if (!isCancelled()) {
            NetworkConnectionService.getInstance().checkConnection(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    if (!isCancelled()) {
                        cancel(true);
                    }
                    return null;
                }
            });
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        Activity activity = getActivity();
        if (isShowProgressDialog() && NetworkConnectionService.getInstance().wasRecentlyConnected()) {
            DialogFactory dialogFactory = new DialogFactory();
            dialogFactory.createDefaultDialog(activity);
        }
    }
}
