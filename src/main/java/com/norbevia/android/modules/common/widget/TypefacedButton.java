/*
 * Button that reads the TypefacedTextView styleable and picks a typeface from it. A custom font
 * name at index 4 wins; otherwise a family name at index 0 is combined with the style at index 3;
 * otherwise a style is used alone. Index 2 adds strikethrough, and index 1 turns on extra bottom
 * padding equal to the line spacing extra, which applyLineSpacingPadding keeps in step whenever
 * setLineSpacing runs. Typeface loading is skipped in the layout editor, where typefaceProvider
 * stays null.
 */
package com.norbevia.android.modules.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.widget.typeface.TypefaceLoader;

public class TypefacedButton extends Button {

    private TypefaceLoader typefaceProvider;
    private boolean padForLineSpacing;
    private int appliedLineSpacingPadding;

    public TypefacedButton(Context context) {
        this(context, null);
    }

    public TypefacedButton(Context context, AttributeSet attrs) {
        // Passes the platform button style as the default so buttons without their own style keep
        // the standard button look.
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public TypefacedButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        final TypedArray typedArrayAttrs = context//
                .obtainStyledAttributes(attrs, R.styleable.TypefacedTextView, defStyle, 0);

        final String familyName = typedArrayAttrs.getString(0);
        final Boolean strikethrough = typedArrayAttrs//
                .getBoolean(2, false);
        padForLineSpacing = typedArrayAttrs.getBoolean(1, false);

        // The attribute's default is the current typeface's style, or NORMAL when no typeface is
        // set.
        final int style = typedArrayAttrs.getInt(3,
                getTypeface() != null ? getTypeface().getStyle() : Typeface.NORMAL);

        String customFontName = typedArrayAttrs.getString(4);
        typedArrayAttrs.recycle();

        if (!isInEditMode()) {
            typefaceProvider = new TypefaceLoader();
        }

        if (typefaceProvider != null) {
            if (customFontName != null) {
                setTypeface(typefaceProvider.loadFont(customFontName));
            } else if (familyName != null) {
                final Typeface baseTypeface = Typeface.create(familyName, style);
                setTypeface(typefaceProvider.resolveTypeface(familyName, baseTypeface));
            } else {
                // Here a typeface already set on the button takes precedence over the style
                // attribute, which is used only when getTypeface() is null.
                final int style1 = getTypeface() != null ? getTypeface().getStyle() : style;
                setTypeface(typefaceProvider.loadStyle(style1));
            }
        }

        if (strikethrough) {
            setPaintFlags(getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // Adds the attribute-defined line spacing extra to the bottom padding now that
        // padForLineSpacing is known.
        applyLineSpacingPadding();
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);

        applyLineSpacingPadding();
    }

    private void applyLineSpacingPadding() {
        if (padForLineSpacing && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Replaces the previously added extra in the bottom padding, so repeated calls do not
            // grow it. Only applies on Lollipop and later.
            final int extra = (int) getLineSpacingExtra();
            setPaddingRelative(getPaddingStart(), getPaddingTop(), getPaddingEnd(),
                    getPaddingBottom() - appliedLineSpacingPadding + extra);
            // Example: bottom padding 10 with an extra of 4 becomes 14, and a later extra of 6
            // gives 14 - 4 + 6 = 16.
            appliedLineSpacingPadding = extra;
        }
    }
}
