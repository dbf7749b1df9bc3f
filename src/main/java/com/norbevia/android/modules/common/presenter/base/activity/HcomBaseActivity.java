package com.norbevia.android.modules.common.presenter.base.activity;

import com.norbevia.android.modules.tablet.settings.presenter.callback.SettingsCallbacks;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.norbevia.android.R;
import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.injection.component.AppComponent2;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.location.permission.LocationPermissionHandler;
import com.norbevia.android.modules.common.location.permission.LocationRequestController;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.common.presenter.base.lifecycle.ActivityLifecycleDelegate;
import com.norbevia.android.modules.common.presenter.base.lifecycle.ProgressIndicator;
import com.norbevia.android.modules.common.presenter.callback.Dismissable;
import com.norbevia.android.modules.common.presenter.callback.Refreshable;
import com.norbevia.android.modules.common.presenter.robospice.SpiceManagerProvider;
import com.norbevia.android.modules.common.rating.RatingPromptController;
import com.norbevia.android.modules.settings.common.presenter.constants.SettingsRequestCode;
import com.octo.android.robospice.SpiceManager;

import java.util.Arrays;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

/**
 * Base of the app's activities. onCreate builds the activity component and injects the fields
 * before setContentView, so subclasses can use them as soon as super.onCreate returns.
 */
public abstract class HcomBaseActivity extends AppCompatActivity implements SpiceManagerProvider, Refreshable, Dismissable, SettingsCallbacks {

    ActivityLifecycleDelegate lifecycleController;
    ExperimentTracker omnitureReporter;
    LowBandwidthManager lowBandwidthModeProvider;
    RatingPromptController rateThisAppHelper;

    private ProgressIndicator progressIndicator;
    private LocationPermissionHandler locationPermissionHandler;
    private LocationRequestController locationRequestController;
    private Toolbar toolbar;
    private boolean started;
    private boolean resumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectDependencies();
        lifecycleController.initialize();
        setContentView(getContentLayoutId());
    }

    /**
     * Subclasses call super first: it creates the activity component that their own components
     * are built on.
     */
    protected void injectDependencies() {
        AppComponent2.AppComponentHolder.create(this).inject(this);
    }

    protected abstract int getContentLayoutId();

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleController.onStart(this);
        // onFirstStart runs on the first start only, not on every return to the screen.
        if (!started) {
            started = true;
            onFirstStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleController.onResume(this);
        resumed = true;
        showLowBandwidthPopupIfNeeded();
    }

    @Override
    protected void onStop() {
        lifecycleController.onStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The delegate releases what its onResume registered; an activity finished in onCreate
        // never got there.
        if (resumed) {
            lifecycleController.onDestroy(this);
        }
        super.onDestroy();
    }

    protected void onFirstStart() {
        if (shouldShowRateDialog()) {
            rateThisAppHelper.showRatingDialog();
        }
        // A screen restarted after a country change on a tablet reopens the settings dialog.
        if (getIntent().getBooleanExtra(IntentExtraKey.TABLET_HOME_OPEN_SETTINGS_DIALOG.getQualifiedName(), false)) {
            new NavigationFactory().createSettingsNavigation(this, false).launch();
        }
    }

    protected boolean shouldShowRateDialog() {
        return false;
    }

    public RatingPromptController getRateThisAppHelper() {
        return rateThisAppHelper;
    }

    protected boolean shouldShowLowBandwidthPopup() {
        return true;
    }

    /**
     * Shows the low-bandwidth message once while the mode is on.
     */
    public void showLowBandwidthPopupIfNeeded() {
        if (shouldShowLowBandwidthPopup() && lowBandwidthModeProvider.isLowBandwidthEnabled() && !lowBandwidthModeProvider.getNotified()) {
            lowBandwidthModeProvider.setNotified(true);
            Snackbar.make(getBaseLayout(), R.string.low_bandwidth_mode_message, Snackbar.LENGTH_LONG).show();
        }
    }

    public void setToolbar(Toolbar toolbar) {
        setupToolbar(toolbar);
    }

    public void setupToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
        setSupportActionBar(toolbar);
    }

    public void setupToolbar(Toolbar toolbar, SmoothProgressBar progressBar) {
        setupToolbar(toolbar);
        if (progressIndicator == null) {
            progressIndicator = new ProgressIndicator(this, progressBar);
        } else {
            progressIndicator.setProgressBar(progressBar);
        }
    }

    public Toolbar getBaseToolbar() {
        return toolbar;
    }

    public ProgressIndicator getProgressIndicator() {
        if (progressIndicator == null) {
            progressIndicator = new ProgressIndicator(this, (SmoothProgressBar) findViewById(R.id.progress_bar));
        }
        return progressIndicator;
    }

    /**
     * One handler per activity, created on first use; it keeps the callbacks that wait for the
     * location permission.
     */
    public LocationPermissionHandler getLocationPermissionHandler() {
        if (locationPermissionHandler == null) {
            locationPermissionHandler = new LocationPermissionHandler(this);
        }
        return locationPermissionHandler;
    }

    /**
     * Hands the answer to the location permission request to the handler: a grant runs the
     * callbacks that wait for it, a denial shows the blocked-permission snackbar.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (Arrays.asList(permissions).contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getLocationPermissionHandler().resumeRequests();
            } else {
                getLocationPermissionHandler().onResume();
            }
        }
    }

    /**
     * One controller per activity, created on first use; it hands location updates to its listeners.
     */
    public LocationRequestController getLocationRequestManager() {
        if (locationRequestController == null) {
            locationRequestController = new LocationRequestController(this);
        }
        return locationRequestController;
    }

    /**
     * The root view of the content layout; anchor of snackbars.
     */
    public View getBaseLayout() {
        return ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }

    public boolean wasReloadedAfterPosChange() {
        return getIntent().getBooleanExtra(IntentExtraKey.ACTIVITY_RELOADED_AFTER_POS_CHANGE.getQualifiedName(), false);
    }

    protected boolean isFromDeepLink() {
        return getIntent().getBooleanExtra(IntentExtraKey.FROM_DEEPLINK.getQualifiedName(), false);
    }

    @Override
    public SpiceManager getSpiceManager() {
        return lifecycleController.getSpiceManager();
    }

    @Override
    public SpiceManager getOfflineSpiceManager() {
        return lifecycleController.getOfflineSpiceManager();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void refresh() {
    }

    @Override
    public void notifyChanged() {
    }

    public void onRefreshRequested() {
        refresh();
        // The tablet browsers reload (and reopen the settings dialog) on this refresh.
        onDrawerRefresh();
    }

    public void onCurrencySelected() {
        refresh();
    }

    /**
     * The settings screens hand the country-change code back to the screen that opened them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == SettingsRequestCode.COUNTRY_CHANGE_RESULT_CODE.getCode()) {
            onPosChanged();
        }
    }

    public void onPosChanged() {
    }

    public void onSessionChanged() {
    }

    public void onDrawerRefresh() {
    }

    public void onResultReceived(Object resultObject) {
    }
}
