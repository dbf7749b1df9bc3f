/*
 * Text view that reads the TypefacedTextView styleable in its constructor to pick a typeface, add
 * strikethrough, pad its bottom by the line spacing extra and optionally mark itself selected. The
 * typeface comes from a custom font name at index 4 if set, else from a family name at index 0
 * with the style at index 3, else from that style alone. All three go through a TypefaceLoader,
 * which is created only outside the layout editor. The padding is recomputed on every
 * setLineSpacing call, and the selected state is applied in onFinishInflate.
 */
package com.norbevia.android.modules.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.widget.typeface.TypefaceLoader;

public class TypefacedTextView extends TextView {
    private TypefaceLoader typefaceProvider;
    private boolean padForLineSpacing;
    private boolean selectOnInflate;
    private int appliedLineSpacingPadding;

    public TypefacedTextView(Context context) {
        this(context, null);
    }

    public TypefacedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TypefacedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray typedArrayAttrs = context//
                .obtainStyledAttributes(attrs, R.styleable.TypefacedTextView, defStyle, 0);

        final String familyName = typedArrayAttrs.getString(0);
        final Boolean strikethrough = typedArrayAttrs//
                .getBoolean(2, false);
        padForLineSpacing = typedArrayAttrs.getBoolean(1, false);
        // Index 5 requests the selected state, which onFinishInflate applies, so it takes effect
        // only when the view is inflated from XML.
        selectOnInflate = typedArrayAttrs.getBoolean(5, false);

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
                // Unlike TypefacedButton, the style attribute is used directly here even when a
                // base typeface already exists.
                setTypeface(typefaceProvider.loadStyle(style));
            }
        }

        if (strikethrough) {
            setPaintFlags(getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        applyLineSpacingPadding();
    }

    public void setTypefaceByName(String font, int style) {
        // Does nothing in the layout editor, where no loader exists.
        if (typefaceProvider != null) {
            final Typeface baseTypeface = Typeface.create(font, style);
            setTypeface(typefaceProvider.resolveTypeface(font, baseTypeface));
        }
    }

    @Deprecated
    @Override
    public void setTypeface(Typeface tf, int style) {
        super.setTypeface(tf, style);
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);

        applyLineSpacingPadding();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        selectIfNeeded();
    }

    private void selectIfNeeded() {
        if (selectOnInflate) {
            // Calling super.setSelected skips any override of setSelected in subclasses.
            super.setSelected(true);
        }
    }

    private void applyLineSpacingPadding() {
        if (padForLineSpacing && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Each call replaces the previously applied extra with the current one. Only applies
            // on Lollipop and later.
            final int extra = (int) getLineSpacingExtra();
            setPaddingRelative(getPaddingStart(), getPaddingTop(), getPaddingEnd(),
                    getPaddingBottom() - appliedLineSpacingPadding + extra);
            // Example: with bottom padding 12 and an extra of 3 the padding becomes 15, and
            // changing the extra to 0 later returns it to 12.
            appliedLineSpacingPadding = extra;
        }
    }
}
