/*
 * Converts ViewPager page callbacks into logical positions, mirroring them under a right-to-left
 * locale. Subclasses get the same indices the reversible adapters use for content, and the wrapped
 * adapter supplies the page count.
 */
package com.norbevia.android.modules.common.widget.viewpager.adapters;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.norbevia.android.util.DeviceUtils;

public abstract class ReversiblePageListener implements ViewPager.OnPageChangeListener {

    private final PagerAdapter adapter;


    public ReversiblePageListener(PagerAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
        // Only the position is mirrored. The offset and offsetPixels pass through as the pager
        // reported them.
        int renderPosition = mirrorPosition(position);
        onPositionScrolled(renderPosition, offset, offsetPixels);
    }


    @Override
    public final void onPageSelected(int position) {
        onPositionSelected(mirrorPosition(position));
    }


    private int mirrorPosition(int position) {
        return DeviceUtils.isRtlLocale() ? adapter.getCount() - position - 1 : position;
    }


    public abstract void onPositionSelected(int position);


    public abstract void onPositionScrolled(int position, float positionOffset, int positionOffsetPixels);
}
