/*
 * Derives a flat cache file name from a URL by turning path separators and query delimiters into
 * underscores, and places the file in the given directory; a null directory yields null.
 */
package com.norbevia.android.modules.common.locale;

import android.net.Uri;

import java.io.File;

public final class UriFileUtils {

    public static File cacheFile(File dir, String url) {
        File file = null;

        if (dir != null) {
            Uri uri = Uri.parse(url);
            String fileName = uriToFileName(uri);

            file = new File(dir, fileName);
        }

        return file;
    }

    public static String uriToFileName(Uri uri) {

        String path = uri.getPath();
        String query = uri.getQuery();

        StringBuffer filename = new StringBuffer();

        filename.append(path.replace("/", "_"));

        if (query != null) {
            filename.append("_");
            filename.append(query.replace("/", "_").replace("&", "_").replace("=", "_"));
        }

        return filename.toString();
    }
}
