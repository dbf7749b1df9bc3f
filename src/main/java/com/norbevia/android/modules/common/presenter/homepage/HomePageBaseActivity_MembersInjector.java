/*
 * Sets the fields of HomePageBaseActivity one at a time through static methods; the private
 * constructor means the class is never instantiated. Each method takes the activity and a
 * provider, calls get once and stores the result in the package-private field of the same name,
 * and the injector of a concrete home page calls them in turn. No argument is checked, so a null
 * activity or provider throws a NullPointerException.
 */
package com.norbevia.android.modules.common.presenter.homepage;

import com.google.android.gms.common.api.GoogleApiClient;
import com.norbevia.android.modules.authentication.smartlock.credentials.SmartLockPresenter;
import com.norbevia.android.modules.common.presenter.base.lifecycle.NavigationController;
import com.norbevia.android.modules.common.presenter.base.listener.PushNotificationClickListener;
import com.norbevia.android.modules.common.presenter.homepage.actionbar.ActionBarPresenter;
import com.norbevia.android.modules.common.presenter.homepage.launch.LaunchTypeResolver;
import com.norbevia.android.modules.notification.inbox.badge.PushTracker;

import javax.inject.Provider;

/**
 * Static injection of the HomePageBaseActivity fields, used by the injectors of its subclasses.
 */
public final class HomePageBaseActivity_MembersInjector {

  private HomePageBaseActivity_MembersInjector() {
  }

  public static void injectSmartLockPresenter(HomePageBaseActivity instance, Provider<SmartLockPresenter> smartLockPresenterProvider) {
    instance.smartLockPresenter = smartLockPresenterProvider.get();
  }

  public static void injectGoogleApiClient(HomePageBaseActivity instance, Provider<GoogleApiClient> googleApiClientProvider) {
    instance.googleApiClient = googleApiClientProvider.get();
  }

  public static void injectNavigationController(HomePageBaseActivity instance, Provider<NavigationController> navigationControllerProvider) {
    instance.navigationController = navigationControllerProvider.get();
  }

  public static void injectLaunchTypeResolver(HomePageBaseActivity instance, Provider<LaunchTypeResolver> launchTypeResolverProvider) {
    instance.launchTypeResolver = launchTypeResolverProvider.get();
  }

  public static void injectActionBarPresenter(HomePageBaseActivity instance, Provider<ActionBarPresenter> actionBarPresenterProvider) {
    instance.actionBarPresenter = actionBarPresenterProvider.get();
  }

  public static void injectPushTracker(HomePageBaseActivity instance, Provider<PushTracker> pushTrackerProvider) {
    instance.pushTracker = pushTrackerProvider.get();
  }

  public static void injectPushNotificationClickListener(HomePageBaseActivity instance, Provider<PushNotificationClickListener> pushNotificationClickListenerProvider) {
    // Unlike the others, this stores the provider itself, not a value from it, so no listener is
    // created at injection time.
    instance.pushNotificationClickListener = pushNotificationClickListenerProvider;
  }
}
