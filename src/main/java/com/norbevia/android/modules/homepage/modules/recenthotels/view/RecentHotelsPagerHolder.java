/*
 * Finds the recent-hotels pager in a root view and sets its padding and page margin from resources
 * as soon as the holder is built. With one item on screen, the left and right padding differ and
 * swap for right-to-left locales. Otherwise both sides get the module padding. Top and bottom
 * padding keep the values the pager already had.
 */
package com.norbevia.android.modules.homepage.modules.recenthotels.view;

import android.content.res.Resources;
import android.view.View;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.widget.viewpager.SafeViewPager;
import com.norbevia.android.util.DeviceUtils;

public class RecentHotelsPagerHolder {

    private SafeViewPager pager;

    private Resources resources;

    public RecentHotelsPagerHolder(View root) {

        pager = (SafeViewPager) root.findViewById(R.id.recent_hotels_pager);
        resources = root.getContext().getResources();
        applyPagerMargins();
    }

    protected void applyPagerMargins() {
        applyPadding();
        // The float dimension is truncated by the cast here, while the padding values come from
        // getDimensionPixelSize.
        pager.setPageMargin((int) resources.getDimension(R.dimen.single_padding));
    }

    private void applyPadding() {
        int padding = resources.getDimensionPixelSize(R.dimen.hp_module_left_right_padding);
        int itemsOnScreen = resources.getInteger(R.integer.hp_recent_hotels_on_screen_items);

        // Any count other than exactly one, including zero, takes the symmetric branch.
        if (itemsOnScreen == 1) {
            applySinglePadding(padding);
        } else {
            pager.setPadding(padding, pager.getPaddingTop(), padding, pager.getPaddingBottom());
        }
    }

    private void applySinglePadding(int padding) {
        int defaultMargin = resources.getDimensionPixelSize(R.dimen.single_padding);
        // Example: with a module padding of 16 and a single margin of 8, a left-to-right locale
        // gets left 16 and right 24, and a right-to-left locale gets left 24 and right 16.
        boolean rtl = DeviceUtils.isRtlLocale();
        // The trailing side gets three margins of padding so the next page shows.
        pager.setPadding(rtl ? defaultMargin * 3 : padding, pager.getPaddingTop(),
                         rtl ? padding : defaultMargin * 3, pager.getPaddingBottom());
    }

    public SafeViewPager getPager() {
        return pager;
    }
}
