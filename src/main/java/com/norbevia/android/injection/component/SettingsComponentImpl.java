/*
 * Supplies the settings activity and the tablet settings dialog fragment with objects drawn from
 * an app component. initialize() wraps five app component getters in providers and builds a
 * SettingsTracker factory from the SessionModule and the tracker provider, and both members
 * injectors read from these. Nothing in this component is wrapped in DoubleCheck, so the activity
 * and the dialog fragment each get their own SettingsTracker. The Builder needs an app component,
 * while the SessionModule may be supplied or left to a default.
 */
package com.norbevia.android.injection.component;

import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.analytics.SettingsTracker;
import com.norbevia.android.di.providers.SessionModule;
import com.norbevia.android.di.providers.SettingsTrackerFactory;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.rating.RatingPromptController;
import com.norbevia.android.modules.common.presenter.base.lifecycle.ActivityLifecycleDelegate;
import com.norbevia.android.modules.settings.common.presenter.SettingsActivity;
import com.norbevia.android.modules.settings.common.presenter.SettingsActivity_MembersInjector;
import com.norbevia.android.modules.tablet.settings.presenter.SettingsDialogFragment;
import com.norbevia.android.modules.tablet.settings.presenter.SettingsDialogFragmentMembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import static dagger.internal.Preconditions.checkNotNull;

public final class SettingsComponentImpl implements SettingsComponent {
  /**
   * This and the next four fields are anonymous providers that call an app component getter on
   * every get() and keep no result.
   */
  private Provider<ActivityLifecycleDelegate> lifecycleDelegateProvider;
  private Provider<ExperimentTracker> experimentTrackerProvider;
  private Provider<LowBandwidthManager> lowBandwidthManagerProvider;
  private Provider<RatingPromptController> ratingPromptControllerProvider;
  private Provider<Tracker> trackerProvider;
  private Provider<SettingsTracker> settingsTrackerProvider;
  private MembersInjector<SettingsActivity> settingsActivityInjector;
  private MembersInjector<SettingsDialogFragment> settingsDialogFragmentInjector;

  private SettingsComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider must be assigned before the create() call that takes it, since the call receives
   * the field's current value. trackerProvider therefore precedes the settings tracker factory,
   * which precedes both injectors.
   */
  private void initialize(final Builder builder) {
    this.lifecycleDelegateProvider = new Factory<ActivityLifecycleDelegate>() {
      private final AppComponent2 component = builder.appComponent;

      @Override
      public ActivityLifecycleDelegate get() {
        // If the app component returns null, checkNotNull throws NullPointerException with this
        // message instead of injecting it.
        return checkNotNull(component.getBasePresenter(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.experimentTrackerProvider = new Factory<ExperimentTracker>() {
      private final AppComponent2 component = builder.appComponent;

      @Override
      public ExperimentTracker get() {
        return checkNotNull(component.getPreferenceStore(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.lowBandwidthManagerProvider = new Factory<LowBandwidthManager>() {
      private final AppComponent2 component = builder.appComponent;

      @Override
      public LowBandwidthManager get() {
        return checkNotNull(component.getFormatter(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.ratingPromptControllerProvider = new Factory<RatingPromptController>() {
      private final AppComponent2 component = builder.appComponent;

      @Override
      public RatingPromptController get() {
        return checkNotNull(component.getSessionManager(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.trackerProvider = new Factory<Tracker>() {
      private final AppComponent2 component = builder.appComponent;

      @Override
      public Tracker get() {
        return checkNotNull(component.getConfiguration(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // Not scoped: a new settings tracker is created on every request
    this.settingsTrackerProvider = SettingsTrackerFactory.create(builder.sessionModule, trackerProvider);
    // The activity takes five providers in this order: lifecycle delegate, experiment tracker, low
    // bandwidth manager, rating prompt controller, settings tracker.
    this.settingsActivityInjector = SettingsActivity_MembersInjector.create(lifecycleDelegateProvider, experimentTrackerProvider, lowBandwidthManagerProvider, ratingPromptControllerProvider, settingsTrackerProvider);
    // The dialog fragment takes a different subset, in this order: settings tracker, experiment
    // tracker, low bandwidth manager. It gets no lifecycle delegate or rating prompt controller.
    this.settingsDialogFragmentInjector = SettingsDialogFragmentMembersInjector.create(settingsTrackerProvider, experimentTrackerProvider, lowBandwidthManagerProvider);
  }

  @Override
  public void inject(SettingsActivity settingsActivity) {
    // Forwards to the injector built in initialize(). Each call asks the settings tracker factory
    // for a new object.
    settingsActivityInjector.injectMembers(settingsActivity);
  }

  @Override
  public void inject(SettingsDialogFragment fragment) {
    settingsDialogFragmentInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private SessionModule sessionModule;
    private AppComponent2 appComponent;

    private Builder() {
    }

    public SettingsComponent build() {
      // A module passed through sessionModule() is kept. A default is created only when none was
      // set.
      if (sessionModule == null) {
        this.sessionModule = new SessionModule();
      }
      if (appComponent == null) {
        // A missing app component fails here with IllegalStateException, before initialize() wraps
        // any of its getters.
        throw new IllegalStateException(AppComponent2.class.getCanonicalName() + " must be set");
      }
      return new SettingsComponentImpl(this);
    }

    public Builder sessionModule(SessionModule sessionModule) {
      // Null throws NullPointerException immediately, so this setter can never clear a module back
      // to the default path.
      this.sessionModule = checkNotNull(sessionModule);
      return this;
    }

    public Builder appComponent(AppComponent2 appComponent) {
      this.appComponent = checkNotNull(appComponent);
      return this;
    }
  }
}
