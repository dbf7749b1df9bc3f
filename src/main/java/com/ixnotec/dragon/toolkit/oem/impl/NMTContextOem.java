/*
 * Adapts an Android Context to NMTContext, passing file, asset and storage calls to the platform.
 * Asset failures are logged and turned into an empty array or null instead of exceptions.
 */
package com.ixnotec.dragon.toolkit.oem.impl;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.os.Environment;

import com.ixnotec.dragon.toolkit.oem.api.NMTContext;

import java.io.File;
import java.io.IOException;

/**
 * {@link NMTContext} over an Android {@link Context}.
 */
public class NMTContextOem implements NMTContext {
    private final Context _context;

    public NMTContextOem(Context context) {
        _context = context;
    }

    @Override
    public NMTContext getAppContext() {
        Context app = _context.getApplicationContext();
        // Returns this object when there is no separate application context, so no second wrapper
        // is made around the same Context.
        return app == null || app == _context ? this : new NMTContextOem(app);
    }

    @Override
    public Object getNativeContext() {
        return _context;
    }

    @Override
    public File getFilesDir() {
        return _context.getFilesDir();
    }

    @Override
    public File getExternalStorageDirectory() {
        // Comes from Environment and does not depend on the wrapped context.
        return Environment.getExternalStorageDirectory();
    }

    @Override
    public String[] listAssets(String path) {
        try {
            String[] list = _context.getAssets().list(path);
            // A null listing becomes an empty array, so callers can loop over the result without a
            // null check.
            return list != null ? list : new String[0];
        } catch (IOException e) {
            LoggerOem.error(this, "Unable to list assets in " + path, e);
            return new String[0];
        }
    }

    @Override
    public AssetFileDescriptor openFd(String fileName) {
        try {
            return _context.getAssets().openFd(fileName);
        } catch (IOException e) {
            LoggerOem.error(this, "Unable to open asset " + fileName, e);
            // Failure is logged and reported as null, which callers must check before using the
            // descriptor.
            return null;
        }
    }
}
