/*
 * Adapts View.OnClickListener to HomePageActivity, forwarding each click and its view to the
 * package-private onVoiceSearchClicked.
 */
package com.norbevia.android.modules.homepage.presenter;

import android.view.View;

/** Forwards clicks on the voice search button to the activity. */
final class HomePageActivityInboxListener implements View.OnClickListener {
    private final HomePageActivity activity;

    private HomePageActivityInboxListener(HomePageActivity activity) {
        this.activity = activity;
    }

    /**
     * The constructor is private, so this factory is the only way to obtain the listener.
     */
    public static View.OnClickListener create(HomePageActivity activity) {
        return new HomePageActivityInboxListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onVoiceSearchClicked(v);
    }
}
