/*
 * Handles a tap on a recently viewed hotel card. The tap is always tracked first. If the stored
 * check-in date is today or later, the bean's search (rooms and nights) is saved to SearchStorage
 * and the hotel's property details page is opened. That page gets an error handler which can fall
 * back to search results. If the check-in date has passed, BaseSearchNavigationFactory's
 * last-viewed-hotel navigation is started instead.
 */
package com.norbevia.android.modules.homepage.modules.recenthotels.presenter.click;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.norbevia.android.analytics.HomepageTracker;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.common.navigation.factory.BaseSearchNavigationFactory;
import com.norbevia.android.modules.homepage.modules.recenthotels.presenter.handler.RecentHotelErrorHandler;
import com.norbevia.android.modules.hotel.details.presenter.model.PropertyDetailsPageParams;
import com.norbevia.android.modules.hoteldetails.model.local.LastViewedHotelBean;
import com.norbevia.android.modules.search.form.common.history.SearchFormHistory;
import com.norbevia.android.modules.search.form.common.history.SearchPage;
import com.norbevia.android.modules.search.form.common.model.SearchFormInputParams;
import com.norbevia.android.modules.search.result.presenter.controller.SearchParamDTO;
import com.norbevia.android.modules.search.searchmodel.type.LocationSource;
import com.norbevia.android.modules.search.searchmodel.type.SearchEntryPoint;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.search.searchmodel.model.SearchModelBuilder;
import com.norbevia.android.modules.search.session.SearchStorage;
import com.norbevia.android.util.CalendarUtils;
import com.norbevia.android.util.CalendarUtils.DayBoundary;
import com.norbevia.android.util.DateUtils;

import java.util.Calendar;
import java.util.Date;

public class HotelCardClickListener implements View.OnClickListener {

    private FragmentActivity activity;
    /**
     * The hotel this card represents; it supplies the dates, rooms and hotel id for either
     * navigation.
     */
    private LastViewedHotelBean bean;
    private final HomepageTracker reporter;

    public HotelCardClickListener(FragmentActivity activity, LastViewedHotelBean bean, HomepageTracker omnitureReporter) {
        this.activity = activity;
        this.bean = bean;
        this.reporter = omnitureReporter;
    }

    @Override
    public void onClick(View v) {
        reporter.trackRecentlyViewedTap();
        if (this.isCheckInNotPast()) {
            this.launchPropertyDetails();
        } else {
            new BaseSearchNavigationFactory().navigateToLastViewedHotel(activity, bean).start();
        }
    }

    private boolean isCheckInNotPast() {
        // Both calendars are moved to the end of their day before comparing, so only the calendar
        // day matters. A check-in later today still counts as not past.
        final Calendar now = Calendar.getInstance();
        final Calendar checkInDate = Calendar.getInstance();
        // The stored check-in value goes through DateUtils.getGmtCutoff before it becomes the date
        // to compare.
        checkInDate.setTime(new Date(DateUtils.getGmtCutoff(bean.getCheckInDate())));

        CalendarUtils.setDayBoundary(now, DayBoundary.END_DAY);
        CalendarUtils.setDayBoundary(checkInDate, DayBoundary.END_DAY);
        // The check is inclusive, so a check-in dated today opens property details rather than the
        // fallback navigation.
        return checkInDate.getTimeInMillis() >= now.getTimeInMillis();
    }

    private void launchPropertyDetails() {
        // A single SearchModel built from the bean drives storage, the search parameters and the
        // details page, so all three agree on rooms and nights.
        final SearchModel searchModel = new SearchModelBuilder(bean).build();
        // Rooms and nights are written to SearchStorage before navigation starts, so the session
        // search matches the hotel being opened.
        SearchStorage.setRooms(activity, searchModel);
        SearchStorage.setNumberOfNights(activity, searchModel.getNights());

        final SearchFormHistory searchFormHistory = new SearchFormHistory()
                .applyParams(new SearchFormInputParams.Builder().setEntrancePage(SearchPage.CHP).build());

        final SearchParamDTO searchParamDTO = new SearchParamDTO(searchFormHistory, searchModel, SearchEntryPoint.USER_SEARCH,
                LocationSource.GIVEN_LOCATION);

        final PropertyDetailsPageParams propertyDetailsPageParams = new PropertyDetailsPageParams.Builder()
                .setSearchModel(searchModel)
                .setHotelId(bean.getHotelId())
                .setErrorHandler(new RecentHotelErrorHandler(reporter, Long.valueOf(bean.getHotelId()), searchParamDTO))
                .build();

        new NavigationFactory().createPropertyDetailsNavigation(activity,
                propertyDetailsPageParams, searchParamDTO).start();
    }
}
