package com.norbevia.android.modules.common.app.init;

import android.app.Activity;
import android.os.AsyncTask;

import com.norbevia.android.modules.common.presenter.task.TaskExecutor;
import com.norbevia.android.modules.common.session.SessionManager;

/**
 * Runs the activity phases of the startup steps for the launch activity, and starts the session.
 */
public class AppInitializer {

    private final StartupRunner startupRunner;

    public AppInitializer(StartupRunner startupRunner) {
        this.startupRunner = startupRunner;
    }

    /**
     * The ACTIVITY_SYNC steps run at once, the ACTIVITY_ASYNC steps on a background thread.
     */
    public void initialize(final Activity activity) {
        startupRunner.initActivitySync(activity);
        TaskExecutor.executeParallel(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                startupRunner.initActivityAsync(activity);
                return null;
            }
        }, new Void[0]);
    }

    public void initializeSession(Activity activity) {
        SessionManager.getInstance().refreshSession(activity);
    }
}
