package com.norbevia.android.imageutil;

import android.graphics.Bitmap;

/**
 * Listener for observing status of image retrieval.
 */
public interface ImageLoadListener {

    void onStart();

    /**
     * Receives the retrieved bitmap.
     */
    void onLoaded(Bitmap bitmap);

    /**
     * No cause is passed on failure.
     */
    void onFailed();
}
