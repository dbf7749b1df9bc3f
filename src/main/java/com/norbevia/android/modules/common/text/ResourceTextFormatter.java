/*
 * Builds a counted phrase: the format string receives the count as text, then the plural string
 * chosen for that count.
 */
package com.norbevia.android.modules.common.text;

import android.content.res.Resources;

public final class ResourceTextFormatter {

    public static String format(Resources r, int count, int pluralResId, int formatResId) {
        // Formatted with no arguments, so only escapes such as %% are processed.
        String xx = String.format(r.getQuantityString(pluralResId, count));
        return String.format(r.getString(formatResId), Integer.toString(count), xx);
    }
}
