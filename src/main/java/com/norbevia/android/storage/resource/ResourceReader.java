/*
 * Loads text from raw app resources looked up by field name and can convert it into an object.
 * readRawResource finds the resource id by reflecting on R.raw and reads the resource line by
 * line. It returns the trimmed non-blank lines joined with newlines, or an empty string when the
 * resource is missing or unreadable. readResource passes that text through a caller-supplied
 * ThrowingFunction and turns any failure into a null result.
 */
package com.norbevia.android.storage.resource;

import android.content.Context;

import com.norbevia.android.logging.Logger;
import com.norbevia.android.storage.R;
import com.norbevia.android.storage.ThrowingFunction;
import com.norbevia.android.util.ValueChecks;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class ResourceReader {
    /**
     * Reads a raw resource file (e.g. text file) and returns its non-empty, trimmed lines.
     *
     * @param context      context used to open the resource.
     * @param resourceName name of the resource
     * @return the contents of the file.
     */
    public String readRawResource(Context context, String resourceName) {
        StringBuilder body = new StringBuilder();
        InputStream inputStream = null;
        try {
            // Reads the static int field named resourceName from R.raw. An unknown name throws
            // NoSuchFieldException, which is logged below and leaves the result empty.
            final int resourceId = R.raw.class.getField(resourceName).getInt(null);
            if (resourceId != 0) {
                inputStream = context.getResources().openRawResource(resourceId);
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                String nextLine;
                while ((nextLine = bufferedReader.readLine()) != null) {
                    String trimmedLine = nextLine.trim();
                    // Blank lines are dropped and every kept line ends with a newline, e.g. "  a
                    // ", "", " b" become "a\nb\n".
                    if (trimmedLine.length() > 0) {
                        body.append(trimmedLine).append('\n');
                    }
                }
            } else {
                Logger.infoFormatted("ResourceReader", "Resource %s not found", resourceName);
            }
        } catch (IOException e) {
            Logger.errorWithThrowable("ResourceReader", e.getMessage(), e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (NoSuchFieldException e) {
            Logger.errorFormatted("ResourceReader", "No such field %s", resourceName);
        } finally {
            // Closing in finally releases the stream even when reading fails partway, and any text
            // read before an IOException is still returned.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger.errorWithThrowable("ResourceReader", e.getMessage(), e);
                }
            }
        }
        return body.toString();
    }

    public <T> T readResource(Context context, String resourceName, ThrowingFunction<T, String> transformer) {
        T result = null;
        String resource = readRawResource(context, resourceName);
        // Empty text from a missing resource, or a null transformer, skips the transform and
        // yields null.
        if (ValueChecks.isNotBlankText(resource) && transformer != null) {
            try {
                result = transformer.apply(resource);
            } catch (Exception e) {
                // Exceptions thrown by the transformer are logged here, so callers see only a null
                // result.
                Logger.errorWithThrowable("ResourceReader", "Cannot transform ...", e);
            }
        }
        return result;
    }
}
