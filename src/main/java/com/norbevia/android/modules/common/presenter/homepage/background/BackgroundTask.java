/*
 * Runs AdxSessionStarter.start with the application context on an AsyncTask worker thread, so the
 * caller's thread is not used; the task returns no result.
 */
package com.norbevia.android.modules.common.presenter.homepage.background;

import android.os.AsyncTask;

import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.tracking.AdxSessionStarter;

public class BackgroundTask extends AsyncTask<Void, Void, Void> {

    @Override
    protected Void doInBackground(Void... params) {
        new AdxSessionStarter(HotelsAndroidApplication.getAppContext()).start();
        return null;
    }
}
