/*
 * Builds the recommended-destinations section's presenter and adapter, plus the section's layout
 * id. It exposes its single RecommendedDestinationsModuleFragment in two roles, as Refreshable and
 * as RecommendedDestinationsCallback. Each RecommendedDestinations factory in this package calls
 * one of these methods per get. The create methods therefore build a new object per call, while
 * the getters return the same fragment.
 */
package com.norbevia.android.di.homepage;

import com.norbevia.android.R;
import com.norbevia.android.analytics.HomepageTracker;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.homepage.modules.common.callback.Refreshable;
import com.norbevia.android.modules.homepage.modules.recommendeddestinations.presenter.RecommendedDestinationsModuleFragment;
import com.norbevia.android.modules.homepage.modules.recommendeddestinations.presenter.adapter.RecommendedDestinationsAdapter;
import com.norbevia.android.modules.homepage.modules.recommendeddestinations.presenter.callback.RecommendedDestinationsCallback;
import com.norbevia.android.modules.homepage.modules.recommendeddestinations.presenter.loader.RecommendedDestinationsPresenter;
import com.octo.android.robospice.SpiceManager;

public class RecommendedDestinationsModule {

    private final RecommendedDestinationsModuleFragment fragment;

    public RecommendedDestinationsModule(RecommendedDestinationsModuleFragment fragment) {
        this.fragment = fragment;
    }

    public Refreshable getFragment() {
        return fragment;
    }

    public RecommendedDestinationsCallback getPresenterView() {
        return fragment;
    }

    /**
     * Two SpiceManagers of the same type are taken, geolocation first and general second; this
     * order matches the presenter constructor's and must stay aligned with the factory's provider
     * order.
     */
    public RecommendedDestinationsPresenter createPresenter(HcomBaseActivity activity, SpiceManager geolocationSpiceManager,
            SpiceManager spiceManager, Refreshable displayModule, RecommendedDestinationsCallback callback) {
        return new RecommendedDestinationsPresenter(activity, geolocationSpiceManager, spiceManager, displayModule, callback);
    }

    public int getLayoutId() {
        return R.layout.hp_recommended_destinations_module;
    }

    public RecommendedDestinationsAdapter createAdapter(HcomBaseActivity activity, HomepageTracker tracker,
            LowBandwidthManager lowBandwidthManager) {
        return new RecommendedDestinationsAdapter(activity, tracker, lowBandwidthManager);
    }
}
