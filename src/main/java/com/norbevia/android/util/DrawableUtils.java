/*
 * Loads a drawable resource and tints it with a colour resource in SRC_ATOP mode, so the colour
 * covers the drawable's visible pixels and keeps its transparent areas.
 */
package com.norbevia.android.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public final class DrawableUtils {

    public static Drawable tintDrawable(final Context context, final int drawableResId, final int colorResId) {
        final Resources resources = context.getResources();
        final Drawable drawable = resources.getDrawable(drawableResId);
        if (drawable != null) {
            drawable.setColorFilter(resources.getColor(colorResId), PorterDuff.Mode.SRC_ATOP);
        }
        return drawable;
    }

}
