/*
 * ViewPager that logs and swallows IllegalArgumentException from touch handling and
 * NullPointerException from fakeDragBy, instead of letting them propagate. It ignores move events
 * while every page is fully visible, as judged by PagerFullyVisibleChecker. In a right-to-left
 * locale it mirrors page positions, so logical index 0 is the last physical page. Both
 * getCurrentItem() and setCurrentItem() translate positions. setAdapter() always jumps to logical
 * item 0.
 */
package com.norbevia.android.modules.common.widget.viewpager;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norbevia.android.logging.Logger;
import com.norbevia.android.util.DeviceUtils;

public class SafeViewPager extends ViewPager {

    private static final String TAG = SafeViewPager.class.getSimpleName();

    /**
     * Bound to this pager in the two-argument constructor; the one-argument constructor delegates
     * there, so the checker is always set.
     */
    private PagerFullyVisibleChecker touchHelper = new PagerFullyVisibleChecker();

    public SafeViewPager(Context context) {
        this(context, null);
    }

    public SafeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchHelper.setPager(this);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof ViewPager.SavedState)) {
            // A state of any other type is replaced by an empty base state, so nothing from it is
            // restored.
            super.onRestoreInstanceState(View.BaseSavedState.EMPTY_STATE);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;
        // Moves inside a fully visible pager return false without reaching ViewPager, so no drag
        // starts.
        if (!touchHelper.isDragInsideFullyVisiblePager(ev)) {
            try {
                result = super.onTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                Logger.warn(TAG, "IllegalArgumentException catched");
            }
        }
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        if (!touchHelper.isDragInsideFullyVisiblePager(ev)) {
            try {
                result = super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                Logger.warn(TAG, "IllegalArgumentException catched");
            }
        }
        return result;
    }

    @Override
    public void fakeDragBy(float xOffset) {
        try {
            super.fakeDragBy(xOffset);
        } catch (NullPointerException e) {
            Logger.warn(TAG, "NullPointerException catched");
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // Goes through the mirrored setCurrentItem(), so in a right-to-left locale this selects
        // the last physical page.
        setCurrentItem(0);
    }

    @Override
    public int getCurrentItem() {
        // Example: with 5 pages in a right-to-left locale, physical page 4 maps to 5 - 4 - 1 = 0.
        return toLogicalPosition(super.getCurrentItem());
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, false);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // The mapping is its own inverse, so the same function converts logical to physical here
        // and physical to logical in getCurrentItem().
        super.setCurrentItem(toLogicalPosition(item), smoothScroll);
    }

    // Pages are mirrored in right-to-left locales.
    protected int toLogicalPosition(int inPosition) {
        // Without an adapter there are no pages to mirror, so the position is kept.
        return DeviceUtils.isRtlLocale() && getAdapter() != null ? getAdapter().getCount() - inPosition - 1 : inPosition;
    }
}
