/*
 * Refreshes the reservation home-screen widgets in the background. For a GET_RESERVATION intent
 * with a stored user, it gets widget data from the network when it can, otherwise from the local
 * reservation store, then renders each widget id. Remote data that has an upcoming reservation is
 * written to the local store, and its confirmation and itinerary ids are saved in preferences.
 * Those saved ids are what later local loads use. handleCommand sets the appWidgetIds field that
 * the render step reads, and as an IntentService it handles intents one at a time on a worker
 * thread.
 */
package com.norbevia.android.modules.widget.service;

import android.app.IntentService;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.norbevia.android.R;
import com.norbevia.android.imageutil.ImageDownloader;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.http.NetworkConnectionService;
import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.modules.hoteldetails.model.HotelDetails;
import com.norbevia.android.modules.widget.data.ReservationWidgetLoader;
import com.norbevia.android.modules.widget.model.ReservationWidgetData;
import com.norbevia.android.modules.widget.presenter.WidgetDataLoader;
import com.norbevia.android.modules.widget.presenter.widgetviews.ReservationWidgetViews;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.android.storage.preference.AppPreferences;
import com.norbevia.android.util.ValueChecks;

public class HcomWidgetService extends IntentService {

    private final ReservationWidgetLoader reservationLoader;
    private final ImageDownloader imageLoader;
    /**
     * Set from each incoming intent before rendering, so it changes per command.
     */
    private int[] appWidgetIds;
    private final AppPreferences storageManager;

    public enum WidgetAction {
        GET_RESERVATION
    }

    public HcomWidgetService() {
        super("widgetService");
        reservationLoader = new ReservationWidgetLoader(this);
        imageLoader = ImageDownloader.getInstance();
        storageManager = AppPreferences.getInstance();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        handleCommand(intent);
    }

    private void handleCommand(Intent intent) {
        // Defaults to false, so the network is tried unless the sender asks for local data.
        boolean fromLocalDb = intent.getBooleanExtra(IntentExtraKey.FROM_LOCAL_DB_EXTRA_KEY.getQualifiedName(), false);
        Bundle extras = intent.getExtras();
        // Reads the int array stored under the EXTRA_APPWIDGET_ID key; these are the widgets that
        // get redrawn.
        appWidgetIds = extras.getIntArray(AppWidgetManager.EXTRA_APPWIDGET_ID);

        String action = intent.getAction();
        if (ValueChecks.isNotBlankText(action)) {
            // valueOf throws IllegalArgumentException for any non-blank action that is not a
            // WidgetAction name.
            switch (WidgetAction.valueOf(action)) {
                case GET_RESERVATION:
                    // With no stored user nothing is loaded, and the widgets are left as they
                    // were.
                    if (UserSessionManager.getInstance().hasStoredUser(this)) {
                        loadAndRender(fromLocalDb);
                    }
                    break;
                default:
                    Logger.debug("HcomWidgetService", "No action command received, doing nothing.");
                    break;
            }
        }
    }

    private void loadAndRender(boolean fromLocalDb) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
        String email = UserSessionManager.getInstance().getEmail(this);
        ReservationWidgetData widgetData;
        // Example: network up and fromLocalDb false takes this branch; network up but fromLocalDb
        // true, or network down, goes to the local load below.
        if (NetworkConnectionService.getInstance().isNetworkAvailable() && !fromLocalDb) {
            widgetData = fetchReservationWidgetData();
            // A null result from a failed fetch, or data without an upcoming reservation, falls
            // back to the locally stored reservation chosen by the saved ids.
            if (widgetData != null && widgetData.hasUpcomingReservation()) {
                reservationLoader.updateReservations(email, widgetData);
                saveReservationCache(email, widgetData);
            } else {
                widgetData = reservationLoader.loadWidgetData(email,
                        storageManager.getString(AppPreferences.PreferenceKey.APPWIDGET_RESERVATION_CONFIRMATION_ID, this),
                        storageManager.getString(AppPreferences.PreferenceKey.APPWIDGET_RESERVATION_ITINERARY_ID, this));
            }

            updateWidgets(appWidgetIds, appWidgetManager, widgetData);
        } else {
            widgetData = reservationLoader.loadWidgetData(email,
                    storageManager.getString(AppPreferences.PreferenceKey.APPWIDGET_RESERVATION_CONFIRMATION_ID, this),
                    storageManager.getString(AppPreferences.PreferenceKey.APPWIDGET_RESERVATION_ITINERARY_ID, this));
            updateWidgets(appWidgetIds, appWidgetManager, widgetData);
        }
    }

    private ReservationWidgetData fetchReservationWidgetData() {
        ReservationWidgetData widgetData = null;
        try {
            widgetData = new WidgetDataLoader().loadWidgetData();
            // Image bytes are fetched only after the data load succeeds; a CommandException skips
            // them.
            fillHotelImages(widgetData);
        } catch (CommandException e) {
            // The failure is only logged and null is returned, which loadAndRender treats like
            // having no upcoming reservation.
            Logger.errorWithThrowable("HcomWidgetService", "Current app version is no longer supported", e);
        }
        return widgetData;
    }

    private void fillHotelImages(ReservationWidgetData widgetData) {
        if (widgetData != null && widgetData.hasUpcomingReservation()) {
            // Thumbnail and map are each downloaded only when their URL is not blank; a null hotel
            // skips both.
            HotelDetails detailsResponse = widgetData.getReservationDetails().getHotel();
            if (detailsResponse != null) {
                if (ValueChecks.isNotBlankText(detailsResponse.getThumbnailImageURL())) {
                    widgetData.setHotelImage(imageLoader.loadBytes(detailsResponse.getThumbnailImageURL()));
                }
                if (ValueChecks.isNotBlankText(detailsResponse.getHotelMapUrl())) {
                    widgetData.setHotelMap(imageLoader.loadBytes(detailsResponse.getHotelMapUrl()));
                }
            }
        }
    }

    private void updateWidgets(int[] appWidgetIds, AppWidgetManager appWidgetManager, ReservationWidgetData reservation) {
        for (int widgetId : appWidgetIds) {
            // Each widget gets a fresh RemoteViews; updateAppWidget replaces the whole view, so
            // the static parts are bound on every render.
            RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(),
                    R.layout.wid_p_widget);
            ReservationWidgetViews.bindStaticViews(remoteViews, this);
            // Null data, or data without an upcoming reservation, shows the search box instead.
            if (reservation != null && reservation.hasUpcomingReservation()) {
                ReservationWidgetViews.bindUpcomingReservation(remoteViews, this, reservation);
            } else {
                ReservationWidgetViews.bindEmptyState(remoteViews, this);
            }
            appWidgetManager.updateAppWidget(widgetId, remoteViews);
        }
    }

    private void saveReservationCache(String email, ReservationWidgetData widgetData) {
        if (email != null && widgetData != null) {
            // Records when and for which user the reservation list was saved.
            storageManager.putLong(AppPreferences.PreferenceKey.SAVED_RESERVATION_LIST_DATE, System.currentTimeMillis(), this);
            storageManager.putString(AppPreferences.PreferenceKey.SAVED_RESERVATION_LIST_USER, email, this);
            // Only data with an upcoming reservation overwrites the saved ids; otherwise the
            // earlier ids stay.
            if (widgetData.hasUpcomingReservation()) {
                storageManager.putString(AppPreferences.PreferenceKey.APPWIDGET_RESERVATION_CONFIRMATION_ID, widgetData.getReservationDetails()
                        .getConfirmationNo(), this);
                storageManager.putString(AppPreferences.PreferenceKey.APPWIDGET_RESERVATION_ITINERARY_ID, widgetData.getReservationDetails()
                        .getItineraryId(), this);
            }
        }
    }
}
