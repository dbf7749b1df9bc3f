/*
 * View drawing a rounded rectangle over its full size and, for a positive day, that number centred
 * in white; each setter updates state and calls invalidate to redraw.
 */
package com.norbevia.android.uitoolkit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A small calendar-page icon: a rounded shape in the icon colour with the day of the month in its
 * middle.
 */
public class IconShapeThumbnail extends View {

    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF shape = new RectF();
    /**
     * Stays 0 until setDay; 0 or a negative value draws no number.
     */
    private byte day;

    public IconShapeThumbnail(Context context) {
        this(context, null);
    }

    public IconShapeThumbnail(Context context, AttributeSet attrs) {
        super(context, attrs);
        shapePaint.setColor(Color.GRAY);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDay(byte day) {
        this.day = day;
        invalidate();
    }

    public void setIconShapeColor(int color) {
        shapePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        shape.set(0, 0, getWidth(), getHeight());
        // An eighth of the shorter side, e.g. a 48x40 view gets radius 5.
        float radius = Math.min(getWidth(), getHeight()) / 8f;
        canvas.drawRoundRect(shape, radius, radius, shapePaint);
        if (day > 0) {
            textPaint.setTextSize(getHeight() / 2f);
            // Ascent is negative and descent positive, so this centres glyphs vertically, e.g.
            // height 40, ascent -18, descent 5 gives 20 + 6.5 = 26.5.
            float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(String.valueOf(day), getWidth() / 2f, baseline, textPaint);
        }
    }
}
