/*
 * Generated Dagger MembersInjector for HomePageActivity. The constructor keeps fifteen Providers,
 * and injectMembers fills the activity in class-hierarchy order. Four values go to
 * HcomBaseActivity members and seven to HomePageBaseActivity members through those classes' static
 * injector helpers. Then the four fields declared on HomePageActivity are assigned directly from
 * get(). Those activity fields are package-private to allow this direct assignment.
 * HomePageActivity reads them in onCreate and its other lifecycle methods, so injection must
 * finish before those run.
 */
package com.norbevia.android.modules.homepage.presenter;

import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.analytics.HomepageTracker;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.authentication.smartlock.credentials.SmartLockPresenter;
import com.norbevia.android.modules.common.rating.RatingPromptController;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity_MembersInjector;
import com.norbevia.android.modules.common.presenter.base.lifecycle.ActivityLifecycleDelegate;
import com.norbevia.android.modules.common.presenter.base.lifecycle.NavigationController;
import com.norbevia.android.modules.common.presenter.base.listener.PushNotificationClickListener;
import com.norbevia.android.modules.common.presenter.homepage.HomePageBaseActivity_MembersInjector;
import com.norbevia.android.modules.common.presenter.homepage.actionbar.ActionBarPresenter;
import com.norbevia.android.modules.common.presenter.homepage.launch.LaunchTypeResolver;
import com.norbevia.android.modules.homepage.modules.common.loader.HomePageModuleLoader;
import com.norbevia.android.modules.homepage.presenter.reservation.ReservationPresenter;
import com.norbevia.android.modules.notification.inbox.badge.PushTracker;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HomePageActivity_MembersInjector implements MembersInjector<HomePageActivity> {
  /**
   * Provider fields are final and set only by the constructor; resolved values are never cached
   * here, only requested in injectMembers.
   */
  private final Provider<ActivityLifecycleDelegate> lifecycleControllerProvider;
  private final Provider<ExperimentTracker> omnitureReporterProvider;
  private final Provider<LowBandwidthManager> lowBandwidthModeProvider;
  private final Provider<RatingPromptController> rateThisAppHelperProvider;
  private final Provider<SmartLockPresenter> smartLockPresenterProvider;
  /**
   * Passed to the HomePageBaseActivity helper rather than held by HomePageActivity itself.
   */
  private final Provider<com.google.android.gms.common.api.GoogleApiClient> googleApiClientProvider;
  private final Provider<NavigationController> navigationControllerProvider;
  private final Provider<LaunchTypeResolver> launchTypeResolverProvider;
  private final Provider<ActionBarPresenter> actionBarPresenterProvider;
  private final Provider<PushTracker> pushTrackerProvider;
  private final Provider<PushNotificationClickListener> pushNotificationClickListenerProvider;
  /**
   * The last four providers feed HomePageActivity's own fields: tracker, homePageModule,
   * reservationPresenter and reservationListPresenter.
   */
  private final Provider<HomepageTracker> homepageTrackerProvider;
  private final Provider<HomePageModuleLoader> homePageModuleLoaderProvider;
  private final Provider<ReservationPresenter> reservationPresenterProvider;
  /**
   * This is a different type from the ReservationPresenter above, and the full name tells the two
   * apart. Swapping the two providers in a call would not compile.
   */
  private final Provider<com.norbevia.android.modules.reservation.list.controller.ReservationPresenter> reservationListPresenterProvider;

  public HomePageActivity_MembersInjector(Provider<ActivityLifecycleDelegate> lifecycleControllerProvider,
      Provider<ExperimentTracker> omnitureReporterProvider,
      Provider<LowBandwidthManager> lowBandwidthModeProvider,
      Provider<RatingPromptController> rateThisAppHelperProvider,
      Provider<SmartLockPresenter> smartLockPresenterProvider,
      Provider<com.google.android.gms.common.api.GoogleApiClient> googleApiClientProvider,
      Provider<NavigationController> navigationControllerProvider,
      Provider<LaunchTypeResolver> launchTypeResolverProvider,
      Provider<ActionBarPresenter> actionBarPresenterProvider,
      Provider<PushTracker> pushTrackerProvider,
      Provider<PushNotificationClickListener> pushNotificationClickListenerProvider,
      Provider<HomepageTracker> homepageTrackerProvider,
      Provider<HomePageModuleLoader> homePageModuleLoaderProvider,
      Provider<ReservationPresenter> reservationPresenterProvider,
      Provider<com.norbevia.android.modules.reservation.list.controller.ReservationPresenter> reservationListPresenterProvider) {
    // Each assert rejects a null provider only when assertions are enabled. With assertions off, a
    // null provider is stored and fails later, when injectMembers calls it or hands it on.
    assert lifecycleControllerProvider != null;
    this.lifecycleControllerProvider = lifecycleControllerProvider;
    assert omnitureReporterProvider != null;
    this.omnitureReporterProvider = omnitureReporterProvider;
    assert lowBandwidthModeProvider != null;
    this.lowBandwidthModeProvider = lowBandwidthModeProvider;
    assert rateThisAppHelperProvider != null;
    this.rateThisAppHelperProvider = rateThisAppHelperProvider;
    assert smartLockPresenterProvider != null;
    this.smartLockPresenterProvider = smartLockPresenterProvider;
    assert googleApiClientProvider != null;
    this.googleApiClientProvider = googleApiClientProvider;
    assert navigationControllerProvider != null;
    this.navigationControllerProvider = navigationControllerProvider;
    assert launchTypeResolverProvider != null;
    this.launchTypeResolverProvider = launchTypeResolverProvider;
    assert actionBarPresenterProvider != null;
    this.actionBarPresenterProvider = actionBarPresenterProvider;
    assert pushTrackerProvider != null;
    this.pushTrackerProvider = pushTrackerProvider;
    assert pushNotificationClickListenerProvider != null;
    this.pushNotificationClickListenerProvider = pushNotificationClickListenerProvider;
    assert homepageTrackerProvider != null;
    this.homepageTrackerProvider = homepageTrackerProvider;
    assert homePageModuleLoaderProvider != null;
    this.homePageModuleLoaderProvider = homePageModuleLoaderProvider;
    assert reservationPresenterProvider != null;
    this.reservationPresenterProvider = reservationPresenterProvider;
    assert reservationListPresenterProvider != null;
    this.reservationListPresenterProvider = reservationListPresenterProvider;
  }

  /**
   * Static factory taking the same fifteen providers in constructor order. Every provider has a
   * distinct type, so passing them in the wrong order fails to compile.
   */
  public static MembersInjector<HomePageActivity> create(Provider<ActivityLifecycleDelegate> lifecycleControllerProvider, Provider<ExperimentTracker> omnitureReporterProvider, Provider<LowBandwidthManager> lowBandwidthModeProvider, Provider<RatingPromptController> rateThisAppHelperProvider, Provider<SmartLockPresenter> smartLockPresenterProvider, Provider<com.google.android.gms.common.api.GoogleApiClient> googleApiClientProvider, Provider<NavigationController> navigationControllerProvider, Provider<LaunchTypeResolver> launchTypeResolverProvider, Provider<ActionBarPresenter> actionBarPresenterProvider, Provider<PushTracker> pushTrackerProvider, Provider<PushNotificationClickListener> pushNotificationClickListenerProvider, Provider<HomepageTracker> homepageTrackerProvider, Provider<HomePageModuleLoader> homePageModuleLoaderProvider, Provider<ReservationPresenter> reservationPresenterProvider, Provider<com.norbevia.android.modules.reservation.list.controller.ReservationPresenter> reservationListPresenterProvider) {
    return new HomePageActivity_MembersInjector(lifecycleControllerProvider, omnitureReporterProvider, lowBandwidthModeProvider, rateThisAppHelperProvider, smartLockPresenterProvider, googleApiClientProvider, navigationControllerProvider, launchTypeResolverProvider, actionBarPresenterProvider, pushTrackerProvider, pushNotificationClickListenerProvider, homepageTrackerProvider, homePageModuleLoaderProvider, reservationPresenterProvider, reservationListPresenterProvider);
  }

  @Override
  public void injectMembers(HomePageActivity instance) {
    // A null target throws before any provider is queried, so nothing is half-injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members come first. These four belong to HcomBaseActivity and are set through its
    // injector's static helpers, which receive the provider itself rather than a resolved value.
    HcomBaseActivity_MembersInjector.injectLifecycleController(instance, lifecycleControllerProvider);
    HcomBaseActivity_MembersInjector.injectOmnitureReporter(instance, omnitureReporterProvider);
    HcomBaseActivity_MembersInjector.injectLowBandwidthModeProvider(instance, lowBandwidthModeProvider);
    HcomBaseActivity_MembersInjector.injectRateThisAppHelper(instance, rateThisAppHelperProvider);
    // The next seven belong to HomePageBaseActivity, the direct superclass of HomePageActivity,
    // and are passed the same way.
    HomePageBaseActivity_MembersInjector.injectSmartLockPresenter(instance, smartLockPresenterProvider);
    HomePageBaseActivity_MembersInjector.injectGoogleApiClient(instance, googleApiClientProvider);
    HomePageBaseActivity_MembersInjector.injectNavigationController(instance, navigationControllerProvider);
    HomePageBaseActivity_MembersInjector.injectLaunchTypeResolver(instance, launchTypeResolverProvider);
    HomePageBaseActivity_MembersInjector.injectActionBarPresenter(instance, actionBarPresenterProvider);
    HomePageBaseActivity_MembersInjector.injectPushTracker(instance, pushTrackerProvider);
    HomePageBaseActivity_MembersInjector.injectPushNotificationClickListener(instance, pushNotificationClickListenerProvider);
    // Own fields are assigned last, with one get() call each per injection. tracker is the
    // HomepageTracker that HomePageActivity uses in onStart and onRequestsFinished.
    instance.tracker = homepageTrackerProvider.get();
    // homePageModule must be set before HomePageActivity.onCreate attaches it to the module
    // container.
    instance.homePageModule = homePageModuleLoaderProvider.get();
    // loadReservations passes reservationPresenter as the first argument to the list presenter.
    instance.reservationPresenter = reservationPresenterProvider.get();
    // reservationListPresenterProvider supplies the reservation list ReservationPresenter. HomePageActivity's
    // loadReservations uses this field.
    instance.reservationListPresenter = reservationListPresenterProvider.get();
  }
}
