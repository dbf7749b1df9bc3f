package com.norbevia.android.modules.search.result.presenter.map.common.fragment;

import com.norbevia.android.analytics.HotelDetailsTracker;
import com.norbevia.android.search.themefilter.SearchFormController;
import com.norbevia.android.analytics.AnalyticsHelper;
import com.norbevia.android.modules.search.result.presenter.common.fragment.BaseSearchResultFragmentInjector;

/**
 * Fills the map fragment's three injected fields from their providers.
 */
public final class BaseSearchResultMapFragmentMembersInjector implements c.b_2<BaseSearchResultMapFragment> {

    private final d.a.a_2<SearchFormController> navigatorProvider;
    private final d.a.a_2<AnalyticsHelper> analyticsProvider;
    private final d.a.a_2<HotelDetailsTracker> helperProvider;

    public BaseSearchResultMapFragmentMembersInjector(d.a.a_2<SearchFormController> navigatorProvider,
            d.a.a_2<AnalyticsHelper> analyticsProvider, d.a.a_2<HotelDetailsTracker> helperProvider) {
        // These checks run only when assertions are enabled.
        assert navigatorProvider != null;
        this.navigatorProvider = navigatorProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert helperProvider != null;
        this.helperProvider = helperProvider;
    }

    public static c.b_2<BaseSearchResultMapFragment> create(d.a.a_2<SearchFormController> navigatorProvider, d.a.a_2<AnalyticsHelper> analyticsProvider, d.a.a_2<HotelDetailsTracker> helperProvider) {
        return new BaseSearchResultMapFragmentMembersInjector(
                navigatorProvider, analyticsProvider, helperProvider);
    }

    @Override
    public void a(BaseSearchResultMapFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base fragment members are injected first, using the same navigator provider that is used
        // below.
        BaseSearchResultFragmentInjector.inject(instance, navigatorProvider);
        instance.analyticsHelper = analyticsProvider.b();
        instance.navigator = navigatorProvider.b();
        instance.locationHelper = helperProvider.b();
    }
}
