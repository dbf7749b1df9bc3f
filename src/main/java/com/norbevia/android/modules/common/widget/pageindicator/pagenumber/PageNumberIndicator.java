/*
 * Shows which page of a ViewPager is current, as "n / count" in a centred text view, and passes
 * each of the three page-change callbacks on to an optional second listener. setViewPager removes
 * this view from any earlier pager, registers it with the new one and shows the pager's current
 * item at once; after that, onPageSelected refreshes the text. showPage reads the pager without a
 * null check, so it needs setViewPager to have run first.
 */
package com.norbevia.android.modules.common.widget.pageindicator.pagenumber;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shows "page / pages" of a ViewPager and passes the pager's page changes on to a listener.
 */
public class PageNumberIndicator extends FrameLayout implements ViewPager.OnPageChangeListener {

    private final TextView pageText;
    private ViewPager viewPager;
    /**
     * Optional; the pager keeps only this view as its listener, and this view relays every
     * callback here when this is set.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener;

    public PageNumberIndicator(Context context) {
        this(context, null);
    }

    public PageNumberIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        pageText = new TextView(context);
        addView(pageText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setViewPager(ViewPager viewPager) {
        // Unregisters from the previous pager so that pager no longer changes this indicator's
        // text after a switch.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        showPage(viewPager.getCurrentItem());
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        showPage(position);
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrollStateChanged(state);
        }
    }

    private void showPage(int position) {
        PagerAdapter adapter = viewPager.getAdapter();
        // A missing adapter counts as zero pages, which clears the text instead of showing "n /
        // 0".
        int count = adapter == null ? 0 : adapter.getCount();
        // The position is zero-based, so position 2 of a 5-page adapter shows "3 / 5".
        pageText.setText(count == 0 ? "" : (position + 1) + " / " + count);
    }
}
