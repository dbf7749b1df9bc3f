/*
 * Background task that clears the stored user session through UserSessionManager.clearOnUpdate
 * with the task's activity.
 */
package com.norbevia.android.modules.common.app.init.task;

import android.app.Activity;

import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.modules.common.presenter.task.ObservableAsyncTask;
import com.norbevia.android.modules.common.presenter.task.TaskObserver;
import com.norbevia.android.modules.common.result.OperationResult;
import com.norbevia.android.storage.UserSessionManager;

public class LogoutTask extends ObservableAsyncTask<Void, OperationResult> {

    public LogoutTask(Activity activity, TaskObserver<? super OperationResult> observer) {
        super(activity, observer);
    }

    @Override
    protected OperationResult runInBackground(Void param) throws CommandException {

        // The result is SUCCESS whenever clearOnUpdate returns normally; this method has no other
        // result value.
        OperationResult result = OperationResult.SUCCESS;

        UserSessionManager.getInstance().clearOnUpdate(getActivity());

        return result;
    }

}
