package com.norbevia.android.modules.common.image;

import android.net.Uri;

import com.facebook.common.util.UriUtil;

/**
 * Image URIs that Fresco can load.
 */
public final class ImageUriProvider {

    private ImageUriProvider() {
    }

    /**
     * @return the res:///id URI of a drawable resource
     */
    public static Uri getResourceUri(int resourceId) {
        return new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME).path(String.valueOf(resourceId)).build();
    }
}
