/*
 * Runs the homepage screen. It attaches the homepage modules to a container, loads reservations
 * for signed-in users, and counts finished module requests so it can hide the progress indicator
 * and send one modules report per batch. The pendingRequests counter is reset, and the indicator
 * shown, on create, on resume and on every reload. onRequestCompleted raises the counter;
 * onRequestsFinished reports and clears it, including when the user pauses the screen or opens
 * search first. Clicks on the search field and the voice button arrive through two small
 * forwarding listeners, and both spice managers cancel their requests on stop.
 */
package com.norbevia.android.modules.homepage.presenter;

import android.os.Bundle;
import android.view.View;

import com.norbevia.android.R;
import com.norbevia.android.analytics.HomepageTracker;
import com.norbevia.android.di.component.AppComponent;
import com.norbevia.android.imageutil.ImageUtils;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.experiment.ExperimentFlags;
import com.norbevia.android.modules.common.http.NetworkConnectionService;
import com.norbevia.android.modules.common.navigation.factory.SignInNavigationFactory;
import com.norbevia.android.modules.common.navigation.factory.BaseSearchNavigationFactory;
import com.norbevia.android.modules.common.presenter.homepage.HomePageBaseActivity;
import com.norbevia.android.modules.common.speech.SpeechRecognizer;
import com.norbevia.android.modules.common.widget.SnackbarWrapper;
import com.norbevia.android.modules.common.widget.TypefacedTextView;
import com.norbevia.android.modules.homepage.modules.common.loader.HomePageModuleLoader;
import com.norbevia.android.modules.homepage.presenter.reservation.ReservationPresenter;
import com.norbevia.android.modules.homepage.type.HomepageType;
import com.norbevia.android.modules.homepage.view.HomepageViewHolder;
import com.norbevia.android.modules.notification.inbox.badge.NotificationBadge;
import com.norbevia.android.modules.reservation.list.controller.ReservationLoadMode;
import com.norbevia.android.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class HomePageActivity extends HomePageBaseActivity {

    /**
     * Package-private so an injector can assign these directly. homePageModule is used in
     * onCreate, so injection must be complete by then.
     */
    HomepageTracker tracker;
    HomePageModuleLoader homePageModule;
    ReservationPresenter reservationPresenter;
    com.norbevia.android.modules.reservation.list.controller.ReservationPresenter reservationListPresenter;
    AppComponent spiceHelper;

    private List<String> logTags;
    /**
     * Number of module requests completed since the last reset, compared with the loader's module
     * count in onRequestCompleted.
     */
    private int pendingRequests;

    private HomepageViewHolder systemBarsHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        overridePendingTransition(R.anim.hp_fade_in_animation, R.anim.splash_fade_out_animation);
        systemBarsHelper = new HomepageViewHolder(getWindow());
        logTags = new ArrayList<String>();
        resetPendingRequests();

        homePageModule.attach(systemBarsHelper.getModuleContainer());
        bindClickListeners();

        trackHomePageLoad();
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();
        // The component is created for this activity and then asked to inject it.
        spiceHelper = AppComponent.ComponentHolder.create(this);
        spiceHelper.inject(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reservations are reloaded on every start, not only on first creation, and the initial
        // page is tracked each time.
        loadReservations();
        tracker.trackInitialPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resetPendingRequests();
        refreshInboxIndicator();
        checkSignInDialog();
    }

    @Override
    protected void onPause() {
        // Runs before super.onPause, so a partly finished batch is still reported once when the
        // screen is left.
        onRequestsFinished();
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Pending requests of both managers are cancelled each time the activity stops, before the
        // base class stop runs.
        getSpiceManager().cancelAllRequests();
        getOfflineSpiceManager().cancelAllRequests();
        super.onStop();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.hp_layout;
    }

    @Override
    public void refresh() {
        super.refresh();
        // Both a refresh and a change notification restart the request count, re-attach the
        // modules and reload reservations, then update the refresh controller.
        reloadModules();
        getRefreshController().update();
    }

    @Override
    public void notifyChanged() {
        super.notifyChanged();
        reloadModules();
        getRefreshController().update();
    }

    @Override
    public void onRefreshRequested() {
        super.onRefreshRequested();
        // Only the tablet layout switches the refresh controller into its refreshing state here.
        if (DeviceUtils.isTabletUi(this)) {
            getRefreshController().setRefreshing(true);
        }
    }

    public void showOfflineMessage(boolean showReservationsOfflineMessage) {
        // The snackbar appears only when no network is available; the flag selects the text, with
        // true choosing the variant that mentions reservations.
        if (!NetworkConnectionService.getInstance().isNetworkAvailable()) {
            SnackbarWrapper snackbarWrapper = new SnackbarWrapper(getBaseLayout(), showReservationsOfflineMessage ? R.string.hp_offline_with_reservations :
                                                            R.string.hp_offline_without_reservations);
            snackbarWrapper.show();
        }
    }

    public void addLogTag(long startTime) {
        // Each tag is the start time in decimal followed directly by the image extension string.
        // getLogTags returns this same list, not a copy.
        logTags.add(startTime + ImageUtils.getImageExtension());
    }

    /**
     * Counts one finished request and hides the indicator once the count reaches the module count.
     * With 3 modules, the third call sets pendingRequests to 3, hides the indicator, tracks the
     * report and resets the count to 0. A fourth call leaves the count at 1 and hides nothing.
     * With 0 modules, the first call already hides the indicator.
     */
    public synchronized void onRequestCompleted() {
        int moduleCount = homePageModule.getModuleCount();
        pendingRequests++;
        if (pendingRequests >= moduleCount) {
            getProgressIndicator().hide();
            onRequestsFinished();
        }
    }

    private void reloadModules() {
        resetPendingRequests();
        homePageModule.attach(systemBarsHelper.getModuleContainer());
        loadReservations();
    }

    private void resetPendingRequests() {
        pendingRequests = 0;
        getProgressIndicator().show();
    }

    private void bindClickListeners() {
        systemBarsHelper.getSearchText().setOnClickListener(HomePageActivityDismissListener.create(this));
        // The voice button is shown and wired only when speech recognition is available; otherwise
        // it is set to GONE and takes no space.
        if (SpeechRecognizer.isAvailable()) {
            systemBarsHelper.getVoiceSearchButton().setVisibility(View.VISIBLE);
            systemBarsHelper.getVoiceSearchButton().setOnClickListener(HomePageActivityInboxListener.create(this));
        } else {
            systemBarsHelper.getVoiceSearchButton().setVisibility(View.GONE);
        }
    }

    final void onSearchClicked(View v) {
        onRequestsFinished();
        BaseSearchNavigationFactory searchNavigationFactory = new BaseSearchNavigationFactory();
        searchNavigationFactory.buildSearchNavigation(this).start();
    }

    void onVoiceSearchClicked(final View v) {
        BaseSearchNavigationFactory searchNavigationFactory = new BaseSearchNavigationFactory();
        searchNavigationFactory.buildVoiceSearchNavigation(this).start();
    }

    private void loadReservations() {
        // Only a SIGNED_IN module type triggers a reservation load, from cache and remote, with
        // reservationPresenter passed along; both branches can show the offline snackbar.
        if (HomepageType.SIGNED_IN.equals(homePageModule.getModuleData())) {
            reservationListPresenter.loadReservations(reservationPresenter, ReservationLoadMode.CACHE_AND_REMOTE);
            showOfflineMessage(true);
        } else {
            showOfflineMessage(false);
        }
    }

    private void refreshInboxIndicator() {
        // The custom action bar view is set again on each resume. The unread text is then looked
        // up in it and either shown with the badge text or hidden.
        getSupportActionBar().setCustomView(R.layout.action_bar_inbox_notification_indicator);
        TypefacedTextView unreadCountText = (TypefacedTextView) findViewById(R.id.inbox_unread_message_text);
        if (NotificationBadge.getInstance().hasUnread()) {
            unreadCountText.setVisibility(View.VISIBLE);
            unreadCountText.setText(NotificationBadge.getInstance().getBadgeText());
        } else {
            unreadCountText.setVisibility(View.GONE);
        }
        getRefreshController().update();
    }

    private void onRequestsFinished() {
        // The report is sent only when at least one request has completed since the last reset.
        // Zeroing the count means a second call reports nothing: a full batch in
        // onRequestCompleted followed by onPause sends one report, not two.
        if (pendingRequests > 0) {
            tracker.trackModulesReport();
            pendingRequests = 0;
        }
    }

    private void checkSignInDialog() {
        Bundle extras = getIntent().getExtras();
        boolean openSignIn = extras != null && extras.getBoolean(IntentExtraKey.TABLET_HOME_OPEN_SIGN_IN_DIALOG.getQualifiedName(), false);
        if (openSignIn) {
            // The extra is removed before navigating, so later resumes with the same intent do not
            // open sign-in again.
            getIntent().removeExtra(IntentExtraKey.TABLET_HOME_OPEN_SIGN_IN_DIALOG.getQualifiedName());

            SignInNavigationFactory navigationFactory = new SignInNavigationFactory();
            navigationFactory.createActivityNavigation(this, false).start();
        }
    }

    private void trackHomePageLoad() {
        ExperimentFlags experimentFlags = new ExperimentFlags();
        // Activates the getHomePageAaTest experiment on each creation; despite the method name, no
        // tracker call is made here.
        experimentFlags.getHomePageAaTest().activate();
    }

    public List<String> getLogTags(){
        return logTags;
    }
}
