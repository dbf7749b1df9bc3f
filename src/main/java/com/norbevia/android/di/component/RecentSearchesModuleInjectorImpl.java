/*
 * Injects a recent-searches fragment with a layout value, the home page tracker and a presenter.
 * The presenter is built from the caller's RecentSearchesModule, the two spice managers taken from
 * the home page component, and a view and a model provided by that same module. It is memoized per
 * injector. The module is not defaulted here; Factory2 passes one made from the fragment.
 */
package com.norbevia.android.di.component;

import com.norbevia.android.analytics.HomepageTracker;
import com.norbevia.android.di.homepage.RecentSearchesLayoutFactory;
import com.norbevia.android.di.homepage.RecentSearchesModelFactory;
import com.norbevia.android.di.homepage.RecentSearchesModule;
import com.norbevia.android.di.homepage.RecentSearchesPresenterFactory;
import com.norbevia.android.di.homepage.RecentSearchesViewFactory;
import com.norbevia.android.modules.homepage.modules.common.callback.Refreshable;
import com.norbevia.android.modules.homepage.modules.recentsearches.presenter.RecentSearchesModuleFragment;
import com.norbevia.android.modules.homepage.modules.recentsearches.presenter.RecentSearchesModuleFragment_MembersInjector;
import com.norbevia.android.modules.homepage.modules.recentsearches.presenter.controller.RecentSearchesPresenter;
import com.norbevia.android.modules.homepage.modules.recentsearches.presenter.callback.RecentSearchesListener;
import com.octo.android.robospice.SpiceManager;

public final class RecentSearchesModuleInjectorImpl implements RecentSearchesModuleInjector {
    private javax.inject.Provider<Integer> integerProvider;

    private javax.inject.Provider<HomepageTracker> settingsProvider;

    /**
     * Feeds only the presenter factory, and spiceManager() is called on the component at each
     * get().
     */
    private javax.inject.Provider<SpiceManager> spiceManagerProvider;

    /**
     * Reads imageSpiceManager() rather than spiceManager(); the presenter factory takes the
     * general manager and then this one, so swapping the arguments would swap the managers.
     */
    private javax.inject.Provider<SpiceManager> provideImageSpiceManagerProvider;

    private javax.inject.Provider<Refreshable> provideRecentSearchesViewProvider;

    private javax.inject.Provider<RecentSearchesListener> provideRecentSearchesModelProvider;

    private javax.inject.Provider<RecentSearchesPresenter> recentSearchesPresenterProvider;

    private dagger.MembersInjector<RecentSearchesModuleFragment> recentSearchesModuleFragmentMembersInjector;

    /**
     * Private, so it is reached only through Builder.build after its checks; the assert is active
     * only when assertions are enabled.
     */
    private RecentSearchesModuleInjectorImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        this.integerProvider = RecentSearchesLayoutFactory.create(builder.recentSearchesModule);

        // Used by the fragment injector only; each get() calls settings() anew and rejects null
        // with NullPointerException.
        this.settingsProvider = new dagger.internal.Factory<HomepageTracker>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public HomepageTracker get() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.settings(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.spiceManagerProvider = new dagger.internal.Factory<SpiceManager>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public SpiceManager get() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.spiceManager(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.provideImageSpiceManagerProvider = new dagger.internal.Factory<SpiceManager>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public SpiceManager get() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.imageSpiceManager(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // The view and model both come from the fragment-backed module and are assigned before the
        // presenter because the presenter factory receives them as arguments.
        this.provideRecentSearchesViewProvider = RecentSearchesViewFactory.create(builder.recentSearchesModule);

        this.provideRecentSearchesModelProvider = RecentSearchesModelFactory.create(builder.recentSearchesModule);

        // DoubleCheck makes the presenter a single instance per injector: the first get() builds
        // it from the five inputs, and later calls return that instance.
        this.recentSearchesPresenterProvider = dagger.internal.DoubleCheck.provider(
                RecentSearchesPresenterFactory.create(
                        builder.recentSearchesModule,
                        spiceManagerProvider,
                        provideImageSpiceManagerProvider,
                        provideRecentSearchesViewProvider,
                        provideRecentSearchesModelProvider));

        // The order is layout, tracker, presenter, matching the members injector's create.
        this.recentSearchesModuleFragmentMembersInjector =
                RecentSearchesModuleFragment_MembersInjector.create(
                integerProvider,
                settingsProvider,
                recentSearchesPresenterProvider);
    }

    @Override
    public void inject(RecentSearchesModuleFragment recentSearchesModuleFragment) {
        // The fragment receives the cached presenter, which is created the first time it is
        // needed.
        recentSearchesModuleFragmentMembersInjector.injectMembers(recentSearchesModuleFragment);
    }

    public static final class Builder {
        private RecentSearchesModule recentSearchesModule;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Both the module and the component are required here, and a missing one throws
         * IllegalStateException with that class's canonical name.
         */
        public RecentSearchesModuleInjector build() {
            if (recentSearchesModule == null) {
                throw new IllegalStateException(RecentSearchesModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new RecentSearchesModuleInjectorImpl(this);
        }

        public Builder searchModule(RecentSearchesModule recentSearchesModule) {
            // A null module fails at once with NullPointerException instead of at build().
            this.recentSearchesModule = dagger.internal.Preconditions.checkNotNull(recentSearchesModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
