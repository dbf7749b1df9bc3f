/*
 * Dagger members injector that fills BaseSearchResultFragment's analytics helper from a provider.
 * It calls provider.get() on every injection, so whether fragments share one instance depends on
 * the provider's scope.
 */
package com.norbevia.android.modules.search.result.presenter.common.fragment;

import com.norbevia.android.analytics.AnalyticsHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BaseSearchResultFragmentInjector implements MembersInjector<BaseSearchResultFragment> {
    private final Provider<AnalyticsHelper> provider;

    public BaseSearchResultFragmentInjector(Provider<AnalyticsHelper> p) {
        // This check runs only when Java assertions are enabled. Otherwise a null provider fails
        // later, at injection.
        assert p != null;
        provider = p;
    }

    public static MembersInjector<BaseSearchResultFragment> create(Provider<AnalyticsHelper> provider) {
        return new BaseSearchResultFragmentInjector(provider);
    }

    @Override
    public void injectMembers(BaseSearchResultFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = provider.get();
        }
    }

    /**
     * Unlike injectMembers, this does not check the instance for null.
     */
    public static void injectPresenter(BaseSearchResultFragment instance, Provider<AnalyticsHelper> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
