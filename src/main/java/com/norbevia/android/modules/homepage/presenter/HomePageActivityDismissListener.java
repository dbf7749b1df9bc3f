/*
 * Adapts View.OnClickListener to HomePageActivity, forwarding each click and its view to the
 * package-private onSearchClicked.
 */
package com.norbevia.android.modules.homepage.presenter;

import android.view.View;

/** Forwards clicks on the search field to the activity. */
final class HomePageActivityDismissListener implements View.OnClickListener {
    private final HomePageActivity activity;

    private HomePageActivityDismissListener(HomePageActivity activity) {
        this.activity = activity;
    }

    /**
     * The constructor is private, so this factory is the only way to obtain the listener.
     */
    public static View.OnClickListener create(HomePageActivity activity) {
        return new HomePageActivityDismissListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onSearchClicked(v);
    }
}
