/*
 * Homepage module that lists recently viewed hotels in a pager. On each resume it prunes old
 * entries from the injected repository and reads what remains. It then either shows the module and
 * hands the list to the adapter, or hides it, and calls refresh() in both cases. The adapter is
 * attached to the pager when the views are created, and show and hide events go to the tracker.
 */
package com.norbevia.android.modules.homepage.modules.recenthotels.presenter;

import android.os.Bundle;
import android.view.View;

import com.norbevia.android.analytics.HomepageTracker;
import com.norbevia.android.di.component.RecentHotelsModuleInjector;
import com.norbevia.android.modules.homepage.modules.common.presenter.HomePageModuleFragment;
import com.norbevia.android.modules.homepage.modules.recenthotels.view.RecentHotelsPagerHolder;
import com.norbevia.android.modules.homepage.modules.recenthotels.presenter.adapter.RecentHotelsPagerAdapter;
import com.norbevia.android.modules.hoteldetails.cache.LastViewedHotelsDAO;
import com.norbevia.android.modules.hoteldetails.model.local.LastViewedHotelBean;
import com.norbevia.android.util.ValueChecks;

import java.util.List;

public class RecentHotelsModuleFragment extends HomePageModuleFragment {

    HomepageTracker presenter;

    LastViewedHotelsDAO lastViewedHotelsRepository;

    RecentHotelsPagerAdapter adapter;

    public static RecentHotelsModuleFragment newInstance() {
        return new RecentHotelsModuleFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Injection supplies the tracker, repository and adapter that initViews and onModuleResume
        // rely on.
        RecentHotelsModuleInjector.Factory2.create().inject(this);
    }

    @Override
    public void onModuleResume() {

        // Pruning comes before the read, so entries it removes never reach the adapter.
        lastViewedHotelsRepository.clearOldHotels();
        List<LastViewedHotelBean> lastViewedHotels = lastViewedHotelsRepository.getLastViewedHotels();

        if (ValueChecks.isNotEmptyCollection(lastViewedHotels)) {
            show();
            // An empty list skips setHotels, so the adapter keeps any hotels it held before,
            // behind the hidden module.
            adapter.setHotels(lastViewedHotels);
        } else {
            hide();
        }

        refresh();
    }

    @Override
    protected void initViews(View root) {

        RecentHotelsPagerHolder pagerHolder = new RecentHotelsPagerHolder(root);
        // The same injected adapter is attached here and fed in onModuleResume, so hotels set
        // later appear in this pager.
        pagerHolder.getPager().setAdapter(adapter);
    }

    @Override
    protected void onShown() {

        presenter.trackRecentlyViewedModule();
    }

    @Override
    protected void onHidden() {

        presenter.hideRecentlyViewedModule();
    }
}
