/*
 * Runs a sign-in inside an ObservableAsyncTask and returns the result to the task's observer. The
 * processor applies the result, but only when the task has not been cancelled.
 */
package com.norbevia.android.modules.authentication.model.signin.presenter.asynctask;

import android.app.Activity;

import com.norbevia.android.modules.authentication.model.signin.local.SignInModel;
import com.norbevia.android.modules.authentication.model.signin.local.SignInResult;
import com.norbevia.android.modules.authentication.model.signin.processor.SignInResultProcessor;
import com.norbevia.android.modules.authentication.remote.signin.call.SignInCall;
import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.modules.common.presenter.task.ObservableAsyncTask;
import com.norbevia.android.modules.common.presenter.task.TaskObserver;

/**
 * Signs in with the given model and applies the result to the local session, unless the task was
 * cancelled meanwhile.
 */
public class SignInAsyncTask extends ObservableAsyncTask<SignInModel, SignInResult> {

    /**
     * showProgressDialog is passed on to the base task, which decides whether a dialog appears.
     */
    public SignInAsyncTask(Activity activity, TaskObserver<? super SignInResult> observer, boolean showProgressDialog) {
        super(activity, observer, showProgressDialog);
    }

    @Override
    protected SignInResult runInBackground(SignInModel param) throws CommandException {
        // Built before the call, from the same model that is posted.
        SignInResultProcessor resultProcessor = new SignInResultProcessor(getActivity(), param);
        // A CommandException from the call leaves this method and skips the processing below.
        SignInResult result = new SignInCall().execute(param);
        // Cancellation is checked only after the call returns, so a cancelled task still sent the
        // request. It still returns the result, but the result is not applied.
        if (!isCancelled()) {
            resultProcessor.processResult(result);
        }
        return result;
    }
}
