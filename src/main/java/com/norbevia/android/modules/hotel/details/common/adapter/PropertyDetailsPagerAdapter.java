/*
 * Pages through property details, one fragment per hotel plus an optional trailing page whose
 * arguments ask the fragment to load the next range of hotels. Each fragment gets arguments that
 * combine the launching activity's intent extras with the page's hotel and position. The fragment
 * comes in a tablet or phone variant. Positions are mirrored in right-to-left locales, leaving out
 * the extra page, and the page set as primary is kept as the current fragment.
 */
package com.norbevia.android.modules.hotel.details.common.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.norbevia.android.analytics.HotelDetailsTracker;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.widget.viewpager.adapters.ReversibleFragmentStatePagerAdapter;
import com.norbevia.android.modules.hotel.details.presenter.PropertyDetailsPageFragment;
import com.norbevia.android.modules.hotel.details.presenter.TabletPropertyDetailsPageFragment;
import com.norbevia.android.modules.search.model.Hotel;
import com.norbevia.android.util.DeviceUtils;
import com.norbevia.android.util.ValueChecks;

import java.util.ArrayList;
import java.util.List;

public class PropertyDetailsPagerAdapter extends ReversibleFragmentStatePagerAdapter {

    private final HotelDetailsTracker tracker;
    private HcomBaseActivity activity;
    private List<Hotel> hotels;
    /**
     * Position the swipe started from; only the page at this position gets the swipe-start flag
     * set to true.
     */
    private int initialPosition;
    /**
     * When true, one page past the last hotel is added to load more hotels.
     */
    private boolean extraPage;
    private PropertyDetailsPageFragment currentFragment;

    public PropertyDetailsPagerAdapter(HcomBaseActivity activity, HotelDetailsTracker tracker) {
        super(activity.getSupportFragmentManager());
        this.activity = activity;
        this.hotels = new ArrayList<>();
        this.tracker = tracker;
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces every page to be recreated on notifyDataSetChanged, so toggling the extra page
        // rebuilds all fragments.
        return POSITION_NONE;
    }

    @Override
    public Fragment createFragment(int adjustedPosition) {
        // Tablet and phone layouts get different fragment classes, both built from the same
        // arguments.
        Fragment newFragment = DeviceUtils.isTabletUi(HotelsAndroidApplication.getAppContext())
                ? TabletPropertyDetailsPageFragment.newTabletInstance(createPageArgs(adjustedPosition))
                : PropertyDetailsPageFragment.newInstance(createPageArgs(adjustedPosition));
        return newFragment;
    }

    @Override
    public int getCount() {
        // Never less than 1, so an empty hotel list still shows a page; for example, 3 hotels with
        // the extra page give 4.
        return Math.max(1, hotels.size() + (extraPage ? 1 : 0));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // After the base removal, the fragment is also removed in its own transaction.
        // commitAllowingStateLoss lets this run even after the activity has saved its state.
        activity.getSupportFragmentManager().beginTransaction().remove((Fragment) object).commitAllowingStateLoss();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Keeps the pager's current page; getCurrentFragment returns null until the pager first
        // sets one.
        currentFragment = (PropertyDetailsPageFragment) object;
    }

    @Override
    public int mirrorPosition(int position) {
        // In RTL the extra page is left out of the count before mirroring. Example: 3 hotels plus
        // the extra page give 4 - 1 = 3, so position 0 maps to 2 and position 2 maps to 0.
        return DeviceUtils.isRtlLocale() ? (getCount() - (extraPage ? 1 : 0)) - position - 1 : position;
    }

    public void setHotels(List<Hotel> hotels) {
        // Does not notify the pager; the new list is used at the next notification, such as the
        // one setExtraPage sends.
        this.hotels = hotels;
    }

    public void setInitialPosition(int position) {
        this.initialPosition = position;
    }

    public void setExtraPage(boolean extraPage) {
        this.extraPage = extraPage;
        notifyDataSetChanged();
    }

    public boolean isExtraPage() {
        return extraPage;
    }

    private Bundle createPageArgs(int adjustedPosition) {
        Bundle args;
        // The extra page starts from an empty bundle, so it carries none of the intent extras that
        // hotel pages get.
        if (!isHotelPosition(adjustedPosition) && extraPage) {
            args = new Bundle();
        } else {
            args = createBaseArgs();
        }

        // With no hotels the bundle is returned as built so far: the base intent extras, or
        // nothing for the extra page.
        if (!ValueChecks.isNotEmptyCollection(hotels)) {
            return args;
        }

        // Positions inside the hotel list get that hotel; any other position asks the page to load
        // the next range.
        if (isHotelPosition(adjustedPosition)) {
            args.putSerializable(IntentExtraKey.PDP_HOTEL.getQualifiedName(), hotels.get(adjustedPosition));
        } else {
            args.putBoolean(IntentExtraKey.PDP_LOAD_NEXT_HOTELS_RANGE.getQualifiedName(), true);
        }
        args.putBoolean(IntentExtraKey.PDP_SWIPE_START_POSITION.getQualifiedName(), (adjustedPosition == initialPosition));
        args.putInt(IntentExtraKey.PDP_POSITION.getQualifiedName(), adjustedPosition);
        return args;
    }

    private boolean isHotelPosition(int adjustedPosition) {
        return adjustedPosition >= 0 && adjustedPosition < hotels.size();
    }

    private Bundle createBaseArgs() {
        Bundle baseArgs = new Bundle();
        // Copies the search and details input parameters and the trip planner flag from the
        // launching intent; the flag defaults to false.
        baseArgs.putParcelable(IntentExtraKey.SEARCH_PARAMS.getQualifiedName(), activity.getIntent().getParcelableExtra(
                IntentExtraKey.SEARCH_PARAMS.getQualifiedName()));
        baseArgs.putParcelable(IntentExtraKey.PDP_INPUT_PARAMS.getQualifiedName(), activity.getIntent().getParcelableExtra(
                IntentExtraKey.PDP_INPUT_PARAMS.getQualifiedName()));
        baseArgs.putBoolean(IntentExtraKey.FROM_TRIP_PLANNER_TAB.getQualifiedName(), activity.getIntent().getBooleanExtra(
                IntentExtraKey.FROM_TRIP_PLANNER_TAB.getQualifiedName(),
                false));
        return baseArgs;
    }

    public PropertyDetailsPageFragment getCurrentFragment() {
        return currentFragment;
    }
}
