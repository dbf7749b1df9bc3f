/*
 * Application base class that runs startup when the process is created. It stores itself as a
 * static singleton, and only in the app's main process runs the APPLICATION startup phase, then
 * checks that core singletons exist, then registers a data-connection listener and publishes brand
 * and bundle details to AppContextHolder. Every process records its last start time. The concrete
 * brand comes from a subclass through createBrand, which getBrand calls lazily.
 */
package com.norbevia.android.modules.common.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.location.Location;
import android.support.multidex.MultiDex;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.norbevia.android.BooleanConstants;
import com.norbevia.android.appinfo.AppContextHolder;
import com.norbevia.android.brands.BrandConfig;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.injection.component.AppComponent;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.app.bundle.BundleIdResolver;
import com.norbevia.android.modules.common.app.init.StartupRunner;
import com.norbevia.android.modules.common.http.LocaleManager;
import com.norbevia.android.modules.common.lowbandwidth.listener.PhoneDataStateListener;
import com.norbevia.android.modules.common.session.SessionManager;
import com.norbevia.android.modules.common.session.SessionActiveChecker;
import com.norbevia.android.modules.planner.manager.ShortListManager;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.android.storage.preference.AppPreferences;
import com.norbevia.android.storage.preference.AppPreferences.PreferenceKey;
import com.norbevia.android.util.TypefaceLoader;

import java.net.CookieHandler;
import java.util.Calendar;

import org.acra.ACRA;
import org.acra.ErrorReporter;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(formUri = "", mode = ReportingInteractionMode.SILENT)
public abstract class HotelsAndroidApplication extends Application {

    /**
     * Written in onCreate and read from any thread through getInstance; volatile so other threads
     * see the stored reference. It is null before onCreate runs.
     */
    private static volatile HotelsAndroidApplication instance;
    private UserSessionManager userContextService;
    private AppConfig configurationProvider;

    private SessionActiveChecker sessionService;
    private ErrorReporter errorReporter;
    private CookieHandler cookieHandler;
    private TypefaceLoader deviceInfo;
    private BrandConfig brand;
    private PhoneStateListener phoneStateListener;
    private ShortListManager planner;
    private Location location;


    /**
     * The system handling runs first; a null locale in the new configuration skips the comparison,
     * so no reload happens.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // reload the locale when the new configuration's locale differs from the current POS locale
        if (newConfig.locale != null &&
                !newConfig.locale.equals(LocaleManager.getInstance().getCurrentPos(this).getAndroidLocale())) {
            LocaleManager.getInstance().updateLocaleIfNeeded(this);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Registered before anything else, so activity callbacks are in place in every process.
        registerActivityLifecycleCallbacks(new AppActivityLifecycleCallbacks());

        // Stored before the component holder and AppContextHolder are set up, so code they run can
        // already reach getInstance and getAppContext.
        instance = this;
        AppComponent.ComponentHolder.init(this);
        AppContextHolder.setApplication(instance);

        // Secondary processes skip startup, services and the listener; only the preference write
        // below runs for them.
        if (isMainProcess(instance)) {

            // initServices runs only after the APPLICATION phase completes; a failing step throws
            // IllegalStateException out of onCreate, so nothing after it runs.
            new StartupRunner().start(this);
            initServices();
            initTelephonyListener();

            // getBrand builds the brand on first use through the subclass's createBrand.
            AppContextHolder.setDeviceId(instance.getBrand().getTrackingCode());
            AppContextHolder.setAppVersion(new BundleIdResolver(instance).getTuneBundleId());
        }

        // Runs in every process and stores the current wall-clock time in milliseconds.
        AppPreferences.getInstance().putLong(PreferenceKey.APP_LAST_START_TIME, Calendar.getInstance()
                .getTimeInMillis(), instance);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // initialize the multiDexing
        try {
            // Both error types are only logged, so attachBaseContext does not throw for them and
            // startup carries on.
            MultiDex.install(this);
        } catch (RuntimeException | IllegalAccessError e) {
            Logger.warn("HotelsAndroidApplication", "MultiDex.install failed");
        }
    }

    /**
     * Returns null until onCreate has run.
     */
    public static HotelsAndroidApplication getInstance() {
        return instance;
    }

    /**
     * Dereferences the instance, so it must not be called before onCreate.
     */
    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    // true if the current process is the application's own main process
    private boolean isMainProcess(HotelsAndroidApplication application) {
        // A running process counts as main only if its pid is this process's pid and its name
        // equals the package name; a missing ActivityManager yields false.
        String processName = application.getPackageName();
        ActivityManager manager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
                if (android.os.Process.myPid() == processInfo.pid && processName.equals(processInfo.processName)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Fails fast: each required singleton is fetched and a null one ends startup with
     * IllegalStateException, in this order: user session, config, session, the optional error
     * reporter, cookie handler. The ShortListManager is created last, so getPlanner returns null
     * before this runs and in non-main processes.
     */
    private void initServices() {
        userContextService = UserSessionManager.getInstance();
        if (userContextService == null) {
            throw new IllegalStateException("UserContextService is not initialized, the app cannot start");
        }
        configurationProvider = AppConfig.getInstance();
        if (configurationProvider == null) {
            throw new IllegalStateException("ConfigurationProvider is not initialized, the app cannot start");
        }
        sessionService = SessionManager.getInstance();
        if (sessionService == null) {
            throw new IllegalStateException("SessionService is not initialized, the app cannot start");
        }
        // The ACRA reporter is fetched and checked only when crash reporting is enabled in config;
        // otherwise errorReporter stays null.
        if (BooleanConstants.TRUE_VALUE && AppConfig.getBoolean(ConfigKey.CRASH_REPORTING_ENABLED)) {
            errorReporter = ACRA.getErrorReporter();
            if (errorReporter == null) {
                throw new IllegalStateException("ErrorReporter is not initialized, the app cannot start");
            }
        }

        // CookieInitStep installs a default handler when none exists; if there is still none here,
        // startup stops.
        cookieHandler = CookieHandler.getDefault();
        if (cookieHandler == null) {
            throw new IllegalStateException("CookieHandler is not initialized, the app cannot start");
        }

        planner = new ShortListManager(getAppContext());
    }

    /**
     * Listens for data-connection state changes only; without a telephony service no listener is
     * created and phoneStateListener stays null.
     */
    private void initTelephonyListener() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            phoneStateListener = new PhoneDataStateListener();
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
        }
    }

    /**
     * Lazy: createBrand must store a brand through setBrand, otherwise this returns null and
     * createBrand runs again on every call.
     */
    public BrandConfig getBrand() {
        if (brand == null) {
            createBrand();
        }
        return brand;
    }

    /**
     * Created on the first request and reused afterwards.
     */
    public TypefaceLoader getDeviceInfo() {
        if (deviceInfo == null) {
            deviceInfo = new TypefaceLoader();
        }
        return deviceInfo;
    }

    public void setBrand(BrandConfig brand) {
        this.brand = brand;
    }

    public ShortListManager getPlanner() {
        return planner;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(final Location location) {
        this.location = location;
    }

    /**
     * Subclasses build their brand here and pass it to setBrand; getBrand calls this only while
     * brand is null.
     */
    protected abstract void createBrand();
}
