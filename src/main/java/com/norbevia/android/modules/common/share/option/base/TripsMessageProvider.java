/*
 * Builds the trip share text by formatting the brand-name string into the trip email message
 * resource. The fragment uses it for Facebook and other shares of TRIPS type.
 */
package com.norbevia.android.modules.common.share.option.base;

import android.content.Context;

import com.norbevia.android.R;

public class TripsMessageProvider implements ShareMessageProvider {
    private Context context;

    public TripsMessageProvider(Context context) {
        this.context = context;
    }

    @Override
    public String getMessage() {
        String brandName = context.getString(R.string.brand_name);
        return context.getString(R.string.trp_share_email_message, brandName);
    }
}
