/*
 * Injects a recommended-destinations fragment with a layout value, the home page tracker, a
 * presenter and an adapter. Some providers read the activity, spice managers, tracker and
 * low-bandwidth manager from the home page component. They are combined with view, model and
 * layout providers from the caller's module. The presenter is memoized per injector. The adapter
 * factory is used directly, so this class adds no caching to it.
 */
package com.norbevia.android.di.component;

import com.norbevia.android.analytics.HomepageTracker;
import com.norbevia.android.di.homepage.RecommendedDestinationsLayoutFactory;
import com.norbevia.android.di.homepage.RecommendedDestinationsLoaderFactory;
import com.norbevia.android.di.homepage.RecommendedDestinationsModelFactory;
import com.norbevia.android.di.homepage.RecommendedDestinationsModule;
import com.norbevia.android.di.homepage.RecommendedDestinationsPresenterFactory;
import com.norbevia.android.di.homepage.RecommendedDestinationsViewFactory;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.homepage.modules.common.callback.Refreshable;
import com.norbevia.android.modules.homepage.modules.recommendeddestinations.presenter.RecommendedDestinationsModuleFragment;
import com.norbevia.android.modules.homepage.modules.recommendeddestinations.presenter.RecommendedDestinationsModuleFragmentInjector;
import com.norbevia.android.modules.homepage.modules.recommendeddestinations.presenter.adapter.RecommendedDestinationsAdapter;
import com.norbevia.android.modules.homepage.modules.recommendeddestinations.presenter.callback.RecommendedDestinationsCallback;
import com.norbevia.android.modules.homepage.modules.recommendeddestinations.presenter.loader.RecommendedDestinationsPresenter;
import com.octo.android.robospice.SpiceManager;

public final class RecommendedDestinationsModuleInjectorImpl implements RecommendedDestinationsModuleInjector {
    private javax.inject.Provider<Integer> integerProvider;

    private javax.inject.Provider<HomepageTracker> settingsProvider;

    /**
     * Both the presenter factory and the adapter factory use this provider, and each get() calls
     * activity() on the component again.
     */
    private javax.inject.Provider<HcomBaseActivity> hcomBaseActivityProvider;

    /**
     * Reads spiceManager() and is passed to the presenter factory before the image manager,
     * matching that factory's parameter order.
     */
    private javax.inject.Provider<SpiceManager> spiceManagerProvider;

    /**
     * Reads imageSpiceManager() on each get(), and the presenter is its only consumer.
     */
    private javax.inject.Provider<SpiceManager> provideImageSpiceManagerProvider;

    private javax.inject.Provider<Refreshable> provideRecommendedDestinationsViewProvider;

    private javax.inject.Provider<RecommendedDestinationsCallback> provideRecommendedDestinationsModelProvider;

    private javax.inject.Provider<RecommendedDestinationsPresenter> recommendedDestinationsPresenterProvider;

    private javax.inject.Provider<LowBandwidthManager> trackerProvider;

    private javax.inject.Provider<RecommendedDestinationsAdapter> recommendedDestinationsAdapterProvider;

    private dagger.MembersInjector<RecommendedDestinationsModuleFragment> recommendedDestinationsModuleFragmentMembersInjector;

    /**
     * Private, so only Builder.build creates instances, after checking both inputs; initialize
     * then runs once.
     */
    private RecommendedDestinationsModuleInjectorImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    /**
     * Entry point for Factory2; the builder holds nothing until destinationModule and appComponent
     * are called.
     */
    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // The layout value comes from the same caller-supplied module that feeds the view, model,
        // presenter and adapter factories.
        this.integerProvider = RecommendedDestinationsLayoutFactory.create(builder.recommendedDestinationsModule);

        // Each get() calls settings() again, and a null result throws NullPointerException with
        // the given message.
        this.settingsProvider = new dagger.internal.Factory<HomepageTracker>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public HomepageTracker get() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.settings(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // The anonymous factory keeps the component captured at initialize time, so a later
        // ComponentHolder.create does not change which component it reads.
        this.hcomBaseActivityProvider = new dagger.internal.Factory<HcomBaseActivity>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public HcomBaseActivity get() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.activity(), "Cannot return null from a non-@Nullable component method");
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

        // The view and model providers come from the caller's module and must exist before the
        // presenter factory below receives them.
        this.provideRecommendedDestinationsViewProvider =
                RecommendedDestinationsViewFactory.create(builder.recommendedDestinationsModule);

        this.provideRecommendedDestinationsModelProvider =
                RecommendedDestinationsModelFactory.create(builder.recommendedDestinationsModule);

        // The presenter is wrapped by DoubleCheck.provider. The adapter built below is not wrapped.
        this.recommendedDestinationsPresenterProvider = dagger.internal.DoubleCheck.provider(
                RecommendedDestinationsPresenterFactory
                        .create(
                                builder.recommendedDestinationsModule,
                                hcomBaseActivityProvider,
                                spiceManagerProvider,
                                provideImageSpiceManagerProvider,
                                provideRecommendedDestinationsViewProvider,
                                provideRecommendedDestinationsModelProvider
                        )
        );

        // Assigned after the presenter because only the adapter factory uses it; each get() calls
        // tracker() on the component.
        this.trackerProvider = new dagger.internal.Factory<LowBandwidthManager>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public LowBandwidthManager get() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.tracker(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // Takes the module plus the activity, settings and tracker providers, so all three must
        // already be assigned at this point.
        this.recommendedDestinationsAdapterProvider = RecommendedDestinationsLoaderFactory
                .create(builder.recommendedDestinationsModule,
                        hcomBaseActivityProvider,
                        settingsProvider,
                        trackerProvider);

        // The argument order is layout, tracker, presenter, adapter, and settingsProvider feeds
        // both the adapter factory and this injector.
        this.recommendedDestinationsModuleFragmentMembersInjector =
                RecommendedDestinationsModuleFragmentInjector.create(
                integerProvider,
                settingsProvider,
                recommendedDestinationsPresenterProvider,
                recommendedDestinationsAdapterProvider);
    }

    @Override
    public void inject(RecommendedDestinationsModuleFragment recommendedDestinationsModuleFragment) {
        // Every fragment injected here shares the one presenter, while the adapter instances
        // depend on what the loader factory returns.
        recommendedDestinationsModuleFragmentMembersInjector.injectMembers(recommendedDestinationsModuleFragment);
    }

    public static final class Builder {
        private RecommendedDestinationsModule recommendedDestinationsModule;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * The module has no default and must be set through destinationModule; the component must
         * be set too, or IllegalStateException names the missing class.
         */
        public RecommendedDestinationsModuleInjector build() {
            if (recommendedDestinationsModule == null) {
                throw new IllegalStateException(RecommendedDestinationsModule.class.getCanonicalName() +
                        " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new RecommendedDestinationsModuleInjectorImpl(this);
        }

        public Builder destinationModule(RecommendedDestinationsModule recommendedDestinationsModule) {
            // Null is rejected at once with NullPointerException.
            this.recommendedDestinationsModule = dagger.internal.Preconditions.checkNotNull(recommendedDestinationsModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            // A null from ComponentHolder.get() stops here with NullPointerException, before any
            // provider is created.
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
