/*
 * Dagger members injector for the map fragment. create and the constructor keep three providers.
 * injectMembers first hands the fragment and the analytics provider to the base fragment's
 * injector, and then assigns analyticsHelper, navigator and locationHelper from a get() on each
 * provider. A fresh get() runs on every injection, so whether instances are shared depends on each
 * provider.
 */
package com.norbevia.android.modules.search.result.presenter.map.common.fragment;

import com.norbevia.android.analytics.HotelDetailsTracker;
import com.norbevia.android.search.themefilter.SearchFormController;
import com.norbevia.android.analytics.AnalyticsHelper;
import com.norbevia.android.modules.search.result.presenter.common.fragment.BaseSearchResultFragmentInjector;

public final class BaseSearchResultMapFragmentMembersInjector implements dagger.MembersInjector<BaseSearchResultMapFragment> {

    private final javax.inject.Provider<SearchFormController> navigatorProvider;
    private final javax.inject.Provider<AnalyticsHelper> analyticsProvider;
    private final javax.inject.Provider<HotelDetailsTracker> helperProvider;

    public BaseSearchResultMapFragmentMembersInjector(javax.inject.Provider<SearchFormController> navigatorProvider,
            javax.inject.Provider<AnalyticsHelper> analyticsProvider, javax.inject.Provider<HotelDetailsTracker> helperProvider) {
        // These asserts check only when assertions are enabled; otherwise a null provider is
        // stored and fails later in injectMembers.
        assert navigatorProvider != null;
        this.navigatorProvider = navigatorProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert helperProvider != null;
        this.helperProvider = helperProvider;
    }

    public static dagger.MembersInjector<BaseSearchResultMapFragment> create(javax.inject.Provider<SearchFormController> navigatorProvider, javax.inject.Provider<AnalyticsHelper> analyticsProvider, javax.inject.Provider<HotelDetailsTracker> helperProvider) {
        return new BaseSearchResultMapFragmentMembersInjector(
                navigatorProvider, analyticsProvider, helperProvider);
    }

    @Override
    public void injectMembers(BaseSearchResultMapFragment instance) {
        // A null fragment fails at once with a NullPointerException, before any provider is
        // called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base fragment members are injected first, using the same analytics provider that is used
        // below.
        BaseSearchResultFragmentInjector.injectPresenter(instance, analyticsProvider);
        // These assignments reach the package-private fields directly, so this injector must stay
        // in the fragment's package.
        instance.analyticsHelper = analyticsProvider.get();
        instance.navigator = navigatorProvider.get();
        instance.locationHelper = helperProvider.get();
    }
}
