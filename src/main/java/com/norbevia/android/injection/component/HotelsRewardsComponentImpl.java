/*
 * Builds the providers that fill the injected members of the phone and tablet rewards
 * embedded-browser activities from an AppComponent2. A caller gets a builder from builder(),
 * passes a non-null AppComponent2 to setDependencies and calls build(), whose constructor runs
 * initialize once. initialize wraps four AppComponent2 getters in Factory providers and hands the
 * same four providers to both members injectors. injectBrowser and injectTabletBrowser each
 * forward their target to the matching injector. None of the providers here caches a value, so
 * every get() asks AppComponent2 again.
 */
package com.norbevia.android.injection.component;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.rating.RatingPromptController;
import com.norbevia.android.modules.common.presenter.base.lifecycle.ActivityLifecycleDelegate;
import com.norbevia.android.modules.tablet.common.web.TabletHotelsRewardsEmbeddedBrowserActivity;
import com.norbevia.android.modules.tablet.common.web.TabletHotelsRewardsEmbeddedBrowserActivity_MembersInjector;
import com.norbevia.android.modules.web.presenter.HotelsRewardsEmbeddedBrowserActivity;
import com.norbevia.android.modules.web.presenter.HotelsRewardsEmbeddedBrowserActivity_MembersInjector;
import javax.inject.Provider;

public final class HotelsRewardsComponentImpl implements RewardsBrowserComponent {
    private MembersInjector<HotelsRewardsEmbeddedBrowserActivity> hotelsRewardsActivityInjector;

    private MembersInjector<TabletHotelsRewardsEmbeddedBrowserActivity> tabletHotelsRewardsActivityInjector;

    /**
     * Supplies ActivityLifecycleDelegate by calling AppComponent2.getBasePresenter(); the three
     * providers below follow the same pattern with their own getters.
     */
    private Provider<ActivityLifecycleDelegate> basePresenterProvider;

    private Provider<ExperimentTracker> storeProvider;

    private Provider<LowBandwidthManager> settingsProvider;

    private Provider<RatingPromptController> resourcesProvider;

    private HotelsRewardsComponentImpl(HotelsRewardsComponentBuilder builder) {
        // Only build() calls this private constructor and it passes itself, so the assert holds;
        // Java checks assertions only when they are enabled.
        assert builder != null;
        initialize(builder);
    }

    public static HotelsRewardsComponentBuilder builder() {
        return new HotelsRewardsComponentBuilder();
    }

    /**
     * The four providers are assigned before the two injectors because each create call receives
     * the current field values, so an injector created first would be handed null.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final HotelsRewardsComponentBuilder builder) {

        this.basePresenterProvider =
                new Factory<ActivityLifecycleDelegate>() {
                    // Read once, when this Factory is constructed during initialize, so a later
                    // setDependencies on the same builder does not change this component.
                    private final AppComponent2 appComponent = builder.dependencies;

                    @Override
                    public ActivityLifecycleDelegate get() {
                        // A null from getBasePresenter() becomes a NullPointerException carrying
                        // this message instead of reaching the activity.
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

        this.hotelsRewardsActivityInjector =
                HotelsRewardsEmbeddedBrowserActivity_MembersInjector.create(
                        basePresenterProvider, storeProvider, settingsProvider, resourcesProvider);

        // Receives the very same four provider objects as the phone injector, so both activities
        // resolve their dependencies through identical AppComponent2 getters.
        this.tabletHotelsRewardsActivityInjector =
                TabletHotelsRewardsEmbeddedBrowserActivity_MembersInjector.create(
                        basePresenterProvider, storeProvider, settingsProvider, resourcesProvider);
    }

    @Override
    public void injectBrowser(HotelsRewardsEmbeddedBrowserActivity target) {
        // Nothing is held between calls, so injecting another activity asks AppComponent2 for each
        // dependency again through the providers.
        hotelsRewardsActivityInjector.injectMembers(target);
    }

    @Override
    public void injectTabletBrowser(TabletHotelsRewardsEmbeddedBrowserActivity target) {
        tabletHotelsRewardsActivityInjector.injectMembers(target);
    }

    public static final class HotelsRewardsComponentBuilder {
        private AppComponent2 dependencies;

        private HotelsRewardsComponentBuilder() {}

        public RewardsBrowserComponent build() {
            // dependencies has no default, unlike a module, so build fails at once with
            // IllegalStateException naming AppComponent2.
            if (dependencies == null) {
                throw new IllegalStateException(AppComponent2.class.getCanonicalName() + " must be set");
            }
            return new HotelsRewardsComponentImpl(this);
        }

        public HotelsRewardsComponentBuilder setDependencies(AppComponent2 dependencies) {
            // A null argument is rejected here with NullPointerException, so build sees null only
            // when setDependencies was never called.
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }
    }
}
