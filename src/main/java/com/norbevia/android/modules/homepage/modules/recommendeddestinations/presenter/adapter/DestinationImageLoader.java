/*
 * Loads one destination's image through HomePageImageLoader, with this object as the URI callback,
 * and shows the delivered URI in the MaterialDraweeView it was built with.
 */
package com.norbevia.android.modules.homepage.modules.recommendeddestinations.presenter.adapter;

import android.net.Uri;

import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.homepage.modules.common.callback.UriCallback;
import com.norbevia.android.modules.homepage.modules.common.image.HomePageImageLoader;
import com.norbevia.android.util.ValueChecks;

import thirdparty.image.fresco.custom.MaterialDraweeView;

/**
 *
 * Used to load the destination image asynchronously
 */
public class DestinationImageLoader implements UriCallback {

    private MaterialDraweeView imageView;

    public DestinationImageLoader(MaterialDraweeView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onUriLoaded(Uri uri) {
        // A null URI is ignored, so the view keeps whatever it showed before.
        if (uri != null) {
            imageView.setImageURI(uri);
        }
    }

    public void loadImage(HcomBaseActivity activity, LowBandwidthManager imageLoader, String url, long destinationId) {
        // A blank URL starts no load; the destination id, turned into a string, is passed to
        // HomePageImageLoader with the URL.
        if (ValueChecks.isNotBlankText(url)) {
            new HomePageImageLoader(activity, imageLoader, this, String.valueOf(destinationId)).load(url);
        }
    }
}
