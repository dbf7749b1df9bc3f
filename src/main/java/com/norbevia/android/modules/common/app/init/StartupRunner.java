/*
 * Runs startup steps grouped by phase: an application phase started from the Application, and a
 * synchronous and an asynchronous phase for an activity. Every entry point goes through runPhase,
 * which runs the steps InitStep.forPhase lists, in that order, with the given context.
 */
package com.norbevia.android.modules.common.app.init;

import android.app.Activity;
import android.content.Context;

import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.common.app.init.exception.InitException;
import com.norbevia.android.modules.common.app.init.sequence.InitPhase;
import com.norbevia.android.modules.common.app.init.sequence.InitStep;

public class StartupRunner {

    private static final String TAG = StartupRunner.class.getSimpleName();

    public void start(HotelsAndroidApplication application) {
        runPhase(InitPhase.APPLICATION, application);
    }

    public void initActivitySync(Activity context) {
        runPhase(InitPhase.ACTIVITY_SYNC, context);
    }

    public void initActivityAsync(Activity context) {
        runPhase(InitPhase.ACTIVITY_ASYNC, context);
    }

    /**
     * An InitException from any step is logged and rethrown as IllegalStateException, so the rest
     * of the phase is skipped; unchecked exceptions pass through unlogged.
     */
    private void runPhase(InitPhase phase, Context context) {
        try {
            for (InitStep step : InitStep.forPhase(phase)) {
                step.run(context);
            }
        } catch (InitException e) {
            Logger.errorWithThrowable(TAG, "Application initialization error.", e);
            throw new IllegalStateException("Application initialization error.", e);
        }
    }
}
