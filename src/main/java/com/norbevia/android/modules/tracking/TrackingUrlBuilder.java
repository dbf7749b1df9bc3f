/*
 * Builds a tracking GET URL by appending fixed and caller-supplied query parameters to the base
 * URL taken from TrackingParams.
 */
package com.norbevia.android.modules.tracking;

import com.norbevia.android.modules.tracking.params.TrackingParams;

public final class TrackingUrlBuilder {

    public static String buildTrackingUrl(TrackingParams params) {

        StringBuilder url = new StringBuilder();
        // Values are appended as they are: referer gets an android suffix, prev stays empty, and
        // custom_var is followed by a literal |undefined.
        url
                .append(params.getBaseUrl())
                .append("?")
                .append("time1").append("=").append(1000).append("&")
                .append("time2").append("=").append(2000).append("&")
                .append("prev").append("=").append("&")
                .append("referer").append("=").append(params.getReferer() + "android").append("&")
                .append("height").append("=").append(params.getHeight()).append("&")
                .append("width").append("=").append(params.getWidth()).append("&")
                .append("custom_var").append("=").append(params.getCustomVar())
                .append("|undefined");

        return url.toString();
    }
}
