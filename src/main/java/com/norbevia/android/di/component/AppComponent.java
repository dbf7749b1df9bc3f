/*
 * Declares what the home page component exposes to the module injectors in this package, plus one
 * injection target, the home page activity. ComponentHolder.create builds that component, and
 * get() hands it to each module injector's Factory2, so create must run before any of them.
 */
package com.norbevia.android.di.component;

import android.content.Context;
import android.content.res.Resources;

import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.HomepageTracker;
import com.norbevia.android.injection.component.AppComponent2;
import com.norbevia.android.di.homepage.HomePageModule;
import com.norbevia.android.di.signin.SmartLockModule;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.homepage.presenter.HomePageActivity;
import com.norbevia.android.storage.UserSessionManager;
import com.octo.android.robospice.SpiceManager;

import java.lang.ref.WeakReference;

public interface AppComponent {
    void inject(HomePageActivity homePageActivity);

    Context context();

    UserSessionManager storageManager();

    Resources resources();

    HcomBaseActivity activity();

    SpiceManager spiceManager();

    SpiceManager imageSpiceManager();

    Tracker appConfig();

    HomepageTracker settings();

    LowBandwidthManager tracker();

    final class ComponentHolder {

        // Keeps the last created component without holding it strongly.
        private static WeakReference<AppComponent> reference;

        /**
         * Each call builds a new component whose parent is the shared AppComponent2 instance and
         * whose two modules wrap the given activity.
         */
        public static AppComponent create(HomePageActivity context) {
            AppComponent homepageComponent = DaggerHomePageComponent
                    .create()
                    .setParent(AppComponent2.AppComponentHolder
                            .getInstance())
                    .setHomePageModule(new HomePageModule(context))
                    .setSmartLockModule(new SmartLockModule(context))
                    .build();
            // A later create replaces this reference, so get() returns the newest component, and
            // earlier ones stay reachable only through callers that kept them.
            reference = new WeakReference<>(homepageComponent);

            return homepageComponent;
        }

        public static AppComponent get() {
            // Throws NullPointerException if create never ran, and returns null once the component
            // has been collected.
            return reference.get();
        }

    }
}
