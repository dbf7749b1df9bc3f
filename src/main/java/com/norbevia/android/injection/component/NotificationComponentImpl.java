/*
 * Supplies the injected members of NotificationListActivity and three notification detail
 * fragments from an AppComponent2 and an InitialModule. build() creates an InitialModule when none
 * was set, requires setDependencies, and runs initialize, which creates the shared providers and
 * the four members injectors. One NotificationTracker provider, built over the Tracker from
 * getConfiguration(), goes to all four injectors. Only the list activity also gets the four base
 * providers, and only NotificationDetailFragment also gets a DeeplinkRouter built over the
 * activity and ExperimentTracker providers. Each inject overload forwards to its injector, and no
 * provider here is wrapped in DoubleCheck.
 */
package com.norbevia.android.injection.component;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.analytics.NotificationTracker;
import com.norbevia.android.di.providers.NotificationTrackerFactory;
import com.norbevia.android.di.providers.InitialModule;
import com.norbevia.android.di.providers.InitialPresenterFactory;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.rating.RatingPromptController;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.base.lifecycle.ActivityLifecycleDelegate;
import com.norbevia.android.modules.initial.presenter.deeplink.DeeplinkRouter;
import com.norbevia.android.modules.notification.inbox.presenter.NotificationListActivity;
import com.norbevia.android.modules.notification.inbox.presenter.NotificationListActivity_MembersInjector;
import com.norbevia.android.modules.notification.inbox.presenter.fragment.DriveDirectLocalNotificationDetailFragment;
import com.norbevia.android.modules.notification.inbox.presenter.fragment.DriveDirectLocalNotificationDetailFragmentInjector;
import com.norbevia.android.modules.notification.inbox.presenter.fragment.LocalNotificationDetailFragment;
import com.norbevia.android.modules.notification.inbox.presenter.fragment.LocalNotificationDetailFragmentInjector;
import com.norbevia.android.modules.notification.inbox.presenter.fragment.NotificationDetailFragment;
import com.norbevia.android.modules.notification.inbox.presenter.fragment.NotificationDetailFragmentInjector;
import com.norbevia.android.omniture.Tracker;
import javax.inject.Provider;

public final class NotificationComponentImpl implements NotificationComponent {
    private MembersInjector<NotificationListActivity> notificationListActivityInjector;

    private MembersInjector<DriveDirectLocalNotificationDetailFragment> driveDirectDetailFragmentInjector;

    private MembersInjector<LocalNotificationDetailFragment> localDetailFragmentInjector;

    /**
     * NotificationDetailFragment's injector is the last one built because it needs the
     * DeeplinkRouter provider.
     */
    private MembersInjector<NotificationDetailFragment> notificationDetailFragmentInjector;

    private Provider<ActivityLifecycleDelegate> basePresenterProvider;

    private Provider<ExperimentTracker> storeProvider;

    private Provider<LowBandwidthManager> settingsProvider;

    private Provider<RatingPromptController> resourcesProvider;

    /**
     * Tracker from AppComponent2.getConfiguration(); its only consumer is
     * NotificationTrackerFactory.
     */
    private Provider<Tracker> notificationProvider;

    /**
     * Shared by all four injectors; this component does not wrap it in DoubleCheck.
     */
    private Provider<NotificationTracker> notificationRepositoryProvider;

    /**
     * Assigned after three injectors already exist, which works because only
     * notificationModuleDependencyProvider, created right after it, uses it.
     */
    private Provider<HcomBaseActivity> baseActivityProvider;

    private Provider<DeeplinkRouter> notificationModuleDependencyProvider;

    private NotificationComponentImpl(NotificationComponentBuilder builder) {
        // Only build() calls this private constructor, passing itself, so the assert holds.
        assert builder != null;
        initialize(builder);
    }

    public static NotificationComponentBuilder builder() {
        return new NotificationComponentBuilder();
    }

    /**
     * Order is constrained only by use: each create call reads the current fields, so a provider
     * must be assigned before any factory or injector that takes it.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final NotificationComponentBuilder builder) {

        this.basePresenterProvider =
                new Factory<ActivityLifecycleDelegate>() {
                    // Captured when this Factory is constructed, so it stays fixed for this
                    // component.
                    private final AppComponent2 appComponent = builder.dependencies;

                    @Override
                    public ActivityLifecycleDelegate get() {
                        // A null from getBasePresenter() fails here with NullPointerException and
                        // this message instead of being injected.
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

        this.notificationProvider =
                new Factory<Tracker>() {
                    private final AppComponent2 appComponent = builder.dependencies;

                    @Override
                    public Tracker get() {
                        return Preconditions.checkNotNull(
                                appComponent.getConfiguration(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        // builder.notificationModule is non-null here because build() supplies a new InitialModule
        // when the caller set none.
        this.notificationRepositoryProvider =
                NotificationTrackerFactory.create(builder.notificationModule, notificationProvider);

        // The only injector that receives the four base providers in addition to
        // NotificationTracker.
        this.notificationListActivityInjector =
                NotificationListActivity_MembersInjector.create(
                        basePresenterProvider,
                        storeProvider,
                        settingsProvider,
                        resourcesProvider,
                        notificationRepositoryProvider);

        // Both local detail fragments need only the shared NotificationTracker provider.
        this.driveDirectDetailFragmentInjector =
                DriveDirectLocalNotificationDetailFragmentInjector.create(notificationRepositoryProvider);

        this.localDetailFragmentInjector = LocalNotificationDetailFragmentInjector.create(notificationRepositoryProvider);

        this.baseActivityProvider =
                new Factory<HcomBaseActivity>() {
                    private final AppComponent2 appComponent = builder.dependencies;

                    @Override
                    public HcomBaseActivity get() {
                        return Preconditions.checkNotNull(
                                appComponent.getActivity(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Uses the same InitialModule as NotificationTrackerFactory and the same ExperimentTracker
        // provider that the list activity receives.
        this.notificationModuleDependencyProvider =
                InitialPresenterFactory.create(builder.notificationModule, baseActivityProvider, storeProvider);

        this.notificationDetailFragmentInjector =
                NotificationDetailFragmentInjector.create(
                        notificationRepositoryProvider, notificationModuleDependencyProvider);
    }

    @Override
    public void inject(NotificationListActivity target) {
        // Java picks among the four inject overloads by the argument's declared type at compile
        // time.
        notificationListActivityInjector.injectMembers(target);
    }

    @Override
    public void inject(DriveDirectLocalNotificationDetailFragment target) {
        driveDirectDetailFragmentInjector.injectMembers(target);
    }

    @Override
    public void inject(LocalNotificationDetailFragment target) {
        localDetailFragmentInjector.injectMembers(target);
    }

    @Override
    public void inject(NotificationDetailFragment target) {
        notificationDetailFragmentInjector.injectMembers(target);
    }

    public static final class NotificationComponentBuilder {
        private InitialModule notificationModule;

        private AppComponent2 dependencies;

        private NotificationComponentBuilder() {}

        public NotificationComponent build() {
            // A missing InitialModule gets a default, while a missing AppComponent2 throws
            // IllegalStateException.
            if (notificationModule == null) {
                this.notificationModule = new InitialModule();
            }
            if (dependencies == null) {
                throw new IllegalStateException(AppComponent2.class.getCanonicalName() + " must be set");
            }
            return new NotificationComponentImpl(this);
        }

        public NotificationComponentBuilder setNotificationModule(InitialModule notificationModule) {
            // Lets a caller supply the InitialModule used by both factories in initialize; null is
            // rejected with NullPointerException.
            this.notificationModule = Preconditions.checkNotNull(notificationModule);
            return this;
        }

        public NotificationComponentBuilder setDependencies(AppComponent2 dependencies) {
            // Rejects null with NullPointerException and returns this for chaining.
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }
    }
}
