package com.norbevia.android.modules.common.widget.viewpager.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import com.norbevia.android.util.DeviceUtils;

/**
 * {@link PagerAdapter} that reverses the order of the items if the UI language is right-to-left.
 * <p/>
 * Toggled by {@link DeviceUtils#isRtlLocale()}.
 */
public abstract class ReversiblePagerAdapter extends PagerAdapter {

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        return createItem(container, renderPosition(position));
    }

    /**
     * getCount() is read on every call, so the mirrored index follows the current item count.
     * With 4 items, position 1 renders item 2.
     */
    protected final int renderPosition(int position) {
        return DeviceUtils.isRtlLocale() ? getCount() - position - 1 : position;
    }


    protected abstract Object createItem(ViewGroup container, int position);

}
