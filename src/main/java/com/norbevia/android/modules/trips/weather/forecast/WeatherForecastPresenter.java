/*
 * Loads the weather for a reservation and reports it to a WeatherForecastCallback. With a network,
 * load builds a daily forecast request or a climate summary request, depending on how far away
 * check-in is. It runs that request on the online spice manager, and if it fails, the listener
 * retries with the cached forecast on the offline spice manager. Without a network the cached
 * forecast is requested directly. Only the cached path reports errors, and both results and errors
 * are dropped when no callback was given.
 */
package com.norbevia.android.modules.trips.weather.forecast;

import com.norbevia.android.modules.common.http.NetworkConnectionService;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.reservation.details.model.remote.model.ReservationDetails;
import com.norbevia.android.modules.trips.weather.forecast.offline.CachedWeatherForecastRequest;
import com.norbevia.android.modules.trips.weather.forecast.online.ClimoWeatherForecastRequest;
import com.norbevia.android.modules.trips.weather.forecast.online.DailyWeatherForecastRequest;
import com.norbevia.android.modules.weather.model.climo.ClimoRangeType;
import com.norbevia.android.modules.weather.model.climo.ClimoRequest;
import com.norbevia.android.modules.weather.model.climo.ClimoRequestType;
import com.norbevia.android.modules.weather.model.common.LocationType;
import com.norbevia.android.modules.weather.model.common.WeatherForecastResult;
import com.norbevia.android.modules.weather.model.forecasts.DailyForecastRequest;
import com.norbevia.android.modules.weather.service.DailyForecastService;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.octo.android.robospice.request.SpiceRequest;

import java.util.Calendar;
import java.util.Date;

public class WeatherForecastPresenter {

    private final HcomBaseActivity activity;

    private final WeatherForecastCallback callback;

    public WeatherForecastPresenter(HcomBaseActivity activity, WeatherForecastCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void load(ReservationDetails details) {
        if (NetworkConnectionService.getInstance().isNetworkAvailable()) {
            loadForecast(details);
        } else {
            loadOffline(details);
        }
    }

    private void loadForecast(ReservationDetails details) {

        SpiceRequest<WeatherForecastResult> request = getRequest(details);

        activity.getSpiceManager().execute(request, new ReservationForecastListener(details));
    }
    
    // A daily forecast is only available for check-in dates within the next 7 days, otherwise climate data is used
    private SpiceRequest<WeatherForecastResult> getRequest(ReservationDetails details) {
        if (!DailyForecastService.isWithinRange(new Date(details.getDates().getCheckInDate()), 7)) {
            return buildClimoRequest(details);
        }
        return buildDailyRequest(details);
    }

    private DailyWeatherForecastRequest buildDailyRequest(ReservationDetails details) {
        DailyForecastRequest.Builder builder = new DailyForecastRequest.Builder();
        // The forecast spans seven days from check-in at the hotel's GPS coordinates, matching the
        // seven-day window that chose this request.
        DailyForecastRequest requests = builder.setDays(7).setStartDate(new Date(details.getDates().getCheckInDate()))
                .setLocationType(LocationType.GPS_COORDINATES).setLocation(details.getHotel().getLocation()).build();

        return new DailyWeatherForecastRequest(details.getItineraryId(), requests);
    }

    private ClimoWeatherForecastRequest buildClimoRequest(ReservationDetails details) {
        Calendar checkInCalendar = Calendar.getInstance();
        checkInCalendar.setTimeInMillis(details.getDates().getCheckInDate());

        // Check-out may be absent; it then stays null and only the check-in month is requested.
        Calendar checkOutCalendar = null;
        if (details.getDates().getCheckOutDate() != null) {
            checkOutCalendar = Calendar.getInstance();
            checkOutCalendar.setTimeInMillis(details.getDates().getCheckOutDate());
        }

        ClimoRequest firstRequest = buildClimoRequest(details, checkInCalendar.getTime());

        // A stay spanning two months needs the climate data of the check-out month too
        ClimoRequest secondRequest = null;
        if (checkOutCalendar != null) {
            // Only the month fields are compared, so a stay running from late in one month into
            // the next yields two requests, one per month, while a stay inside one month yields
            // one.
            if (checkInCalendar.get(Calendar.MONTH) != checkOutCalendar.get(Calendar.MONTH)) {
                secondRequest = buildClimoRequest(details, checkOutCalendar.getTime());
            }
        }

        return new ClimoWeatherForecastRequest(details.getItineraryId(), firstRequest, secondRequest);
    }

    /**
     * Each climate request asks for a monthly summary for the month containing the given date at
     * the hotel's GPS location.
     */
    private ClimoRequest buildClimoRequest(ReservationDetails details, Date date) {
        ClimoRequest.Builder builder = new ClimoRequest.Builder();
        return builder.setRequestType(ClimoRequestType.Summary).setDate(date).setRangeType(ClimoRangeType.Month)
                .setLocationType(LocationType.GPS_COORDINATES).setLocation(details.getHotel().getLocation()).build();
    }

    /**
     * The cached forecast is looked up by the itinerary id, the same id the online requests carry.
     */
    private void loadOffline(ReservationDetails details) {
        SpiceRequest<WeatherForecastResult> request = new CachedWeatherForecastRequest(details.getItineraryId());
        activity.getOfflineSpiceManager().execute(request, new ForecastListener());
    }

    /**
     * With a null callback, both notify methods do nothing and the outcome is dropped.
     */
    private void notifyError() {
        if (callback != null) {
            callback.onForecastError();
        }
    }

    private void notifyResult(WeatherForecastResult result) {
        if (callback != null) {
            callback.onForecastResult(result);
        }
    }
    
    // Falls back to the cached forecast when the online request fails
    class ReservationForecastListener implements RequestListener {
        /**
         * Kept so that the fallback can build the cached request for the same reservation.
         */
        private final ReservationDetails details;

        ReservationForecastListener(ReservationDetails details) {
            this.details = details;
        }

        @Override
        public void onRequestSuccess(Object result) {
            deliverResult((WeatherForecastResult) result);
        }

        @Override
        public void onRequestFailure(SpiceException exception) {
            // The fallback goes through loadOffline with a ForecastListener, so a second failure
            // ends in onForecastError rather than another retry.
            loadOffline(details);
        }

        public void deliverResult(WeatherForecastResult result) {
            notifyResult(result);
        }
    }

    /**
     * Listener for the cached request; it has no fallback, so its failure is reported straight to
     * the callback.
     */
    class ForecastListener implements RequestListener {
        @Override
        public void onRequestSuccess(Object result) {
            deliverResult((WeatherForecastResult) result);
        }

        @Override
        public void onRequestFailure(SpiceException exception) {
            notifyError();
        }

        public void deliverResult(WeatherForecastResult result) {
            notifyResult(result);
        }
    }
}
