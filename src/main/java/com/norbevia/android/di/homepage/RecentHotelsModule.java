/*
 * Provides the recent-hotels pieces: a new LastViewedHotelsDAO per call, a pager adapter built
 * from the caller-supplied activity, resources and tracker, and a fixed layout resource id.
 */
package com.norbevia.android.di.homepage;

import android.content.res.Resources;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.homepage.modules.recenthotels.presenter.adapter.RecentHotelsPagerAdapter;
import com.norbevia.android.modules.hoteldetails.cache.LastViewedHotelsDAO;
import com.norbevia.android.analytics.HomepageTracker;

public class RecentHotelsModule {

    public LastViewedHotelsDAO provideHotelDetails() {
        return new LastViewedHotelsDAO();
    }

    /**
     * The module holds no state of its own: every argument comes from the caller, and a new
     * adapter is returned each time.
     */
    public RecentHotelsPagerAdapter provideRecentHotelsPresenter(HcomBaseActivity activity, Resources resources,
                                                                 HomepageTracker homepageTracker) {
        return new RecentHotelsPagerAdapter(activity, resources, homepageTracker);
    }

    public int provideLayoutId() {
        return R.layout.hp_recent_hotels_module;
    }

}
