/*
 * Error handler for a property details launch that started from a recently viewed hotel card. It
 * keeps the parent's fallback to search results and also reports the hotel as unavailable. As a
 * Parcelable, it can be rebuilt from a Parcel through CREATOR; in that case the tracker is
 * recreated from the app configuration, because it is not written to the parcel.
 */
package com.norbevia.android.modules.homepage.modules.recenthotels.presenter.handler;

import android.os.Parcel;
import android.os.Parcelable;

import com.norbevia.android.analytics.HomepageTracker;
import com.norbevia.android.injection.component.AppComponent2;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.hotel.tabs.presenter.launcher.HotelDetailsLaunchSimpleErrorHandler;
import com.norbevia.android.modules.search.result.presenter.controller.SearchParamDTO;

public class RecentHotelErrorHandler extends HotelDetailsLaunchSimpleErrorHandler {

    /**
     * Rebuilds the handler from a Parcel through the package-private parcel constructor.
     */
    public static final Parcelable.Creator<HotelDetailsLaunchSimpleErrorHandler> CREATOR = new Parcelable.Creator() {
        @Override
        public RecentHotelErrorHandler createFromParcel(Parcel parcel) {
            return new RecentHotelErrorHandler(parcel);
        }

        @Override
        public RecentHotelErrorHandler[] newArray(int size) {
            return new RecentHotelErrorHandler[size];
        }
    };

    private final HomepageTracker reporter;

    public RecentHotelErrorHandler(HomepageTracker omnitureReporter, Long hotelId, SearchParamDTO searchParamDTO) {
        super(hotelId, searchParamDTO);
        this.reporter = omnitureReporter;
    }

    RecentHotelErrorHandler(Parcel parcel) {
        super(parcel);
        // The tracker is not restored from the parcel. A new one is built from the application
        // component's configuration.
        this.reporter = new HomepageTracker(AppComponent2.AppComponentHolder.getInstance().getConfiguration());
    }

    @Override
    protected void launchSearchResults(HcomBaseActivity activity) {
        // Runs the parent's search-results navigation first, then records the unavailable event.
        super.launchSearchResults(activity);
        this.reporter.trackRecentlyViewedHotelUnavailable();
    }
}
