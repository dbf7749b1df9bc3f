/*
 * Members injector for the recently viewed hotels fragment, built from four providers.
 * injectMembers first lets the shared homepage injector set the base fragment field from the
 * Integer provider. It then assigns the tracker, repository and adapter directly by calling get()
 * on their providers. The fields it writes are package-private on the fragment, so this class must
 * stay in the same package.
 */
package com.norbevia.android.modules.homepage.modules.recenthotels.presenter;

import dagger.MembersInjector;

import com.norbevia.android.analytics.HomepageTracker;
import com.norbevia.android.modules.homepage.modules.common.presenter.HomePageModuleFragmentMembersInjector;
import com.norbevia.android.modules.homepage.modules.recenthotels.presenter.adapter.RecentHotelsPagerAdapter;
import com.norbevia.android.modules.hoteldetails.cache.LastViewedHotelsDAO;

import javax.inject.Provider;

public final class RecentHotelsModuleFragmentInjector implements MembersInjector<RecentHotelsModuleFragment> {

    private final Provider<HomepageTracker> presenterProvider;
    private final Provider<LastViewedHotelsDAO> repositoryProvider;
    private final Provider<RecentHotelsPagerAdapter> adapterProvider;
    private final Provider<Integer> numberProvider;

    public RecentHotelsModuleFragmentInjector(Provider<Integer> numberProvider, Provider<HomepageTracker> presenterProvider,
            Provider<LastViewedHotelsDAO> repositoryProvider,
            Provider<RecentHotelsPagerAdapter> adapterProvider){

        // These checks run only when assertions are enabled, so otherwise a null provider is
        // stored and fails only when injectMembers calls it.
        assert numberProvider != null;
        this.numberProvider = numberProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert adapterProvider != null;
        this.adapterProvider = adapterProvider;
    }

    public static MembersInjector<RecentHotelsModuleFragment> create(Provider<Integer> numberProvider, Provider<HomepageTracker> presenterProvider,
            Provider<LastViewedHotelsDAO> repositoryProvider,
            Provider<RecentHotelsPagerAdapter> adapterProvider){

        return new RecentHotelsModuleFragmentInjector(numberProvider, presenterProvider, repositoryProvider, adapterProvider);
    }

    /**
     * Every call pulls new values from the providers, so injecting the same fragment twice
     * replaces its tracker, repository and adapter with whatever the providers return then.
     */
    public void injectMembers(RecentHotelsModuleFragment recentHotelsModuleFragment){

        if (recentHotelsModuleFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The base field is set before this class's own fields, in the same order the need-a-hotel
        // injector uses.
        HomePageModuleFragmentMembersInjector.injectField(recentHotelsModuleFragment, numberProvider);
        recentHotelsModuleFragment.presenter = presenterProvider.get();
        recentHotelsModuleFragment.lastViewedHotelsRepository = repositoryProvider.get();
        recentHotelsModuleFragment.adapter = adapterProvider.get();
    }
}
