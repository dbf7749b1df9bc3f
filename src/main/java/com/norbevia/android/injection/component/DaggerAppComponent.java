package com.norbevia.android.injection.component;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.norbevia.android.di.providers.AnalyticsTrackerFactory;
import com.norbevia.android.di.providers.AppModule;
import com.norbevia.android.di.providers.AppModule2;
import com.norbevia.android.di.providers.AppNameFactory;
import com.norbevia.android.di.providers.ApplicationFactory;
import com.norbevia.android.di.providers.ClockFactory;
import com.norbevia.android.di.providers.ContextFactory;
import com.norbevia.android.di.providers.CurrencyHelperFactory2;
import com.norbevia.android.di.providers.EventSinkFactory;
import com.norbevia.android.di.providers.FormatterFactory;
import com.norbevia.android.di.providers.ListenersFactory;
import com.norbevia.android.di.providers.NetworkInfoFactory;
import com.norbevia.android.di.providers.OmnitureDataFactory;
import com.norbevia.android.di.providers.OmnitureTrackerFactory;
import com.norbevia.android.di.providers.RepositoryCacheFactory;
import com.norbevia.android.di.providers.ResourcesFactory;
import com.norbevia.android.di.providers.SessionStoreFactory;
import com.norbevia.android.di.providers.StorageFactory;
import com.norbevia.android.di.providers.TrackerFactory;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.currency.format.CurrencyPreferences;
import com.norbevia.android.omniture.TrackingEvent;
import com.norbevia.android.analytics.GallerySwipeState;
import com.norbevia.android.omniture.plist.PlistParser;
import com.norbevia.android.omniture.report.EmptyParamFilter;
import com.norbevia.android.omniture.report.GlobalParamsProvider;
import com.norbevia.android.omniture.report.ParamMerger;
import com.norbevia.android.omniture.report.ParamResolver;
import com.norbevia.android.omniture.report.ReportChainBuilder;
import com.norbevia.android.omniture.report.ReportFactory;
import com.norbevia.android.analytics.omniture.AdobeReporter;
import com.norbevia.android.analytics.omniture.AdobeReporterFactory;
import com.norbevia.android.analytics.omniture.AnalyticsTracker;
import com.norbevia.android.storage.UserSessionManager;

import java.util.List;

/**
 * Dependency injection component base.
 *
 */
public final class DaggerAppComponent implements AppComponent {
    /**
     * Each field backs one getter below. All of them are assigned once, in initialize, and never
     * reassigned.
     */
    private d.a.a_2<Context> contextProvider;
    private d.a.a_2<Application> applicationProvider;
    private d.a.a_2<Resources> resourcesProvider;
    private d.a.a_2<UserSessionManager> storageProvider;
    private d.a.a_2<List<TrackingEvent>> cartItemsProvider;
    private d.a.a_2<PlistParser> sharedPreferencesProvider;
    private d.a.a_2<ReportFactory> settingsProvider;
    private d.a.a_2<GallerySwipeState> trackingProvider;
    private d.a.a_2<ParamMerger> userProvider;
    private d.a.a_2<ParamResolver> searchProvider;
    private d.a.a_2<ReportChainBuilder> networkProvider;
    private d.a.a_2<GlobalParamsProvider> localeProvider;
    private d.a.a_2<EmptyParamFilter> currencyProvider;
    private d.a.a_2<AdobeReporter> formatterProvider;
    private d.a.a_2<AnalyticsTracker> imageProvider;
    private d.a.a_2<LowBandwidthManager> imageLoaderProvider;
    private d.a.a_2<String> apiKeyProvider;
    private d.a.a_2<CurrencyPreferences> currencyFormatterProvider;

    /**
     * The assert is only checked when assertions are enabled. The constructor is private, so it is
     * reached only through Builder.build, which has already checked appModule.
     */
    private DaggerAppComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters. A field handed to a later factory must be assigned first, or that factory
     * receives null. Examples are resourcesProvider before sharedPreferencesProvider and
     * contextProvider before the last three.
     */
    private void initialize(final Builder builder) {
        this.contextProvider = c.a.b_2.a(ContextFactory.create(builder.appModule));
        this.applicationProvider = c.a.b_2.a(ApplicationFactory.create(builder.appModule));
        this.resourcesProvider = c.a.b_2.a(ResourcesFactory.create(builder.appModule));
        this.storageProvider = c.a.b_2.a(StorageFactory.create(builder.appModule));
        // Factories given builder.module use the AppModule that build() creates. The others use
        // the required AppModule2.
        this.cartItemsProvider = c.a.b_2.a(ListenersFactory.create(builder.module));
        // Needs resourcesProvider, assigned above.
        this.sharedPreferencesProvider = c.a.b_2.a(OmnitureDataFactory.create(builder.module, resourcesProvider));
        // Needs sharedPreferencesProvider, so it must stay after the previous line.
        this.settingsProvider = c.a.b_2.a(OmnitureTrackerFactory.create(builder.module, sharedPreferencesProvider));
        this.trackingProvider = c.a.b_2.a(RepositoryCacheFactory.create(builder.module));
        this.userProvider = c.a.b_2.a(SessionStoreFactory.create(builder.module));
        this.searchProvider = c.a.b_2.a(ClockFactory.create(builder.module));
        // Needs settingsProvider, assigned above.
        this.networkProvider = c.a.b_2.a(AnalyticsTrackerFactory.create(builder.module, settingsProvider));
        // Needs applicationProvider from the second assignment.
        this.localeProvider = c.a.b_2.a(NetworkInfoFactory.create(builder.module, applicationProvider));
        this.currencyProvider = c.a.b_2.a(EventSinkFactory.create(builder.module));
        // This is the only field assigned straight from its factory without the c.a.b_2.a wrapping
        // used on every other line. imageProvider on the next line is built from it.
        this.formatterProvider = AdobeReporterFactory.create(contextProvider);
        this.imageProvider = c.a.b_2.a(FormatterFactory.create(builder.module, formatterProvider));
        this.imageLoaderProvider = c.a.b_2.a(TrackerFactory.create(builder.appModule));
        // Both this and the next line depend on contextProvider from the first assignment.
        this.apiKeyProvider = c.a.b_2.a(AppNameFactory.create(builder.appModule, contextProvider));
        this.currencyFormatterProvider = c.a.b_2.a(CurrencyHelperFactory2.create(builder.appModule, contextProvider));
    }

    @Override
    public void inject(HotelsAndroidApplication hotelsAndroidApplication) {
        // The application is passed to c.a.f_2.a(). No field of this component is read here.
        c.a.f_2.a().a(hotelsAndroidApplication);
    }

    @Override
    public Context getContext() {
        return this.contextProvider.b();
    }

    @Override
    public Resources getResources() {
        return resourcesProvider.b();
    }

    @Override
    public UserSessionManager getStorage() {
        return storageProvider.b();
    }

    @Override
    public List<TrackingEvent> getCartItems() {
        return cartItemsProvider.b();
    }

    @Override
    public ReportFactory getSettingsProvider() {
        return settingsProvider.b();
    }

    @Override
    public GallerySwipeState getTrackingProvider() {
        return trackingProvider.b();
    }

    @Override
    public ParamMerger getUserProvider() {
        return userProvider.b();
    }

    @Override
    public ParamResolver getSearchProvider() {
        return searchProvider.b();
    }

    @Override
    public ReportChainBuilder getNetworkProvider() {
        return networkProvider.b();
    }

    @Override
    public GlobalParamsProvider getLocaleProvider() {
        return localeProvider.b();
    }

    @Override
    public EmptyParamFilter getCurrencyProvider() {
        return currencyProvider.b();
    }

    /**
     * Backed by imageProvider, which is built from formatterProvider.
     */
    @Override
    public AnalyticsTracker getPreferencesProvider() {
        return imageProvider.b();
    }

    @Override
    public LowBandwidthManager getImageLoader() {
        return imageLoaderProvider.b();
    }

    @Override
    public String getApiKey() {
        return apiKeyProvider.b();
    }

    @Override
    public CurrencyPreferences getCurrencyFormatter() {
        return currencyFormatterProvider.b();
    }

    /**
     * appModule is required. module has no setter, so build() always fills it with a new
     * AppModule.
     */
    public static final class Builder {
        private AppModule2 appModule;
        private AppModule module;

        private Builder() {
        }

        public AppComponent build() {
            // Checked before construction so initialize never reads a null appModule.
            if (this.appModule == null) {
                throw new IllegalStateException(AppModule2.class.getCanonicalName() + " must be set");
            }
            if (this.module == null) {
                this.module = new AppModule();
            }
            return new DaggerAppComponent(this);
        }

        public Builder appModule(AppModule2 appModule) {
            this.appModule = c.a.g_2.a(appModule);
            return this;
        }
    }
}
