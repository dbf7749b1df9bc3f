/*
 * Builds the PDP share text by formatting the brand-name string into a localized string resource.
 */
package com.norbevia.android.modules.common.share.option.base;

import android.content.Context;

import com.norbevia.android.R;

public class PdpMessageProvider implements ShareMessageProvider {
    private Context context;

    public PdpMessageProvider(Context context) {
        this.context = context;
    }

    @Override
    public String getMessage() {
        // Both strings are resolved from the context on each call.
        String brandName = context.getString(R.string.brand_name);
        return context.getString(R.string.pdp_p_share_check_out_this_hotel, brandName);
    }
}
