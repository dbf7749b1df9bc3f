/*
 * Adds to SafeViewPager a switch that turns swiping off and an optional vertical band in which
 * touches are ignored. Both checks run before SafeViewPager's handling, and the && short-circuits,
 * so blocked events never reach it. A nested ViewPager other than this one always counts as
 * scrollable, so the outer pager leaves horizontal drags to the inner one.
 */
package com.norbevia.android.modules.common.widget.viewpager;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norbevia.android.util.ValueChecks;

public class SwitchableSwipeViewPager extends SafeViewPager {

    private boolean swipeEnabled = true;
    private Rect scrollAreaRect = new Rect();
    private DisabledScrollArea disabledScrollArea;

    public SwitchableSwipeViewPager(Context context) {
        super(context);
    }

    public SwitchableSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false for blocked events, so they are not consumed.
        return swipeEnabled && isTouchAllowed(event) && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return swipeEnabled && isTouchAllowed(event) && super.onInterceptTouchEvent(event);
    }

    private boolean isTouchAllowed(final MotionEvent event) {
        boolean allowed = true;
        if (ValueChecks.isNotNull(disabledScrollArea)) {
            // The band is fetched on every event into one reused Rect, so the provider can move it
            // between events.
            disabledScrollArea.getScrollArea(scrollAreaRect);
            // Touches inside the disabled scroll area are ignored.
            if (!(event.getY() > scrollAreaRect.bottom) && !(event.getY() < scrollAreaRect.top)) {
                // The bounds are inclusive: with top 100 and bottom 300, a touch at y = 300 is
                // blocked and one at y = 301 is allowed.
                allowed = false;
            }
        }
        return allowed;
    }

    public void setSwipeEnabled(boolean isSwipeEnabled) {
        swipeEnabled = isSwipeEnabled;
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Reporting any nested ViewPager as scrollable makes this pager hand the gesture to that
        // child instead of intercepting it.
        return v != this && v instanceof ViewPager ? true : super.canScroll(v, checkV, dx, x, y);
    }

    public void setDisabledScrollArea(final DisabledScrollArea disabledScrollArea) {
        this.disabledScrollArea = disabledScrollArea;
    }
}
