package com.norbevia.android.modules.common.presenter.homepage.refresh;

import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;

/**
 * Shows the home page's refresh state on the activity's progress bar.
 */
public class HomePageRefreshController {

    private final HcomBaseActivity activity;
    private boolean refreshing;

    public HomePageRefreshController(HcomBaseActivity activity) {
        this.activity = activity;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        update();
    }

    /**
     * Applies the current state to the progress bar again, e.g. after the page was reloaded.
     */
    public void update() {
        if (refreshing) {
            activity.getProgressIndicator().show();
        } else {
            activity.getProgressIndicator().hide();
        }
    }
}
