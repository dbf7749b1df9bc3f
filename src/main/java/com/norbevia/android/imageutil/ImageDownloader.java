package com.norbevia.android.imageutil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.norbevia.android.logging.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Downloads images from urls.
 */
public final class ImageDownloader {

    /**
     * Created eagerly, so all callers share one instance and its processors.
     */
    private static final ImageDownloader INSTANCE = new ImageDownloader();

    private BitmapDecoder bitmapDecoder = new BitmapDecoder();
    private DrawableDecoder imageUtils = new DrawableDecoder();
    private ByteArrayReader urlHelper = new ByteArrayReader();
    private FileSaver fileSaver = new FileSaver();

    private ImageDownloader() {
    }

    /**
     * Retrieves a singleton instance.
     *
     * @return a singleton
     */
    public static ImageDownloader getInstance() {
        return INSTANCE;
    }

    /**
     * Downloads a bitmap from an image url.
     *
     * @param url image url
     * @return downloaded bitmap
     */
    public Bitmap loadBitmap(final String url) {
        return download(url, null, bitmapDecoder);
    }

    /**
     * Downloads a byte array from an image url.
     *
     * @param url image url
     * @return downloaded image in a byte array
     */
    public byte[] loadBytes(final String url) {
        final ByteArrayOutputStream bos = download(url, null, urlHelper);
        // Null means the download failed.
        return bos != null ? bos.toByteArray() : null;
    }

    /**
     * Downloads an image and saves it on file system.
     *
     * @param url image url
     * @param targetFile file to save downloaded image into
     */
    public void downloadToFile(final String url, File targetFile) {
        // An existing target file is left as is and no request is made.
        if (!targetFile.exists()) {
            download(url, targetFile, fileSaver);
        }
    }

    /**
     * Returns null on a malformed url, an I/O error or running out of memory. Errors are logged,
     * never thrown. The stream is always closed, and a failure while closing is only logged.
     */
    private <T, V> T download(final String url, V t, StreamProcessor<T, V> processor) {
        InputStream is = null;
        T result = null;

        try {
            URL url1 = new URL(url);

            is = url1.openStream();
            result = processor.process(is, t);
        } catch (MalformedURLException e) {
            Logger.errorWithThrowable("SimpleImageDownloader",
                                       "URL invalid: %s",
                                       e, url);
        } catch (IOException e) {
            Logger.errorWithThrowable("SimpleImageDownloader",
                                       "Could not download image from %s",
                                       e, url);
        } catch (OutOfMemoryError e) {
            // running out of memory while decoding is logged and null is returned
            Logger.errorWithThrowable("SimpleImageDownloader",
                                       "Could not download image from %s",
                                       e, url);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Logger.errorWithThrowable("SimpleImageDownloader",
                                               "Error while closing InputStream",
                                               e);
                }
            }
        }

        return result;
    }

    private interface StreamProcessor<T, V> {

        T process(InputStream is, V t) throws IOException;
    }

    private static class BitmapDecoder implements StreamProcessor<Bitmap, Void> {

        @Override
        public Bitmap process(InputStream is, Void t) {
            Bitmap result = BitmapFactory.decodeStream(is);
            return result;
        }
    }

    private static class DrawableDecoder implements StreamProcessor<Drawable, Void> {

        @Override
        public Drawable process(InputStream is, Void t) {
            Drawable result = Drawable.createFromStream(is, null);
            return result;
        }
    }

    private static class ByteArrayReader implements StreamProcessor<ByteArrayOutputStream, Void> {

        @Override
        public ByteArrayOutputStream process(InputStream is, Void t) throws IOException {
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // Reads in 1 KB chunks until end of stream, so the whole image is held in memory.
            while ((len = is.read(buffer)) > -1) {
                result.write(buffer, 0, len);
            }

            return result;
        }
    }

    private static class FileSaver implements StreamProcessor<Void, File> {

        @Override
        public Void process(InputStream is, File targetFile) throws IOException {
            // The target file is created or truncated before copying. The output stream is closed
            // even when reading fails.
            // A partly written file is deleted.
            FileOutputStream fos = new FileOutputStream(targetFile);
            boolean complete = false;

            try {
                byte[] buffer = new byte[1024];
                int len;
                while ((len = is.read(buffer)) > -1) {
                    fos.write(buffer, 0, len);
                }
                complete = true;
            } finally {
                try {
                    fos.close();
                } finally {
                    if (!complete) {
                        targetFile.delete();
                    }
                }
            }

            return null;
        }
    }
}
