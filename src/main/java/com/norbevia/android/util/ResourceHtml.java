/*
 * Fills the html_base_document string resource with a background colour and contents, and gives
 * the base URL of bundled assets.
 */
package com.norbevia.android.util;

import android.content.Context;

import com.norbevia.android.R;

public final class ResourceHtml {

    public static String buildHtmlDocument(Context context, int bgColorResId, String contents) {
        // Alpha is kept: opaque white gives ffffffff.
        String bgColor = Integer.toHexString(context.getResources().getColor(bgColorResId));
        return context.getString(R.string.html_base_document, bgColor, contents);
    }

    public static String getAssetBaseUrl() {
        return "file:///android_asset/";
    }

}
