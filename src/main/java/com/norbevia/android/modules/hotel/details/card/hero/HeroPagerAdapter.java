/*
 * Builds the tabs of the hero card's "about this hotel" pager from the hotel details that are
 * present, and logs an analytics event when a tab is selected. The constructor fixes the page list
 * once. After that, the position used by createFragment, getPageTitle and onPageSelected is first
 * turned into a page type through that list. The same list also decides the page count. Because
 * the adapter is also a page-change listener, it must be registered on the ViewPager for the
 * tracking calls to run.
 */
package com.norbevia.android.modules.hotel.details.card.hero;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.norbevia.android.R;
import com.norbevia.android.analytics.HotelDetailsTracker;
import com.norbevia.android.modules.common.widget.viewpager.adapters.ReversibleFragmentStatePagerAdapter;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsContext;

import java.util.ArrayList;
import java.util.List;

public class HeroPagerAdapter extends ReversibleFragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

    private final Activity activity;

    private final HotelDetailsContext context;

    private final HotelDetailsTracker tracker;

    // Page types: 0 in the hotel, 1 in the room, 2 key facts, 3 small print
    private final List<Integer> pageTypes;

    public HeroPagerAdapter(Activity activity, FragmentManager fragmentManager, HotelDetailsContext ctx,
            HotelDetailsTracker tracker) {
        super(fragmentManager);
        this.activity = activity;
        this.context = ctx;
        this.tracker = tracker;

        // Pages are added in a fixed order and only for sections that are non-null. For example,
        // details with no in-the-room data and no small print give [0, 2], so position 1 is the
        // key facts page. Details where every checked section is null give an empty list and zero
        // pages.
        pageTypes = new ArrayList<>(4);
        if (ctx.getHotelDetails().getInTheHotel() != null) {
            pageTypes.add(0);
        }
        if (ctx.getHotelDetails().getInTheRoom() != null) {
            pageTypes.add(1);
        }
        // Key facts gets a page if either the at-a-glance data or the special check-in
        // instructions exist.
        if (ctx.getHotelDetails().getAtAGlance() != null || ctx.getHotelDetails().getSpecialCheckInInstructions() != null) {
            pageTypes.add(2);
        }
        if (ctx.getHotelDetails().getSmallPrints() != null) {
            pageTypes.add(3);
        }
    }

    @Override
    public Fragment createFragment(int position) {
        int pageType = getPageType(position);
        // Any page type other than 0, 1 or 2 falls through to the small print fragment.
        return pageType == 0 ? InTheHotelFragment.newInstance(context) : pageType == 1 ? InTheRoomFragment
                .newInRoomInstance(context) : pageType == 2 ? KeyFactsFragment.newInstance(context) : SmallPrintsFragment
                .newInstance(context);
    }

    @Override
    public int getCount() {
        return pageTypes.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int pageType = getPageType(position);
        // Titles use the same type-to-page mapping as createFragment, and the small print title is
        // also the fallback.
        int titleRes = pageType == 0 ? R.string.pdp_p_about_this_hotel_in_the_hotel
                : pageType == 1 ? R.string.pdp_p_about_this_hotel_in_the_room
                        : pageType == 2 ? R.string.pdp_p_about_this_hotel_key_facts
                                : R.string.pdp_p_about_this_hotel_small_print;
        return activity.getResources().getString(titleRes);
    }

    /**
     * A position outside 0..getCount()-1 throws IndexOutOfBoundsException from the list.
     */
    private int getPageType(int position) {
        return pageTypes.get(position);
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
    }

    /**
     * Sends exactly one tracker call for each known page type, with the shared details context.
     * Unknown types send nothing.
     */
    @Override
    public void onPageSelected(int position) {
        switch (getPageType(position)) {
        case 0:
            tracker.trackOverviewInHotel(context);
            break;
        case 1:
            tracker.trackOverviewInRoom(context);
            break;
        case 2:
            tracker.trackKeyFacts(context);
            break;
        case 3:
            tracker.trackSmallprint(context);
            break;
        default:
            break;
        }
    }

}
