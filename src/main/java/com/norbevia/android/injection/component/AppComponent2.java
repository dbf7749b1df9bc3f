/*
 * Declares the per-activity dependency graph that other components build on: inject fills an
 * HcomBaseActivity, and each getter hands one dependency to components that take an AppComponent2
 * as their parent. AppComponentHolder keeps the current instance in a static field, which
 * DummyMapComponent2, RewardsBrowserComponent and the sign-in and sign-out builders can read
 * through getInstance.
 */
package com.norbevia.android.injection.component;

import android.content.Context;
import android.content.res.Resources;

import com.norbevia.android.di.providers.ActivityModule;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.base.lifecycle.ActivityLifecycleDelegate;
import com.norbevia.android.modules.common.rating.RatingPromptController;
import com.norbevia.android.modules.currency.format.CurrencyPreferences;
import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.analytics.GallerySwipeState;
import com.norbevia.android.storage.UserSessionManager;

import java.util.Map;

/**
 * Component built per activity; exposes its dependencies to the feature components.
 */
public interface AppComponent2 {
    void inject(HcomBaseActivity hcomBaseActivity);

    HcomBaseActivity getActivity();

    com.octo.android.robospice.SpiceManager getSpiceManager();

    com.octo.android.robospice.SpiceManager getCacheSpiceManager();

    Resources getResources();

    Context getContext();

    UserSessionManager getStorage();

    Tracker getConfiguration();

    LowBandwidthManager getFormatter();

    ExperimentTracker getPreferenceStore();

    RatingPromptController getSessionManager();

    ActivityLifecycleDelegate getBasePresenter();

    CurrencyPreferences getCurrencyManager();

    Map<String, Boolean> getFeatureFlags();

    GallerySwipeState getPreferencesStore();

    final class AppComponentHolder {
        /**
         * Shared by every caller of getInstance; null until create or setInstance has run, and
         * replaced by each later call.
         */
        private static AppComponent2 instance;

        /**
         * Builds from the application-wide component and an ActivityModule wrapping the given
         * activity, so the stored graph belongs to the activity most recently passed here.
         */
        public static AppComponent2 create(HcomBaseActivity activity) {
            instance = ActivityComponent.builder()
                    .appComponent(AppComponent.ComponentHolder.get())
                    .activityModule(new ActivityModule(activity))
                    .build();
            return instance;
        }

        /**
         * Replaces the stored component directly, without building one.
         */
        public static void setInstance(AppComponent2 instance) {
            AppComponentHolder.instance = instance;
        }

        public static AppComponent2 getInstance() {
            return instance;
        }
    }
}
