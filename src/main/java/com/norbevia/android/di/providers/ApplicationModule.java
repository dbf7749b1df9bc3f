/*
 * Holds one Application and hands it out, or things derived from it, to the factories in this
 * package. Some methods build a new object per call, while others return a shared instance.
 */
package com.norbevia.android.di.providers;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import com.norbevia.android.appinfo.AppInfoService;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.currency.format.CurrencyPreferences;
import com.norbevia.android.storage.UserSessionManager;

public class ApplicationModule {

    private final Application application;

    public ApplicationModule(Application application) {
        this.application = application;

    }

    Application provideApplication() {
        return application;
    }

    /**
     * The Application doubles as the Context, so ContextFactory and ApplicationFactory yield the
     * same object.
     */
    Context provideContext() {
        return application;
    }

    Resources provideResources() {
        return application.getResources();
    }

    UserSessionManager provideStorage() {
        // Returns whatever singleton getInstance holds rather than building one.
        return UserSessionManager.getInstance();
    }

    LowBandwidthManager provideTracker() {
        return new LowBandwidthManager();
    }

    String provideAppName(Context context) {
        return AppInfoService.getInstance().getVersionCodeString(context);
    }

    CurrencyPreferences provideCurrencyHelper(Context context) {
        return new CurrencyPreferences(context);
    }

}
