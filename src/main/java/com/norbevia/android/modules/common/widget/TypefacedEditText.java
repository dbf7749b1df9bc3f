/*
 * AppCompat edit text that applies only the custom font name at index 4 of the TypefacedTextView
 * styleable, loaded through TypefaceLoader; no other attribute of that styleable is read.
 */
package com.norbevia.android.modules.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.widget.typeface.TypefaceLoader;

public class TypefacedEditText extends AppCompatEditText {

    private TypefaceLoader typefaceProvider;

    public TypefacedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs outside the layout editor only; without a font name the default typeface stays and
        // no loader is created.
        if (!isInEditMode()) {
            TypedArray typedArrayAttrs = context//
                    .obtainStyledAttributes(attrs, R.styleable.TypefacedTextView);

            final String customFontName = typedArrayAttrs//
                    .getString(4);
            typedArrayAttrs.recycle();

            if (customFontName != null) {
                typefaceProvider = new TypefaceLoader();
                setTypeface(typefaceProvider.loadFont(customFontName));
            }
        }
    }
}
