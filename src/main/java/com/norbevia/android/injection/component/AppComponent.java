package com.norbevia.android.injection.component;

import android.content.Context;
import android.content.res.Resources;

import com.norbevia.android.di.providers.ApplicationModule;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.currency.format.CurrencyPreferences;
import com.norbevia.android.omniture.TrackingEvent;
import com.norbevia.android.analytics.GallerySwipeState;
import com.norbevia.android.omniture.report.EmptyParamFilter;
import com.norbevia.android.omniture.report.GlobalParamsProvider;
import com.norbevia.android.omniture.report.ParamMerger;
import com.norbevia.android.omniture.report.ParamResolver;
import com.norbevia.android.omniture.report.ReportChainBuilder;
import com.norbevia.android.omniture.report.ReportFactory;
import com.norbevia.android.analytics.omniture.AnalyticsTracker;
import com.norbevia.android.storage.UserSessionManager;

import java.util.List;

/**
 * Dependency injection component base. Holds central app level dependencies, which may be
 * handed to other components.
 *
 */
public interface AppComponent {

    // providers
    Context getContext();

    Resources getResources();

    UserSessionManager getStorage();

    List<TrackingEvent> getCartItems();

    ReportFactory getSettingsProvider();

    GallerySwipeState getTrackingProvider();

    ParamMerger getUserProvider();

    ParamResolver getSearchProvider();

    ReportChainBuilder getNetworkProvider();

    GlobalParamsProvider getLocaleProvider();

    EmptyParamFilter getCurrencyProvider();

    AnalyticsTracker getPreferencesProvider();

    LowBandwidthManager getImageLoader();

    String getApiKey();

    CurrencyPreferences getCurrencyFormatter();

    // processor methods go here

    void inject(HotelsAndroidApplication hotelsAndroidApplication);

    // singleton management helpers

    /**
     * Holder for the full app scope component, which may be referenced from anywhere in the app
     */
    final class ComponentHolder {

        /**
         * Null until init runs. get() returns whatever is stored here.
         */
        private static AppComponent instance = null;

        /**
         * Instantiates the app component, and calls the injection processor with the app
         * @param app the application instance
         */
        public static void init(HotelsAndroidApplication app) {
            // Building fails with IllegalStateException unless appModule is set. Calling init
            // again builds a new component and replaces the stored one.
            instance = DaggerAppComponent.builder()
                    .appModule(new ApplicationModule(app))
                    .build();

            // instance is assigned before inject runs, so code reached from the injection that
            // calls get() sees this component rather than null.
            instance.inject(app);
        }

        /**
         * Returns the full scope component. {@code init} should have been called previously, otherwise the API will return null
         * @return the instance of {@code AppComponent} or null, if {@code init} had not been called
         */
        public static AppComponent get() {
            return instance;
        }
    }
}
