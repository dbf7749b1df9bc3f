/*
 * Reverses page order for right-to-left locales. The pager asks for pages by visual position, and
 * subclasses build fragments by logical index.
 */
package com.norbevia.android.modules.common.widget.viewpager.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.norbevia.android.util.DeviceUtils;

public abstract class ReversibleFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    public ReversibleFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }


    @Override
    public final Fragment getItem(int index) {
        return createFragment(mirrorPosition(index));
    }


    /**
     * Example with 5 pages in RTL: position 1 gives 5 - 1 - 1 = 3. Otherwise the position is
     * unchanged.
     */
    public int mirrorPosition(int position) {
        return DeviceUtils.isRtlLocale() ? getCount() - position - 1 : position;
    }


    protected abstract Fragment createFragment(int index);
}
