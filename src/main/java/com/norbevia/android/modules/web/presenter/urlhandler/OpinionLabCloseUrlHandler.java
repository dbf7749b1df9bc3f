/*
 * Finishes the activity when the OpinionLab rating page URL is loaded.
 */
package com.norbevia.android.modules.web.presenter.urlhandler;

import android.support.v4.app.FragmentActivity;

public class OpinionLabCloseUrlHandler extends OpinionLabUrlHandler {

    private FragmentActivity activity;

    public OpinionLabCloseUrlHandler(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleMatch(String url) {
        // Only the activity is finished. handleUrl still returns true to its caller.
        activity.finish();
    }
}
