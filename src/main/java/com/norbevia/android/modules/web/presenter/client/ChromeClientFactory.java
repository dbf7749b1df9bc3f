/*
 * Each call returns a new LocationChromeClient bound to the given activity.
 */
package com.norbevia.android.modules.web.presenter.client;

import android.app.Activity;
import android.webkit.WebChromeClient;

public final class ChromeClientFactory {

    public static WebChromeClient createChromeClient(Activity activity) {

        return new LocationChromeClient(activity);
    }

}
