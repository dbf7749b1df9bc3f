/*
 * Members injector for the need-a-hotel fragment, built from three providers. injectMembers first
 * lets the shared homepage injector set the base fragment field from the Integer provider, then
 * assigns the tracker and the initialized flag directly, calling get() on each provider for every
 * injection.
 */
package com.norbevia.android.modules.homepage.modules.needahotel.presenter;

import dagger.MembersInjector;

import com.norbevia.android.analytics.HomepageTracker;
import com.norbevia.android.modules.homepage.modules.common.presenter.HomePageModuleFragmentMembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class NeedAHotelModuleFragmentInjector implements MembersInjector<NeedAHotelModuleFragment> {

    private final Provider<HomepageTracker> presenterProvider;
    private final Provider<Boolean> flagProvider;
    private final Provider<Integer> numberProvider;

    public NeedAHotelModuleFragmentInjector(Provider<Integer> numberProvider, Provider<HomepageTracker> presenterProvider,
            Provider<Boolean> flagProvider){

        // These checks run only when assertions are enabled, so otherwise a null provider is
        // stored and fails later inside injectMembers.
        assert numberProvider != null;
        this.numberProvider = numberProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert flagProvider != null;
        this.flagProvider = flagProvider;
    }

    public static MembersInjector<NeedAHotelModuleFragment> create(Provider<Integer> numberProvider, Provider<HomepageTracker> presenterProvider,
            Provider<Boolean> flagProvider){

        return new NeedAHotelModuleFragmentInjector(numberProvider, presenterProvider, flagProvider);
    }

    @Override
    public void injectMembers(NeedAHotelModuleFragment needAHotelModuleFragment){

        // A null target is rejected up front with a message naming the cause, rather than failing
        // on the first field write.
        if (needAHotelModuleFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        HomePageModuleFragmentMembersInjector.injectField(needAHotelModuleFragment, numberProvider);
        needAHotelModuleFragment.presenter = presenterProvider.get();
        // The Boolean is unboxed here, so a provider returning null throws at this line.
        needAHotelModuleFragment.initialized = flagProvider.get();
    }
}
