/*
 * Wraps the Adobe Mobile SDK. configure binds the SDK to the context, loads a JSON config from
 * assets and sets the stripped device id as user identifier; trackAction and trackState then pass
 * a name and context data straight to Analytics. AnalyticsTracker calls configure once, in its
 * constructor, before any event is sent.
 */
package com.norbevia.android.analytics.omniture;

import android.content.Context;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.norbevia.android.BooleanConstants;
import com.norbevia.android.appinfo.DeviceIdProvider;
import com.norbevia.android.logging.Logger;

import java.io.IOException;
import java.util.Map;

public class AdobeReporter {
    private static final String TAG = AdobeReporter.class.getSimpleName();
    private final Context context;

    public AdobeReporter(Context context) {
        this.context = context;
    }

    public void configure() {
        Config.setContext(context);
        try {
            // When FALSE_VALUE is true the file read is ADBMobileConfigDebug.json, otherwise
            // ADBMobileConfig.json.
            String buildtype = BooleanConstants.FALSE_VALUE ? "Debug" : "";
            Config.overrideConfigStream(context.getAssets().open(String.format("ADBMobileConfig%s.json", buildtype)));
        } catch (IOException e) {
            // A missing file is only logged; the user identifier is still set below.
            Logger.errorWithThrowable(TAG, "Omniture Reporter config file not found!", e);
        }

        Config.setUserIdentifier(DeviceIdProvider.getInstance().getDeviceIdStripped(context));
    }
    public void trackAction(String action, Map<String,Object> contextData) {
        Analytics.trackAction(action, contextData);
    }

    public void trackState(String action, Map<String,Object> contextData) {
        Analytics.trackState(action, contextData);
    }
}
