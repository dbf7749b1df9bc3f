/*
 * Declares the trip-details component that injects a TripDetailsActivity and exposes five objects
 * for child card components, and keeps the latest instance in Instances so those children can find
 * their parent.
 */
package com.norbevia.android.di.trips;

import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.HotelDetailsTracker;
import com.norbevia.android.analytics.MapPresenter;
import com.norbevia.android.injection.component.AppComponent2;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.trips.details.presenter.TripDetailsActivity;

import java.lang.ref.WeakReference;

public interface TripDetailsComponent {
    void inject(TripDetailsActivity tripDetailsActivity);

    HcomBaseActivity getActivityProvider();

    Tracker getHotelProvider();

    MapPresenter getDataProvider();

    HotelDetailsTracker getReviewsRepositoryProvider();

    LowBandwidthManager getRepositoryProvider();

    final class Instances {
        /**
         * Weak, so holding it here does not keep the component alive; after collection, get()
         * returns null.
         */
        private static WeakReference<TripDetailsComponent> reference;

        /**
         * Each call builds a new component and replaces the stored reference, so get() afterward
         * refers to the most recent one.
         */
        public static TripDetailsComponent create() {
            TripDetailsComponent component = DaggerTripDetailsComponent.builder()
                    .appComponent(AppComponent2.AppComponentHolder.getInstance())
                    .build();
            reference = new WeakReference<>(component);
            return component;
        }

        /**
         * Before any create(), the reference is null and this throws NullPointerException.
         */
        public static TripDetailsComponent get() {
            return reference.get();
        }
    }

}
