/*
 * Runs the given sign-out task on the serial executor when the URL contains #signOut.
 */
package com.norbevia.android.modules.web.presenter.urlhandler;

import com.norbevia.android.modules.authentication.model.signout.presenter.asynctask.SignOutAsyncTask;
import com.norbevia.android.modules.common.presenter.task.TaskExecutor;

public class SignOutTaskUrlHandler extends SignOutUrlHandler {

    private SignOutAsyncTask task;

    public SignOutTaskUrlHandler(SignOutAsyncTask task) {
        this.task = task;
    }

    @Override
    protected void handleMatch(String url) {
        // The same task instance, supplied at construction, is handed to the executor on each
        // match.
        TaskExecutor.executeSerial(task);
    }

}
