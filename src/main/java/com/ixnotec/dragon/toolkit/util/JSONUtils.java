/*
 * Converts JSON objects to and from UTF-8 bytes on streams. Reading drains the whole stream before
 * parsing.
 */
package com.ixnotec.dragon.toolkit.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes JSON objects as UTF-8 text on streams.
 */
public final class JSONUtils {
    private JSONUtils() {
    }

    public static JSONObject readFromStream(InputStream in) throws IOException, JSONException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        // Reads in 4 KB blocks until end of stream. The stream is not closed here.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return new JSONObject(new String(out.toByteArray(), "UTF-8"));
    }

    public static void saveToStream(JSONObject json, OutputStream out) throws IOException {
        out.write(json.toString().getBytes("UTF-8"));
        // Flushes so the bytes leave any buffer, but leaves the stream open for the caller.
        out.flush();
    }
}
