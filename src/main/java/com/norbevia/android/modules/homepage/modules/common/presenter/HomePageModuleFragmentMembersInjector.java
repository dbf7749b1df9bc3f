/*
 * A Dagger members injector that sets a module fragment's layoutId from an Integer provider.
 */
package com.norbevia.android.modules.homepage.modules.common.presenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HomePageModuleFragmentMembersInjector implements MembersInjector<HomePageModuleFragment> {
    private Provider<Integer> provider;

    public HomePageModuleFragmentMembersInjector(Provider<Integer> provider) {
        this.provider = provider;
    }

    @Override
    public void injectMembers(HomePageModuleFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The Integer from the provider is unboxed, so a null value would throw here.
        instance.layoutId = this.provider.get().intValue();
    }

    /**
     * Performs the same assignment without a stored provider, taking the provider on each call.
     */
    public static void injectField(HomePageModuleFragment instance, Provider<Integer> layoutIdProvider) {
        instance.layoutId = layoutIdProvider.get().intValue();
    }
}
