package com.norbevia.android.imageutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.norbevia.android.appinfo.AppContextHolder;
import com.norbevia.android.modules.hoteldetails.cache.LastViewedHotelsDAO;
import com.norbevia.android.storage.StorageUtils;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.android.util.ValueChecks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Common operations for retrieving images from network or local file system.
 */
public final class ImageUtils {

    /**
     * Given an image url, return a URL that will best fit the size of the screen.
     * Thumbnail urls are resolved to their full-size version if it is available.
     * If no better fitting image is found, the url that was given is returned.
     * 
     * @param imageUrl image url
     * @param context to get the display size
     * @param largeImagesEnabled is large images enabled
     * @return the imageUrl appropriate for the current screen resolution or the original url
     * @throws IOException client connection error
     */
    public static String resolveImageUrl(final String imageUrl, final Context context, final boolean largeImagesEnabled) throws IOException {
        String resolvedImageUrl = "";
        if (ValueChecks.isNotBlankText(imageUrl)) {
            // Thumb urls are handled before any size suffix is looked at.
            if (isThumbUrl(imageUrl)) {
                resolvedImageUrl = stripThumbSuffix(imageUrl);
            } else {
                resolvedImageUrl = pickImageVariant(imageUrl, context, largeImagesEnabled);
            }
        }
        return resolvedImageUrl;
    }

    /**
     * Given an image identifier, downloads it to file system.
     *
     * @param imageId image identifier
     * @param imageUrl url of the image
     * @param context context
     * @return the absolute name of the file
     * @throws IOException client connection error
     */
    public static String downloadToStorage(final String imageId, final String imageUrl, final Context context) throws IOException {
        String storagePath = getStoragePath();
        String imageName = imageId + getImageExtension();
        File file = null;
        // Without mounted external storage or with a blank url, "" is returned and nothing is
        // downloaded.
        if (StorageUtils.isExternalStorageMounted() && ValueChecks.isNotBlankText(imageUrl)) {
            final File rootDirectory = StorageUtils.createNoMediaDirectory(storagePath, context);
            file = new File(rootDirectory, imageName);
            // Download errors are logged, not thrown, so the path is returned even if no file was
            // written. An existing file is not fetched again.
            ImageDownloader.getInstance().downloadToFile(imageUrl, file);
        }

        return file != null ? file.getAbsolutePath() : "";
    }

    public static String getImageExtension() {
        return ".jpg";
    }

    public static String getStoragePath() {
        // Images are kept in a folder per signed-in user, named from the sanitized email.
        return ".storedimages" + File.separator + LastViewedHotelsDAO.sanitizeEmail(UserSessionManager.getInstance().getEmail(AppContextHolder.getApplication()));
    }

    public static File getStorageDirectory(final Context context) throws IOException {
        return StorageUtils.createNoMediaDirectory(getStoragePath(), context);
    }

    /*
     * Tries larger size variants of the image url and returns the last checked one if the server has it,
     * otherwise the original url.
     */
    private static String pickImageVariant(final String imageUrl, final Context context, final boolean largeImagesEnabled) throws IOException {
        // Only "_t." and "_b." urls are resized. Any other url is returned unchanged without a
        // request.
        String cuurentSizeSuffix = detectSizeSuffix(imageUrl);

        int resolvedImageResponseCode = 0;

        String resolvedImageUrl = imageUrl;

        if (ValueChecks.isNotBlankText(cuurentSizeSuffix)) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(dm);
            int screenHeight = dm.heightPixels;
            int screenWidth = dm.widthPixels;

            // If large images are enabled and the device resolution width or height is 1000 pixels
            // then change the image size to XXL, if this fails use XL version.
            if (largeImagesEnabled && (screenHeight >= 1000 || screenWidth >= 1000)) {
                // Each variant replaces the suffix in the original url, not in the previous
                // attempt. Every occurrence of the suffix is replaced.
                resolvedImageUrl = imageUrl.replace(cuurentSizeSuffix, "_z.");
                resolvedImageResponseCode = checkUrlStatus(resolvedImageUrl);
            }

            // If large images are enabled and the screen resolution is 500 or
            // greater try to replace with an XL image from the server.
            if (largeImagesEnabled && resolvedImageResponseCode != HttpURLConnection.HTTP_OK && (screenHeight >= 500 || screenWidth >= 500)) {
                resolvedImageUrl = imageUrl.replace(cuurentSizeSuffix, "_y.");
                resolvedImageResponseCode = checkUrlStatus(resolvedImageUrl);
            }

            // If large images are enabled and no high resolution image found, default to Big image.
            // If the Size suffix is not BIG then replace size to Big image.
            if (!largeImagesEnabled || resolvedImageResponseCode != HttpURLConnection.HTTP_OK) {
                // An url that is already "_b." gets no extra request. Its status stays non-200, so
                // the original url is kept.
                if (!cuurentSizeSuffix.equals("_b.")) {
                    resolvedImageUrl = imageUrl.replace(cuurentSizeSuffix, "_b.");
                    resolvedImageResponseCode = checkUrlStatus(resolvedImageUrl);
                }
            }

            // Example: a "_t." url on a 1080x1920 screen with large images tries "_z.", then
            // "_y.", then "_b.", and keeps the first one that returns 200, or the original url.
            if (resolvedImageResponseCode != HttpURLConnection.HTTP_OK) {
                resolvedImageUrl = imageUrl;
            }
        }

        return resolvedImageUrl;
    }

    /*
     * Replaces -thumb. with . to get the full-size url; keeps the original url if the full-size image is not available.
     */
    private static String stripThumbSuffix(final String imageUrl) throws IOException {
        String resolvedImageUrl = imageUrl.replace("-thumb.", ".");
        // Any status other than 200 keeps the thumb url.
        if (checkUrlStatus(resolvedImageUrl) != HttpURLConnection.HTTP_OK) {
            resolvedImageUrl = imageUrl;
        }

        return resolvedImageUrl;
    }

    /**
     * Get the url from a thumb nail URL whether it be "_s" or "_t"
     * 
     * @param thumbnailUrl url of the thumbnail
     * @return the full size version of the thumbnail
     */
    public static String toFullSizeUrl(final String thumbnailUrl) {
        String fullSizeUrl = "";

        if (ValueChecks.isNotBlankText(thumbnailUrl)) {
            // "_t." and "_s." both become "_b.". For example, "x_s.jpg" becomes "x_b.jpg".
            fullSizeUrl = thumbnailUrl.replace("_t.", ("_b.")).replace("_s.", ("_b."));
            // For "-thumb." urls the removal is applied to the original url, so the "_b."
            // replacement is dropped.
            if (isThumbUrl(fullSizeUrl)) {
                fullSizeUrl = thumbnailUrl.replace("-thumb.", ".");
            }
        }

        return fullSizeUrl;
    }

    /*
     * Returns the response code of a HEAD request to the url.
     */
    private static int checkUrlStatus(final String url) throws IOException {
        URL myUrl = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) myUrl.openConnection();
        // Only the connect step has a one-second timeout. HEAD fetches the status without
        // downloading the image.
        connection.setConnectTimeout(1000);
        connection.setRequestMethod("HEAD");
        int responseCode;
        try {
            connection.connect();
            responseCode = connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
        return responseCode;
    }

    /*
     * Returns the size suffix ("_t." or "_b.") contained in the url, or an empty string.
     */
    private static String detectSizeSuffix(final String imageUrl) {
        String suffix = "";

        if (imageUrl.contains("_t.")) {
            suffix = "_t.";
        } else if (imageUrl.contains("_b.")) {
            suffix = "_b.";
        }

        return suffix;
    }

    private static boolean isThumbUrl(final String url) {
        return url.contains("-thumb.");
    }

    /**
     * Example: a 2000x1500 image asked at 500x500 gives height ratio 3 and width ratio 4, so 3 is
     * used. Images that are not larger than requested keep 1.
     */
    private static int calculateSampleSize(final BitmapFactory.Options options, final int reqWidth, final int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // Choose the smallest ratio as inSampleSize value, this will guarantee a final image with both dimensions larger than or
            // equal to the requested height and width.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }

    /**
     * Given a URL, downloads the Bitmap at that URL.
     * 
     * @param url to download the image
     * @return the Bitmap representation, or null if the download failed
     */
    public static Bitmap downloadBitmap(final String url) {
        // Returns null when the connection fails or the stream cannot be decoded.
        Bitmap bmp = null;
        HttpURLConnection connection = null;
        InputStream input = null;
        try {
            URL myUrl = new URL(url);
            connection = (HttpURLConnection) myUrl.openConnection();
            connection.setDoInput(true);
            connection.connect();
            input = connection.getInputStream();

            bmp = BitmapFactory.decodeStream(input);
        } catch (IOException e) {
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        return bmp;
    }

    private static BitmapFactory.Options buildDecodeOptions(final int reqWidth, final int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight);
        options.inDither = false;
        // The 32 KB inTempStorage buffer is reused by the decoder instead of allocating its own.
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[32 * 1024];
        options.inJustDecodeBounds = false;

        return options;
    }

    /**
     * Decodes a Bitmap from a file and subsamples it to the requested size.
     * 
     * @param filename to read the image
     * @param reqWidth - the requested end image width
     * @param reqHeight - the requested end image height
     * @return Bitmap representation of an image file subsampled to a requested size.
     * @throws FileNotFoundException If a image file cannot be found at <code>filename<code>.
     */
    public static Bitmap decodeSampledBitmap(final String filename, final int reqWidth, final int reqHeight) throws FileNotFoundException {
        File imageFile = new File(filename);
        // A missing file throws before decoding, instead of making decodeFile return null.
        if (!imageFile.exists()) {
            throw new FileNotFoundException();
        }
        final BitmapFactory.Options options = buildDecodeOptions(reqWidth, reqHeight);
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filename, options);
        options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filename, options);
    }
}
