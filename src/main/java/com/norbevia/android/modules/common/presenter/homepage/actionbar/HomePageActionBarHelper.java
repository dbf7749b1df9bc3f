package com.norbevia.android.modules.common.presenter.homepage.actionbar;

import android.support.v7.app.ActionBar;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;

/**
 * The home page's action bar custom view: the inbox indicator next to the logo.
 */
public class HomePageActionBarHelper {

    private final HcomBaseActivity activity;

    public HomePageActionBarHelper(HcomBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Puts the inbox indicator into the action bar; the home page fills in its unread count on
     * resume.
     */
    public void initCustomView() {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setCustomView(R.layout.action_bar_inbox_notification_indicator);
        }
    }
}
