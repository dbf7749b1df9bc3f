/*
 * Runs the home page on top of HcomBaseActivity: once the base has injected the fields and set the
 * layout, it sets up the drawer and action bar and reads the launch intent. It then forwards
 * lifecycle, configuration, back-press and activity-result events to the navigation controller and
 * the smart lock presenter. Smart lock sign-in and the reservations module both drive the base
 * activity's shared progress indicator. Home page modules report destination ids here, kept as a
 * list of longs and, for images, a set of strings.
 */
package com.norbevia.android.modules.common.presenter.homepage;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.norbevia.android.modules.authentication.model.signin.local.SignInResult;
import com.norbevia.android.modules.authentication.model.signin.presenter.listener.SignInProcessCallback;
import com.norbevia.android.modules.authentication.smartlock.credentials.SmartLockPresenter;
import com.norbevia.android.modules.common.http.phone.PhoneNumberProvider;
import com.norbevia.android.modules.common.http.phone.PhoneType;
import com.norbevia.android.modules.common.navigation.drawer.DrawerControllable;
import com.norbevia.android.modules.common.navigation.drawer.DrawerHelper;
import com.norbevia.android.modules.common.navigation.drawer.DrawerItemProvider;
import com.norbevia.android.modules.common.navigation.drawer.DrawerMenuItem;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.base.lifecycle.NavigationController;
import com.norbevia.android.modules.common.presenter.base.listener.PushNotificationClickListener;
import com.norbevia.android.modules.common.presenter.homepage.actionbar.ActionBarPresenter;
import com.norbevia.android.modules.common.presenter.homepage.actionbar.HomePageActionBarHelper;
import com.norbevia.android.modules.common.presenter.homepage.intent.IntentHandler;
import com.norbevia.android.modules.common.presenter.homepage.launch.LaunchTypeResolver;
import com.norbevia.android.modules.common.presenter.homepage.refresh.HomePageRefreshController;
import com.norbevia.android.modules.notification.inbox.badge.PushTracker;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Provider;

/**
 * Base of the home page: the navigation drawer, the action bar, smart lock and the destination ids
 * that the home page modules collect.
 */
public abstract class HomePageBaseActivity extends HcomBaseActivity implements DrawerControllable, DrawerItemProvider, PhoneNumberProvider,
        GoogleApiClient.ConnectionCallbacks, SignInProcessCallback {

    /**
     * Package-private so the static methods of HomePageBaseActivity_MembersInjector can set them;
     * they are null until the base onCreate has run injection.
     */
    SmartLockPresenter smartLockPresenter;
    GoogleApiClient googleApiClient;
    NavigationController navigationController;
    LaunchTypeResolver launchTypeResolver;
    ActionBarPresenter actionBarPresenter;
    PushTracker pushTracker;
    /**
     * Kept as a provider, not a listener, and passed to IntentHandler unresolved.
     */
    Provider<PushNotificationClickListener> pushNotificationClickListener;

    private HomePageActionBarHelper actionBarHelper;
    private HomePageRefreshController refreshController;
    /**
     * Keeps every id in the order added, duplicates included.
     */
    private final List<Long> destinationIds = new ArrayList<Long>();
    /**
     * A set, so adding the same destination twice stores one entry.
     */
    private final Set<String> destinationImageIds = new HashSet<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come first: the base onCreate injects every field used below and sets the content
        // layout.
        super.onCreate(savedInstanceState);
        // The drawer views exist only once the content layout is set.
        navigationController.setupDrawer();
        actionBarPresenter.configureActionBar();
        // The booking error is read before the launch type resolver removes its extras.
        IntentHandler intentHandler = new IntentHandler(this, getIntent(), pushNotificationClickListener);
        intentHandler.handleBookingError();
        intentHandler.handleAutoSignInError();
        intentHandler.showPushNotificationPrompt();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate runs after the framework has restored saved state, so the drawer is synced
        // against that state.
        navigationController.syncDrawerState();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs after the base onStart, which on the first start may already have shown the rating
        // dialog.
        smartLockPresenter.onStart();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        navigationController.onPostResume();
    }

    @Override
    protected void onStop() {
        // Stops smart lock before the base onStop, the reverse of the order in onStart.
        smartLockPresenter.onStop();
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Smart lock returns true for results it handled itself; those skip the base check for a
        // country change.
        if (!smartLockPresenter.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        navigationController.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the navigation controller alone decides what back does, such as
        // closing the drawer or finishing.
        navigationController.onBackPressed();
    }

    /**
     * Created on first call and then reused for the life of the activity.
     */
    public HomePageActionBarHelper getActionBarHelper() {
        if (actionBarHelper == null) {
            actionBarHelper = new HomePageActionBarHelper(this);
        }
        return actionBarHelper;
    }

    /**
     * One controller per activity, created lazily, so its refreshing flag survives between calls.
     */
    public HomePageRefreshController getRefreshController() {
        if (refreshController == null) {
            refreshController = new HomePageRefreshController(this);
        }
        return refreshController;
    }

    /**
     * The reservations module reports whether it is loading; the refresh state follows it.
     */
    public void updateReservationLoading(boolean loading) {
        // Example: true shows the progress indicator, false hides it, through the refresh
        // controller's stored flag.
        getRefreshController().setRefreshing(loading);
    }

    @Override
    public DrawerHelper getDrawerHelper() {
        return navigationController.getDrawerController();
    }

    @Override
    public DrawerMenuItem getSelectedItem() {
        // The home page always marks the home entry of the drawer as selected.
        return DrawerMenuItem.HOME;
    }

    @Override
    public PhoneType getPhoneType() {
        // The phone type comes from how the app was launched, as resolved by the launch type
        // resolver.
        return launchTypeResolver.resolveLaunchType();
    }

    public void refreshContent() {
        refresh();
    }

    /**
     * Autoboxed into the list; nothing here removes ids again.
     */
    public void addDestinationId(long destinationId) {
        destinationIds.add(destinationId);
    }

    /**
     * Image ids are kept as the names of their cached image files.
     */
    public void addDestinationImageId(long destinationId) {
        // Example: 42 is stored as "42"; a second 42 leaves the set unchanged.
        destinationImageIds.add(String.valueOf(destinationId));
    }

    public Set<String> getDestinationImageIds() {
        // Returns the set itself, so callers see later additions and can change it.
        return destinationImageIds;
    }

    /**
     * Smart lock asks for the stored credentials on start, not on connection, so there is nothing
     * to do here.
     */
    @Override
    public void onConnected(Bundle bundle) {
    }

    /**
     * Nothing to do when the connection is suspended.
     */
    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void showProgress() {
        // Shares the base activity's indicator with the reservations refresh, so either can hide
        // what the other showed.
        getProgressIndicator().show();
    }

    /**
     * The smart lock sign-in succeeded: the page is loaded again for the signed-in user.
     */
    @Override
    public void onSignInSuccess() {
        // Hides the indicator before refreshing, since the refresh sets its own loading state.
        getProgressIndicator().hide();
        refresh();
    }

    @Override
    public void onSignInResult(SignInResult result) {
        // Any sign-in result only ends the progress; unlike onSignInSuccess, it does not reload
        // the page.
        getProgressIndicator().hide();
    }

    @Override
    public void showGeneralError() {
        // The error path only hides the progress; nothing else is shown here.
        getProgressIndicator().hide();
    }
}
