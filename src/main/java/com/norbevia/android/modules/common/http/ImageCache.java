/*
 * Loads bitmaps by URL, holding them in memory through soft references and, when the cache
 * directory exists, in files under it. getInstance returns one instance per directory path, while
 * the bitmap map is static and shared by all instances. getBitmap checks memory first. It then
 * either runs downloadFile and decodes the file, or downloads straight to memory when there is no
 * usable directory. getCachedPath uses the same file step but returns the path.
 */
package com.norbevia.android.modules.common.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norbevia.android.imageutil.ImageDownloader;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.locale.UriFileUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class ImageCache {

    /**
     * Keyed by the directory's absolute path, with "" for a null directory.
     */
    private static final Map<String, ImageCache> instances = new ConcurrentHashMap<String, ImageCache>();

    private final File cacheDir;

    /**
     * Static, so a bitmap loaded through any instance is returned by all of them. Entries whose
     * bitmap was collected stay until a reload replaces them.
     */
    private static final Map<String, SoftReference<Bitmap>> bitmapCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>();

    private ImageCache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * A null directory and every File with the same absolute path share one instance; for example,
     * two File objects for the same path get the same cache.
     */
    public static ImageCache getInstance(File cacheDir) {
        ImageCache instance;
        if (cacheDir == null && instances.containsKey("")) {
            instance = instances.get("");
        } else if (cacheDir != null && instances.containsKey(cacheDir.getAbsolutePath())) {
            instance = instances.get(cacheDir.getAbsolutePath());
        } else {
            instance = new ImageCache(cacheDir);
            instances.put(cacheDir != null ? cacheDir.getAbsolutePath() : "", instance);
        }
        return instance;
    }

    public Bitmap getBitmap(String url) {
        Bitmap bitmap = null;

        // A cleared soft reference yields null, which falls through to a reload.
        if (bitmapCache.containsKey(url)) {
            bitmap = bitmapCache.get(url).get();
        }
        if (bitmap == null) {
            // A directory missing on disk is treated like no directory: the image is fetched
            // straight into memory and no file is written.
            if (cacheDir != null && cacheDir.exists()) {
                File cachedImage = downloadFile(url);
                if (cachedImage.exists()) {
                    bitmap = BitmapFactory.decodeFile(cachedImage.getAbsolutePath());
                }
            } else {
                bitmap = ImageDownloader.getInstance().loadBitmap(url);
            }

            // Failed loads are not stored, so the next call tries again.
            if (bitmap != null) {
                bitmapCache.put(url, new SoftReference<Bitmap>(bitmap));
            }
        }
        return bitmap;
    }

    /**
     * Returns null when there is no usable directory or the download left no file; it may download
     * as a side effect.
     */
    public String getCachedPath(String url) {
        String filePath = null;

        if (cacheDir != null && cacheDir.exists()) {
            File cachedImage = downloadFile(url);
            if (cachedImage.exists()) {
                filePath = cachedImage.getAbsolutePath();
            }
        }
        return filePath;
    }

    /**
     * Downloads to a temporary file in cacheDir and moves it to the URL's cache file only if that
     * file is still absent. It skips the download when the cache file already exists.
     */
    public File downloadFile(String url) {
        final File targetFile = UriFileUtils.cacheFile(cacheDir, url);

        //TODO consider validation to check whether the file is not corrupted
        if (!targetFile.exists()) {
            Logger.debugFormatted("CachingImageDownloader", "Image download started: %s", url);
            // A random name per call keeps concurrent downloads of the same URL from writing to
            // one file.
            final File tempFile = new File(cacheDir, UUID.randomUUID().toString());
            final ImageDownloader downloader = ImageDownloader.getInstance();
            downloader.downloadToFile(url, tempFile);

            if (tempFile.exists()) {
                boolean isSuccessfulImageSave = false;
                // Another thread may have created the target since the first check; if so, this
                // copy is discarded.
                if (!targetFile.exists()) {
                    isSuccessfulImageSave = tempFile.renameTo(targetFile);
                    if (tempFile.exists()) {
                        tempFile.delete();
                    }
                }
                // Also reached when renameTo fails, not only after a parallel save.
                if (!isSuccessfulImageSave) {
                    Logger.debugFormatted("CachingImageDownloader", "Image has been cached in parallel: %s", url);
                }
            } else {
                Logger.debugFormatted("CachingImageDownloader", "Could not cache image: %s", url);
            }
        } else {
            Logger.debugFormatted("CachingImageDownloader", "Image already cached: %s", url);
        }
        // Returned whether or not it exists; both callers check exists() themselves.
        return targetFile;
    }

}
