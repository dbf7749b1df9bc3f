/*
 * Picks a bundled Roboto font file for a family name or style and loads it through the
 * application's device info. resolveTypeface is the entry point: it handles the medium family
 * first, then falls back to the style of the typeface already in use.
 */
package com.norbevia.android.modules.common.widget.typeface;

import android.graphics.Typeface;

import com.norbevia.android.modules.common.app.HotelsAndroidApplication;

public class TypefaceLoader {

    private HotelsAndroidApplication application;

    public TypefaceLoader() {
        application = HotelsAndroidApplication.getInstance();
    }

    public Typeface resolveTypeface(String familyName, Typeface currentTypeface) {
        if ("sans-serif-medium".equals(familyName)) {
            return loadFont("roboto_medium.ttf");
        }

        // For any family other than "sans-serif-medium", currentTypeface must not be null, because
        // its style is read here.
        return loadStyle(currentTypeface.getStyle());
    }

    public Typeface loadStyle(int style) {
        String fontName;
        switch (style) {
            case Typeface.BOLD:
                fontName = "roboto_bold.ttf";
                break;
            case Typeface.ITALIC:
            // Bold italic uses the italic file, so it loses the bold weight; NORMAL and any
            // unknown style fall to the regular file.
            case Typeface.BOLD_ITALIC:
                fontName = "roboto_italic.ttf";
                break;
            default:
                fontName = "roboto_regular.ttf";
        }
        return loadFont(fontName);
    }

    public Typeface loadFont(String fontName) {
        return application.getDeviceInfo().getTypeface(application.getApplicationContext(), fontName);
    }
}
