/*
 * Decides whether the app was opened normally or to report a booking error, by checking the extras
 * of the held Intent. It removes those extras as it reads them, so the answer is given once per
 * Intent.
 */
package com.norbevia.android.modules.common.presenter.homepage.launch;

import static com.norbevia.android.modules.common.IntentExtraKey.BOOKING_ERROR_MESSAGE;
import static com.norbevia.android.modules.common.IntentExtraKey.BOOKING_ERROR_TITLE;

import android.content.Intent;

import com.norbevia.android.modules.common.http.phone.PhoneType;

public class LaunchTypeResolver {

    private Intent intent;

    public LaunchTypeResolver(Intent intent) {
        this.intent = intent;
    }

    public PhoneType resolveLaunchType() {
        PhoneType launchType = PhoneType.HOMEPAGE;
        // Both title and message extras are needed; with only one present the result stays
        // HOMEPAGE and nothing is removed.
        if (intent.hasExtra(BOOKING_ERROR_TITLE.getQualifiedName()) && intent.hasExtra(BOOKING_ERROR_MESSAGE.getQualifiedName())) {
            launchType = PhoneType.BOOKING_ERROR;

            // remove the booking error information from the intent
            intent.removeExtra(BOOKING_ERROR_TITLE.getQualifiedName());
            // After this removal, a second call on the same Intent returns HOMEPAGE.
            intent.removeExtra(BOOKING_ERROR_MESSAGE.getQualifiedName());
        }

        return launchType;
    }

    /**
     * Replaces the Intent that later resolveLaunchType calls inspect and strip.
     */
    public void setIntent(Intent intent) {
        this.intent = intent;
    }
}
