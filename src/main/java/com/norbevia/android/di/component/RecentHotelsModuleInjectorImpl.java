/*
 * Injects a recent-hotels fragment with a layout value, the home page tracker, a
 * last-viewed-hotels DAO and a pager adapter. initialize wires a RecentHotelsModule made in build
 * with providers that read the activity, resources and tracker from the home page component. The
 * DAO and the adapter are memoized per injector, so every fragment injected by one instance shares
 * them. A new injector from Factory2 gets new ones.
 */
package com.norbevia.android.di.component;

import android.content.res.Resources;

import com.norbevia.android.analytics.HomepageTracker;
import com.norbevia.android.di.homepage.LastViewedHotelsDAOFactory;
import com.norbevia.android.di.homepage.RecentHotelsLayoutFactory;
import com.norbevia.android.di.homepage.RecentHotelsModule;
import com.norbevia.android.di.homepage.RecentHotelsPresenterFactory;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.homepage.modules.recenthotels.presenter.RecentHotelsModuleFragment;
import com.norbevia.android.modules.homepage.modules.recenthotels.presenter.RecentHotelsModuleFragmentInjector;
import com.norbevia.android.modules.homepage.modules.recenthotels.presenter.adapter.RecentHotelsPagerAdapter;
import com.norbevia.android.modules.hoteldetails.cache.LastViewedHotelsDAO;

public final class RecentHotelsModuleInjectorImpl implements RecentHotelsModuleInjector {
    private javax.inject.Provider<Integer> integerProvider;

    private javax.inject.Provider<HomepageTracker> settingsProvider;

    private javax.inject.Provider<LastViewedHotelsDAO> lastViewedHotelsDAOProvider;

    private javax.inject.Provider<HcomBaseActivity> hcomBaseActivityProvider;

    private javax.inject.Provider<Resources> resourcesProvider;

    private javax.inject.Provider<RecentHotelsPagerAdapter> recentHotelsPagerAdapterProvider;

    private dagger.MembersInjector<RecentHotelsModuleFragment> recentHotelsModuleFragmentMembersInjector;

    private RecentHotelsModuleInjectorImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // The same module instance feeds the layout, DAO and adapter factories, and build always
        // creates it because only build assigns that field.
        this.integerProvider = RecentHotelsLayoutFactory.create(builder.recentHotelsModule);

        // Both the adapter factory and the fragment injector read this provider.
        this.settingsProvider = new dagger.internal.Factory<HomepageTracker>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public HomepageTracker get() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.settings(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // The DAO and the pager adapter go through DoubleCheck.provider. The layout id and the
        // component-backed providers do not.
        this.lastViewedHotelsDAOProvider = dagger.internal.DoubleCheck.provider(
                LastViewedHotelsDAOFactory.create(builder.recentHotelsModule));

        // activity() is called on the component each time get() runs, so the value depends on the
        // component's state at that moment.
        this.hcomBaseActivityProvider = new dagger.internal.Factory<HcomBaseActivity>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public HcomBaseActivity get() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.activity(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // Reads resources() on the home page component at each call; it is passed only to the
        // adapter factory below.
        this.resourcesProvider = new dagger.internal.Factory<Resources>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public Resources get() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.resources(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // Must follow the activity, resources and tracker providers, which it takes as arguments;
        // with DoubleCheck the adapter is built on the first get() and the same instance is
        // returned after that.
        this.recentHotelsPagerAdapterProvider = dagger.internal.DoubleCheck.provider(
                RecentHotelsPresenterFactory.create(
                        builder.recentHotelsModule,
                        hcomBaseActivityProvider,
                        resourcesProvider,
                        settingsProvider));

        // The four providers go in the order the members injector's create expects: layout,
        // tracker, DAO, adapter.
        this.recentHotelsModuleFragmentMembersInjector = 
                RecentHotelsModuleFragmentInjector.create(
                integerProvider,
                settingsProvider,
                lastViewedHotelsDAOProvider,
                recentHotelsPagerAdapterProvider);
    }

    @Override
    public void inject(RecentHotelsModuleFragment recentHotelsModuleFragment) {
        // Injecting several fragments with this injector hands them all the same DAO and adapter
        // instances.
        recentHotelsModuleFragmentMembersInjector.injectMembers(recentHotelsModuleFragment);
    }

    public static final class Builder {
        private RecentHotelsModule recentHotelsModule;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * The module defaults to a new RecentHotelsModule; only the component is mandatory, and
         * without it build throws IllegalStateException.
         */
        public RecentHotelsModuleInjector build() {
            if (recentHotelsModule == null) {
                this.recentHotelsModule = new RecentHotelsModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new RecentHotelsModuleInjectorImpl(this);
        }

        public Builder appComponent(AppComponent appComponent) {
            // Null is refused here with NullPointerException, which is what happens when
            // ComponentHolder.get() finds the component collected.
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
