/*
 * Implements AppComponent by building one provider per dependency in initialize and having each
 * getter return that provider's get(). Callers must go through builder(), set an ApplicationModule
 * with appModule(), then call build(), which supplies an AppModule itself. Most providers are
 * wrapped with DoubleCheck, so each object is created on its first request and the same instance
 * is returned afterwards. Several factories receive other providers as inputs, which ties the
 * dependency graph together and fixes the order of assignments.
 */
package com.norbevia.android.injection.component;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.norbevia.android.di.providers.ReportChainBuilderFactory;
import com.norbevia.android.di.providers.AppModule;
import com.norbevia.android.di.providers.ApplicationModule;
import com.norbevia.android.di.providers.AppNameFactory;
import com.norbevia.android.di.providers.ApplicationFactory;
import com.norbevia.android.di.providers.ParamResolverFactory;
import com.norbevia.android.di.providers.ContextFactory;
import com.norbevia.android.di.providers.CurrencyPreferencesFactory;
import com.norbevia.android.di.providers.EmptyParamFilterFactory;
import com.norbevia.android.di.providers.AnalyticsTrackerFactory;
import com.norbevia.android.di.providers.ListenersFactory;
import com.norbevia.android.di.providers.GlobalParamsProviderFactory;
import com.norbevia.android.di.providers.PlistParserFactory;
import com.norbevia.android.di.providers.ReportFactoryFactory;
import com.norbevia.android.di.providers.GallerySwipeStateFactory;
import com.norbevia.android.di.providers.ResourcesFactory;
import com.norbevia.android.di.providers.ParamMergerFactory;
import com.norbevia.android.di.providers.UserSessionManagerFactory;
import com.norbevia.android.di.providers.LowBandwidthManagerFactory;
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
     * All fields are set once in initialize and never reassigned.
     */
    private javax.inject.Provider<Context> contextProvider;
    private javax.inject.Provider<Application> applicationProvider;
    private javax.inject.Provider<Resources> resourcesProvider;
    private javax.inject.Provider<UserSessionManager> storageProvider;
    private javax.inject.Provider<List<TrackingEvent>> cartItemsProvider;
    /**
     * Supplies the PlistParser that the ReportFactory in settingsProvider is built from.
     */
    private javax.inject.Provider<PlistParser> sharedPreferencesProvider;
    private javax.inject.Provider<ReportFactory> settingsProvider;
    private javax.inject.Provider<GallerySwipeState> trackingProvider;
    private javax.inject.Provider<ParamMerger> userProvider;
    private javax.inject.Provider<ParamResolver> searchProvider;
    private javax.inject.Provider<ReportChainBuilder> networkProvider;
    private javax.inject.Provider<GlobalParamsProvider> localeProvider;
    private javax.inject.Provider<EmptyParamFilter> currencyProvider;
    private javax.inject.Provider<AdobeReporter> formatterProvider;
    private javax.inject.Provider<AnalyticsTracker> imageProvider;
    private javax.inject.Provider<LowBandwidthManager> imageLoaderProvider;
    private javax.inject.Provider<String> apiKeyProvider;
    private javax.inject.Provider<CurrencyPreferences> currencyFormatterProvider;

    /**
     * Private, so instances exist only after Builder.build() has checked that appModule was set.
     */
    private DaggerAppComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: each provider handed to a factory must be assigned above it, e.g.
     * resourcesProvider before sharedPreferencesProvider, which precedes settingsProvider, which
     * precedes networkProvider; moving a line above its input would pass the factory a null
     * provider.
     */
    private void initialize(final Builder builder) {
        // contextProvider is an input for formatterProvider, apiKeyProvider and
        // currencyFormatterProvider, so it must stay near the top.
        this.contextProvider = dagger.internal.DoubleCheck.provider(ContextFactory.create(builder.appModule));
        this.applicationProvider = dagger.internal.DoubleCheck.provider(ApplicationFactory.create(builder.appModule));
        this.resourcesProvider = dagger.internal.DoubleCheck.provider(ResourcesFactory.create(builder.appModule));
        this.storageProvider = dagger.internal.DoubleCheck.provider(UserSessionManagerFactory.create(builder.appModule));
        // Factories given builder.module use the AppModule that build() creates. The others use
        // the required ApplicationModule.
        this.cartItemsProvider = dagger.internal.DoubleCheck.provider(ListenersFactory.create(builder.module));
        this.sharedPreferencesProvider = dagger.internal.DoubleCheck.provider(PlistParserFactory.create(builder.module, resourcesProvider));
        this.settingsProvider = dagger.internal.DoubleCheck.provider(ReportFactoryFactory.create(builder.module, sharedPreferencesProvider));
        this.trackingProvider = dagger.internal.DoubleCheck.provider(GallerySwipeStateFactory.create(builder.module));
        this.userProvider = dagger.internal.DoubleCheck.provider(ParamMergerFactory.create(builder.module));
        this.searchProvider = dagger.internal.DoubleCheck.provider(ParamResolverFactory.create(builder.module));
        this.networkProvider = dagger.internal.DoubleCheck.provider(ReportChainBuilderFactory.create(builder.module, settingsProvider));
        // Takes applicationProvider, assigned at the start of this method.
        this.localeProvider = dagger.internal.DoubleCheck.provider(GlobalParamsProviderFactory.create(builder.module, applicationProvider));
        this.currencyProvider = dagger.internal.DoubleCheck.provider(EmptyParamFilterFactory.create(builder.module));
        // This is the only field assigned straight from its factory without the DoubleCheck.provider wrapping
        // used on every other line. imageProvider on the next line is built from it.
        this.formatterProvider = AdobeReporterFactory.create(contextProvider);
        // getPreferencesProvider reads this field.
        this.imageProvider = dagger.internal.DoubleCheck.provider(AnalyticsTrackerFactory.create(builder.module, formatterProvider));
        this.imageLoaderProvider = dagger.internal.DoubleCheck.provider(LowBandwidthManagerFactory.create(builder.appModule));
        // The String returned by getApiKey comes from AppNameFactory, using appModule and the
        // shared context provider.
        this.apiKeyProvider = dagger.internal.DoubleCheck.provider(AppNameFactory.create(builder.appModule, contextProvider));
        this.currencyFormatterProvider = dagger.internal.DoubleCheck.provider(CurrencyPreferencesFactory.create(builder.appModule, contextProvider));
    }

    @Override
    public void inject(HotelsAndroidApplication hotelsAndroidApplication) {
        // The application is passed to dagger.internal.MembersInjectors.noOp(). No field of this component is read here.
        dagger.internal.MembersInjectors.noOp().injectMembers(hotelsAndroidApplication);
    }

    /**
     * Each getter only calls get() on its provider, so the first call creates the object and its
     * inputs, and later calls on the DoubleCheck providers return the cached instance.
     */
    @Override
    public Context getContext() {
        return this.contextProvider.get();
    }

    @Override
    public Resources getResources() {
        return resourcesProvider.get();
    }

    @Override
    public UserSessionManager getStorage() {
        return storageProvider.get();
    }

    @Override
    public List<TrackingEvent> getCartItems() {
        return cartItemsProvider.get();
    }

    @Override
    public ReportFactory getSettingsProvider() {
        return settingsProvider.get();
    }

    @Override
    public GallerySwipeState getTrackingProvider() {
        return trackingProvider.get();
    }

    @Override
    public ParamMerger getUserProvider() {
        return userProvider.get();
    }

    @Override
    public ParamResolver getSearchProvider() {
        return searchProvider.get();
    }

    @Override
    public ReportChainBuilder getNetworkProvider() {
        return networkProvider.get();
    }

    @Override
    public GlobalParamsProvider getLocaleProvider() {
        return localeProvider.get();
    }

    @Override
    public EmptyParamFilter getCurrencyProvider() {
        return currencyProvider.get();
    }

    @Override
    public AnalyticsTracker getPreferencesProvider() {
        // Returns the AnalyticsTracker held in imageProvider.
        return imageProvider.get();
    }

    @Override
    public LowBandwidthManager getImageLoader() {
        return imageLoaderProvider.get();
    }

    @Override
    public String getApiKey() {
        return apiKeyProvider.get();
    }

    @Override
    public CurrencyPreferences getCurrencyFormatter() {
        return currencyFormatterProvider.get();
    }

    /**
     * Only appModule can be set from outside; module is always filled in by build().
     */
    public static final class Builder {
        private ApplicationModule appModule;
        private AppModule module;

        private Builder() {
        }

        /**
         * Fails fast with IllegalStateException when appModule() was never called; module gets a
         * new AppModule because the Builder offers no setter for it.
         */
        public AppComponent build() {
            if (this.appModule == null) {
                throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
            }
            if (this.module == null) {
                this.module = new AppModule();
            }
            return new DaggerAppComponent(this);
        }

        public Builder appModule(ApplicationModule appModule) {
            // checkNotNull rejects a null module at this call, so build() can only fail later when
            // appModule() was skipped entirely.
            this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
            return this;
        }
    }
}
