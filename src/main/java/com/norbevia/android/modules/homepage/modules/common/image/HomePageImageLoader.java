/*
 * Resolves a home page image to a local file Uri and hands it to a UriCallback. load first looks
 * for an already stored copy and delivers a hit synchronously. On a miss it starts an
 * ImageUriRequest on the activity's spice manager with this loader as listener, and the result
 * arrives later through onRequestSuccess. In low bandwidth mode a miss is not downloaded, so the
 * callback is never called; the same happens when a download fails.
 */
package com.norbevia.android.modules.homepage.modules.common.image;

import android.net.Uri;

import com.norbevia.android.imageutil.ImageUtils;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.util.ValueChecks;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.homepage.modules.common.callback.UriCallback;
import com.norbevia.android.modules.homepage.modules.common.request.ImageUriRequest;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.io.File;
import java.io.IOException;

public class HomePageImageLoader implements RequestListener {

    private static final String TAG = HomePageImageLoader.class.getSimpleName();

    private HcomBaseActivity activity;
    private LowBandwidthManager connectivity;
    private String fileName;
    private UriCallback callback;

    public HomePageImageLoader(HcomBaseActivity activity, LowBandwidthManager connectivity, UriCallback callback, String fileName) {
        this.activity = activity;
        this.connectivity = connectivity;
        this.callback = callback;
        this.fileName = fileName;
    }

    /**
     * type is used only for the download request, and the cache lookup depends on fileName alone.
     * A cached file is still delivered when low bandwidth is on.
     */
    public void load(String type) {
        boolean low = connectivity.isLowBandwidthEnabled();

        Uri uri = findCachedUri(fileName);
        if (uri == null && !low) {
            activity.getSpiceManager()
                    .execute(new ImageUriRequest(fileName, type, activity), this);
        } else if (uri != null) {
            callback.onUriLoaded(uri);
        }
    }

    @Override
    public void onRequestSuccess(Object o) {
        // The request was built with Uri.class as its result type, so this cast matches what
        // ImageUriRequest returns.
        onImageLoaded((Uri) o);
    }

    @Override
    public void onRequestFailure(SpiceException spiceException) {
        // Failed downloads are ignored
    }

    public void onImageLoaded(Uri uri) {
        callback.onUriLoaded(uri);
    }

    /**
     * Builds storage directory + separator + fileName + image extension and returns a file Uri
     * only if that file exists. A blank name, or an IOException while locating storage, yields
     * null.
     */
    private Uri findCachedUri(String fileName) {
        Uri uri = null;
        if (ValueChecks.isNotBlankText(fileName)) {
            try {
                String path = ImageUtils.getStorageDirectory(activity) + File.separator + fileName + ImageUtils.getImageExtension();
                File file = new File(path);

                if (file.exists()) {
                    uri = Uri.fromFile(file);
                }
            } catch (IOException e) {
                Logger.error(TAG, e.getMessage());
            }
        }
        return uri;
    }

}
