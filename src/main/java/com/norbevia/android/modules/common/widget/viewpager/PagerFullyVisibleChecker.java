/*
 * Decides whether every page of a ViewPager is fully on screen, so a drag has nothing to scroll.
 * setPager() must be called first and accepts only a ViewPager; any other ViewGroup throws.
 * isDragInsideFullyVisiblePager() combines that check with the event being ACTION_MOVE. The child
 * and page accessors are protected so subclasses can supply other counts.
 */
package com.norbevia.android.modules.common.widget.viewpager;

import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class PagerFullyVisibleChecker {
    private ViewPager pagerView;

    public final boolean isDragInsideFullyVisiblePager(MotionEvent event) {
        // The null check comes first; with no pager set the result is false, and the accessors,
        // which read pagerView directly, are never reached.
        return (getPagerView() != null) && allChildrenFullyVisible() && event.getAction() == MotionEvent.ACTION_MOVE;
    }

    public final boolean allChildrenFullyVisible() {
        if (getPagerView() != null) {
            final Rect container = new Rect();
            final Rect child = new Rect();

            getPagerView().getGlobalVisibleRect(container);

            int fullyVisibleCount = 0;

            for (int i = 0; i < getChildCount(); i++) {
                final View childAt = getChildAt(i);

                childAt.getGlobalVisibleRect(child);

                // A child counts only if its global visible rect lies inside the pager's rect and
                // is not clipped in width; the first child that fails stops the count.
                if (container.contains(child) && child.width() == childAt.getWidth()) {
                    fullyVisibleCount++;
                } else {
                    break;
                }
            }

            // Example: an adapter with 3 pages and 3 fully visible children gives 3 >= 3, so true.
            // A null adapter gives a page count of 0, so any set pager returns true.
            return fullyVisibleCount >= getPageCount();
        } else {
            return false;
        }
    }

    protected ViewGroup getPagerView() {
        return pagerView;
    }

    protected int getChildCount() {
        return pagerView.getChildCount();
    }

    protected View getChildAt(final int i) {
        return pagerView.getChildAt(i);
    }

    protected int getPageCount() {
        return pagerView.getAdapter() != null ? pagerView.getAdapter().getCount() : 0;
    }

    public void setPager(final ViewGroup pagerView) {
        if (!(pagerView instanceof ViewPager)) {
            throw new IllegalStateException("This class should be used only with ViewPagers!");
        } else {
            this.pagerView = (ViewPager) pagerView;
        }
    }
}
