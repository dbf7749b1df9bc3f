/*
 * Wires a HcomRewardsModuleFragment through the HcomRewardsModuleInjector interface. Unlike the
 * reservation components, its HcomRewardsModule must be supplied through setModule(), while
 * StorageHelper defaults to a new instance. initialize() wraps seven AppComponent methods in
 * non-caching providers and combines them with module factories. Two Boolean flags from
 * StorageHelper decide the layout Integer. A loader built from the context, both SpiceManagers, a
 * Refreshable and a RewardsResultListener goes to the fragment together with a SignInClickListener
 * and both flags.
 */
package com.norbevia.android.di.component;

import android.content.Context;

import com.norbevia.android.di.providers.StorageFlagAFactory;
import com.norbevia.android.di.providers.StorageFlagBFactory;
import com.norbevia.android.di.providers.StorageHelper;
import com.norbevia.android.di.homepage.RefreshableFactory;
import com.norbevia.android.di.homepage.HcomRewardsLayoutFactory;
import com.norbevia.android.di.homepage.HcomRewardsModule;
import com.norbevia.android.di.homepage.HotelsRewardsLoaderFactory;
import com.norbevia.android.di.homepage.HcomRewardsPresenterFactory;
import com.norbevia.android.di.homepage.HcomRewardsViewFactory;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.homepage.modules.common.callback.Refreshable;
import com.norbevia.android.modules.homepage.modules.hcomrewards.presenter.HcomRewardsModuleFragment;
import com.norbevia.android.modules.homepage.modules.hcomrewards.presenter.HcomRewardsModuleFragmentMembersInjector;
import com.norbevia.android.modules.homepage.modules.hcomrewards.presenter.callback.RewardsResultListener;
import com.norbevia.android.modules.homepage.modules.hcomrewards.presenter.loader.HotelsRewardsLoader;
import com.norbevia.android.modules.homepage.modules.hcomrewards.presenter.listener.SignInClickListener;
import com.norbevia.android.analytics.HomepageTracker;
import com.norbevia.android.storage.UserSessionManager;
import com.octo.android.robospice.SpiceManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerHcomRewardsComponent implements HcomRewardsModuleInjector {
  private Provider<Context> contextProvider;

  private Provider<UserSessionManager> storageProvider;

  private Provider<Boolean> booleanProviderA;

  private Provider<Boolean> booleanProviderB;

  private Provider<Integer> integerProvider;

  private Provider<HomepageTracker> repositoryProvider;

  /**
   * requestManagerProvider and spiceProvider share the type SpiceManager and differ only in the
   * AppComponent method behind them.
   */
  private Provider<SpiceManager> requestManagerProvider;

  private Provider<SpiceManager> spiceProvider;

  private Provider<Refreshable> commonProvider;

  private Provider<RewardsResultListener> presenterProviderA;

  private Provider<HotelsRewardsLoader> presenterProviderB;

  private Provider<HcomBaseActivity> activityProvider;

  private Provider<SignInClickListener> presenterProviderC;

  private MembersInjector<HcomRewardsModuleFragment> rewardsInjector;

  private DaggerHcomRewardsComponent(Builder builder) {
    // Runs only with assertions enabled; build() always passes its own Builder.
    assert builder != null;
    initialize(builder);
  }

  /**
   * The entry point here is builder(), while the reservation components expose create().
   */
  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Like every AppComponent-backed Factory in this method, it captures builder.appComponent once
    // and calls the matching method on every get() with no caching. A null result throws
    // NullPointerException with this message.
    this.contextProvider =
        new Factory<Context>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Context get() {
            return Preconditions.checkNotNull(
                appComponent.context(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.storageProvider =
        new Factory<UserSessionManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public UserSessionManager get() {
            return Preconditions.checkNotNull(
                appComponent.storageManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Both flag providers are built from the same StorageHelper, context provider and
    // session-storage provider and differ only in factory class. contextProvider and
    // storageProvider must be assigned first, or null is passed.
    this.booleanProviderA =
        StorageFlagAFactory.create(
            builder.storageHelper, contextProvider, storageProvider);

    this.booleanProviderB =
        StorageFlagBFactory.create(
            builder.storageHelper, contextProvider, storageProvider);

    // The layout Integer depends on both flags, so both providers must already exist. Here A is
    // passed before B, while the injector call below lists B before A.
    this.integerProvider =
        HcomRewardsLayoutFactory.create(
            builder.hcomRewardsModule, booleanProviderA, booleanProviderB);

    this.repositoryProvider =
        new Factory<HomepageTracker>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public HomepageTracker get() {
            return Preconditions.checkNotNull(
                appComponent.settings(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Backed by spiceManager(), while the next provider is backed by imageSpiceManager(). Both go
    // to HotelsRewardsLoaderFactory in that order, and because the types match, swapping them
    // would still compile.
    this.requestManagerProvider =
        new Factory<SpiceManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public SpiceManager get() {
            return Preconditions.checkNotNull(
                appComponent.spiceManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.spiceProvider =
        new Factory<SpiceManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public SpiceManager get() {
            return Preconditions.checkNotNull(
                appComponent.imageSpiceManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // commonProvider and presenterProviderA take only the module, and both must be assigned before
    // the loader factory reads them.
    this.commonProvider =
        RefreshableFactory.create(builder.hcomRewardsModule);

    this.presenterProviderA =
        HcomRewardsPresenterFactory.create(builder.hcomRewardsModule);

    // Needs five earlier providers plus the module; any of them assigned after this point would
    // reach the factory as null.
    this.presenterProviderB =
        HotelsRewardsLoaderFactory.create(
            builder.hcomRewardsModule,
            contextProvider,
            requestManagerProvider,
            spiceProvider,
            commonProvider,
            presenterProviderA);

    // Only presenterProviderC uses this provider, so it just has to be assigned before that
    // factory call.
    this.activityProvider =
        new Factory<HcomBaseActivity>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public HcomBaseActivity get() {
            return Preconditions.checkNotNull(
                appComponent.activity(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Shares repositoryProvider with the fragment injector, so the sign-in listener and the
    // fragment each get a HomepageTracker from settings().
    this.presenterProviderC =
        HcomRewardsViewFactory.create(
            builder.hcomRewardsModule, activityProvider, repositoryProvider);

    // Positional arguments. booleanProviderB comes before booleanProviderA here, the reverse of
    // the layout factory's order, so any edit must keep the parameter order of
    // HcomRewardsModuleFragmentMembersInjector.create.
    this.rewardsInjector =
        HcomRewardsModuleFragmentMembersInjector.create(
            integerProvider,
            repositoryProvider,
            presenterProviderB,
            presenterProviderC,
            booleanProviderB,
            booleanProviderA);
  }

  @Override
  public void inject(HcomRewardsModuleFragment fragment) {
    // Each injection reads every provider again, so the AppComponent-backed ones query the
    // AppComponent once more for each fragment.
    rewardsInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private StorageHelper storageHelper;

    private HcomRewardsModule hcomRewardsModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * StorageHelper falls back to a new instance. The module and the AppComponent are required and
     * are checked in that order, so a Builder with neither set reports the module first.
     */
    public HcomRewardsModuleInjector build() {
      if (storageHelper == null) {
        this.storageHelper = new StorageHelper();
      }
      if (hcomRewardsModule == null) {
        throw new IllegalStateException(HcomRewardsModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHcomRewardsComponent(this);
    }

    /**
     * A null module throws NullPointerException at once rather than reaching build().
     */
    public Builder setModule(HcomRewardsModule module) {
      this.hcomRewardsModule = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Same fail-fast null check as setModule().
     */
    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
