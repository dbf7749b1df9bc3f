package com.ixnotec.dragon.toolkit.oem.api;

import android.content.res.AssetFileDescriptor;

import java.io.File;

/**
 * The platform context the toolkit works in (files, assets, native context).
 */
public interface NMTContext {
    NMTContext getAppContext();

    /**
     * @return the platform's own context object (an android.content.Context)
     */
    Object getNativeContext();

    File getFilesDir();

    File getExternalStorageDirectory();

    /**
     * @return the asset names under the path, an empty array if there are none
     */
    String[] listAssets(String path);

    /**
     * @return the asset's descriptor, or null if it can't be opened
     */
    AssetFileDescriptor openFd(String fileName);
}
