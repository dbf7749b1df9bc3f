/*
 * Supplies the injected members of InformationMenuActivity from an AppComponent2 dependency. A
 * caller gets a builder from builder(), passes a non-null AppComponent2 to setDependencies and
 * calls build(), whose constructor runs initialize once. initialize wraps four AppComponent2
 * getters in Factory providers and then creates the single members injector from them, which
 * inject forwards to. None of the providers caches its value.
 */
package com.norbevia.android.injection.component;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.rating.RatingPromptController;
import com.norbevia.android.modules.common.presenter.base.lifecycle.ActivityLifecycleDelegate;
import com.norbevia.android.modules.info.menu.presenter.InformationMenuActivity;
import com.norbevia.android.modules.info.menu.presenter.InformationMenuActivity_MembersInjector;
import javax.inject.Provider;

public final class InformationMenuComponentImpl implements InformationMenuComponent {
    /**
     * Created last in initialize and the only object inject uses.
     */
    private MembersInjector<InformationMenuActivity> informationMenuActivityInjector;

    /**
     * Supplies ActivityLifecycleDelegate through AppComponent2.getBasePresenter(); every get()
     * calls that getter again.
     */
    private Provider<ActivityLifecycleDelegate> basePresenterProvider;

    private Provider<ExperimentTracker> storeProvider;

    private Provider<LowBandwidthManager> settingsProvider;

    private Provider<RatingPromptController> resourcesProvider;

    private InformationMenuComponentImpl(InformationMenuComponentBuilder builder) {
        // Only build() reaches this private constructor, passing itself, so builder is never null
        // here.
        assert builder != null;
        initialize(builder);
    }

    public static InformationMenuComponentBuilder builder() {
        return new InformationMenuComponentBuilder();
    }

    /**
     * Providers come first because InformationMenuActivity_MembersInjector.create reads the fields
     * as they are at that moment; reordering would pass null into the injector.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final InformationMenuComponentBuilder builder) {

        this.basePresenterProvider =
                new Factory<ActivityLifecycleDelegate>() {
                    // Captured when this Factory is built, so it is fixed for the life of the
                    // component.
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
                        // The return value of getFormatter() is handed on as the
                        // LowBandwidthManager; a null result fails here with NullPointerException
                        // rather than being injected.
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

        this.informationMenuActivityInjector =
                InformationMenuActivity_MembersInjector.create(
                        basePresenterProvider, storeProvider, settingsProvider, resourcesProvider);
    }

    @Override
    public void inject(InformationMenuActivity target) {
        // Each call fetches fresh values through the four providers, since none of them stores a
        // result.
        informationMenuActivityInjector.injectMembers(target);
    }

    public static final class InformationMenuComponentBuilder {
        private AppComponent2 dependencies;

        private InformationMenuComponentBuilder() {}

        public InformationMenuComponent build() {
            // AppComponent2 is the only input and has no default, so build throws
            // IllegalStateException if setDependencies was skipped.
            if (dependencies == null) {
                throw new IllegalStateException(AppComponent2.class.getCanonicalName() + " must be set");
            }
            return new InformationMenuComponentImpl(this);
        }

        public InformationMenuComponentBuilder setDependencies(AppComponent2 dependencies) {
            // Rejects null with NullPointerException and returns this, so calls can be chained
            // before build().
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }
    }
}
