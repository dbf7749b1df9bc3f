/*
 * Supplies the injected members of ReviewSubmitActivity and GuestReviewTabletDialogFragment from
 * an AppComponent2 and a CacheModule. build() creates a CacheModule when none was set, requires
 * setDependencies, and runs initialize once. initialize wraps five AppComponent2 getters in
 * Factory providers and builds a HotelReviewTracker provider from the CacheModule and the Tracker
 * given by getConfiguration(). It passes that one provider to both injectors, and the activity
 * also gets the four base providers. The two inject overloads forward to their injectors.
 */
package com.norbevia.android.injection.component;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.analytics.HotelReviewTracker;
import com.norbevia.android.di.providers.CacheModule;
import com.norbevia.android.di.providers.HotelReviewTrackerFactory;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.rating.RatingPromptController;
import com.norbevia.android.modules.common.presenter.base.lifecycle.ActivityLifecycleDelegate;
import com.norbevia.android.modules.hotel.reviewsubmit.presenter.ReviewSubmitActivity;
import com.norbevia.android.modules.hotel.reviewsubmit.presenter.ReviewSubmitActivityInjector;
import com.norbevia.android.modules.tablet.common.fragments.GuestReviewTabletDialogFragment;
import com.norbevia.android.modules.tablet.common.fragments.GuestReviewTabletDialogFragmentInjector;
import com.norbevia.android.omniture.Tracker;
import javax.inject.Provider;

/**
 * build() returns this type as ReviewComponent, so callers only see the interface's inject
 * methods.
 */
public final class ReviewSubmitComponentImpl implements ReviewComponent {
    private MembersInjector<ReviewSubmitActivity> reviewSubmitActivityInjector;

    private MembersInjector<GuestReviewTabletDialogFragment> guestReviewDialogInjector;

    private Provider<ActivityLifecycleDelegate> basePresenterProvider;

    private Provider<ExperimentTracker> storeProvider;

    private Provider<LowBandwidthManager> settingsProvider;

    private Provider<RatingPromptController> resourcesProvider;

    /**
     * Tracker from getConfiguration(); its only consumer is HotelReviewTrackerFactory.
     */
    private Provider<Tracker> reviewProvider;

    /**
     * Shared by both injectors and not wrapped in DoubleCheck by this component.
     */
    private Provider<HotelReviewTracker> reviewSubmitRepositoryProvider;

    private ReviewSubmitComponentImpl(ReviewSubmitComponentBuilder builder) {
        // Only build() calls this private constructor, passing itself, so builder is never null.
        assert builder != null;
        initialize(builder);
    }

    public static ReviewSubmitComponentBuilder builder() {
        return new ReviewSubmitComponentBuilder();
    }

    /**
     * Each create call reads the current field values, so reviewProvider must precede the
     * HotelReviewTracker provider, and that provider must precede both injectors.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ReviewSubmitComponentBuilder builder) {

        this.basePresenterProvider =
                new Factory<ActivityLifecycleDelegate>() {
                    // Captured when this Factory is constructed during initialize, so later
                    // builder changes have no effect here.
                    private final AppComponent2 appComponent = builder.dependencies;

                    @Override
                    public ActivityLifecycleDelegate get() {
                        return Preconditions.checkNotNull(
                                appComponent.getBasePresenter(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.storeProvider =
                new Factory<ExperimentTracker>() {
                    private final AppComponent2 appComponent = builder.dependencies;

                    @Override
                    public ExperimentTracker get() {
                        return Preconditions.checkNotNull(
                                appComponent.getPreferenceStore(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.settingsProvider =
                new Factory<LowBandwidthManager>() {
                    private final AppComponent2 appComponent = builder.dependencies;

                    @Override
                    public LowBandwidthManager get() {
                        return Preconditions.checkNotNull(
                                appComponent.getFormatter(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.resourcesProvider =
                new Factory<RatingPromptController>() {
                    private final AppComponent2 appComponent = builder.dependencies;

                    @Override
                    public RatingPromptController get() {
                        return Preconditions.checkNotNull(
                                appComponent.getSessionManager(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.reviewProvider =
                new Factory<Tracker>() {
                    private final AppComponent2 appComponent = builder.dependencies;

                    @Override
                    public Tracker get() {
                        // A null from getConfiguration() becomes a NullPointerException with this
                        // message instead of reaching HotelReviewTrackerFactory.
                        return Preconditions.checkNotNull(
                                appComponent.getConfiguration(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        // reviewModule is non-null here because build() defaults it before the constructor runs.
        this.reviewSubmitRepositoryProvider = HotelReviewTrackerFactory.create(builder.reviewModule, reviewProvider);

        this.reviewSubmitActivityInjector =
                ReviewSubmitActivityInjector.create(
                        basePresenterProvider,
                        storeProvider,
                        settingsProvider,
                        resourcesProvider,
                        reviewSubmitRepositoryProvider);

        // The dialog fragment receives only the HotelReviewTracker provider, not the four base
        // providers.
        this.guestReviewDialogInjector =
                GuestReviewTabletDialogFragmentInjector.create(reviewSubmitRepositoryProvider);
    }

    @Override
    public void inject(ReviewSubmitActivity target) {
        // Each call fetches every dependency again through the providers, since none stores a
        // result.
        reviewSubmitActivityInjector.injectMembers(target);
    }

    @Override
    public void inject(GuestReviewTabletDialogFragment target) {
        guestReviewDialogInjector.injectMembers(target);
    }

    public static final class ReviewSubmitComponentBuilder {
        private CacheModule reviewModule;

        private AppComponent2 dependencies;

        private ReviewSubmitComponentBuilder() {}

        public ReviewComponent build() {
            // A missing CacheModule is replaced by a new one, while AppComponent2 has no default
            // and its absence throws IllegalStateException.
            if (reviewModule == null) {
                this.reviewModule = new CacheModule();
            }
            if (dependencies == null) {
                throw new IllegalStateException(AppComponent2.class.getCanonicalName() + " must be set");
            }
            return new ReviewSubmitComponentImpl(this);
        }

        public ReviewSubmitComponentBuilder setReviewModule(CacheModule reviewModule) {
            // Lets a caller supply the CacheModule given to HotelReviewTrackerFactory; null is
            // rejected with NullPointerException.
            this.reviewModule = Preconditions.checkNotNull(reviewModule);
            return this;
        }

        public ReviewSubmitComponentBuilder setDependencies(AppComponent2 dependencies) {
            // Rejects null with NullPointerException and returns this for chaining before build().
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }
    }
}
