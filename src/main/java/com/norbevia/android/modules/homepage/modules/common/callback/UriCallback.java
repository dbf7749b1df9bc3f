/*
 * A callback that receives the local image Uri once it is cached or downloaded.
 */
package com.norbevia.android.modules.homepage.modules.common.callback;

import android.net.Uri;

public interface UriCallback {
    void onUriLoaded(Uri uri);
}
