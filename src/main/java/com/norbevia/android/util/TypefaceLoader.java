package com.norbevia.android.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Font cache of the application: each font file of the assets is loaded once and then shared.
 */
public class TypefaceLoader {

    private final Map<String, Typeface> typefaces = new HashMap<>();

    /**
     * @param fontName the file name in the assets, e.g. roboto_regular.ttf
     */
    public synchronized Typeface getTypeface(Context context, String fontName) {
        Typeface typeface = typefaces.get(fontName);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), fontName);
            typefaces.put(fontName, typeface);
        }
        return typeface;
    }
}
