/*
 * Fills a home-screen widget's RemoteViews: a background bitmap and app-launch button that every
 * render gets, then either a search-box empty state or a panel describing the upcoming
 * reservation. HcomWidgetService binds the static views first on a fresh RemoteViews, then exactly
 * one of the two state binders. Each state binder shows one container and hides the other. Every
 * click target opens InitialActivity through a PendingIntent, with its own extras and request
 * code.
 */
package com.norbevia.android.modules.widget.presenter.widgetviews;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.RemoteViews;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.initial.presenter.InitialActivity;
import com.norbevia.android.modules.reservation.common.model.Reservation;
import com.norbevia.android.modules.reservation.details.model.ReservationDetailsParams;
import com.norbevia.android.modules.search.form.common.presenter.SearchFormActivity;
import com.norbevia.android.modules.widget.model.ReservationWidgetData;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class ReservationWidgetViews {

    public static void bindStaticViews(RemoteViews remoteViews, Context context) {
        ReservationWidgetViews.setBackground(remoteViews, context);
        bindStartAppButton(remoteViews, context);
    }

    public static void bindEmptyState(RemoteViews remoteViews, Context context) {
        bindSearchBox(remoteViews, context);
        bindSearchBoxClick(remoteViews, context);
    }

    /**
     * The upcoming reservation taken from widgetData must be non-null, since the panel
     * dereferences it.
     */
    public static void bindUpcomingReservation(RemoteViews remoteViews, Context context, ReservationWidgetData widgetData) {
        bindReservationPanel(remoteViews, context, widgetData.getUpcomingReservation());
        bindReservationDetailsButton(remoteViews, context, widgetData.getUpcomingReservation());
    }

    private static void setBackground(RemoteViews remoteViews, Context context) {
        // decodeResource returns null when the drawable cannot be decoded as a bitmap, and then
        // the background view is left as the layout defines it.
        Bitmap result = BitmapFactory.decodeResource(context.getResources(), R.drawable.widget_bck);

        if (result != null) {
            remoteViews.setImageViewBitmap(R.id.wid_p_widget_background, result);
        }
    }

    private static void bindSearchBox(RemoteViews remoteViews, Context context) {
        // Both containers are set explicitly in each state, so the result does not depend on the
        // layout's default visibility.
        remoteViews.setViewVisibility(R.id.wid_p_widget_searchbox_base, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.wid_p_widget_reservation_panel, View.GONE);
        remoteViews.setTextViewText(R.id.wid_p_widget_searchbox, context.getText(R.string.chp_ser_p_title));
    }

    private static void bindReservationPanel(RemoteViews remoteViews, Context context, Reservation reservation) {
        remoteViews.setViewVisibility(R.id.wid_p_widget_searchbox_base, View.GONE);
        remoteViews.setViewVisibility(R.id.wid_p_widget_reservation_panel, View.VISIBLE);

        // replaceAll takes a regex, but ':' has no special meaning there, so every colon is
        // removed: 'A:B:' becomes 'AB'.
        String widgetNextTrip = ((String) context.getText(R.string.wid_p_widget_nexttrip)).replaceAll(":", "");
        // Uses MEDIUM style in the device locale; check-in and check-out are formatted separately
        // and joined with ' - '.
        DateFormat dateFormatter = SimpleDateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());

        remoteViews.setTextViewText(R.id.wid_p_widget_reservation_title, widgetNextTrip);
        remoteViews.setTextViewText(R.id.wid_p_widget_reservation_destination, reservation.getHotelName() + ", " + reservation.getLocation());
        remoteViews.setTextViewText(R.id.wid_p_widget_reservation_date,
                dateFormatter.format(reservation.getCheckInDate()) + " - " + dateFormatter.format(reservation.getCheckOutDate()));
    }

    private static void bindStartAppButton(RemoteViews remoteViews, Context context) {
        Intent intent = new Intent(context, InitialActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a running InitialActivity, finishing the activities
        // above it and handing it the intent instead of stacking a new instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request codes 0, 1 and 2 keep the three PendingIntents apart: Intent equality ignores
        // extras, so with one shared code FLAG_UPDATE_CURRENT would merge them and overwrite one
        // button's extras with another's.
        PendingIntent reservationPi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.wid_p_widget_start_app_btn, reservationPi);
    }

    private static void bindReservationDetailsButton(RemoteViews remoteViews, Context context, Reservation reservation) {
        Intent intent = new Intent(context, InitialActivity.class);
        intent.putExtra("startScreen", ".targetReservationDetails");
        // The reservation is wrapped in ReservationDetailsParams and stored under the qualified
        // trip-details key, next to the 'startScreen' marker.
        intent.putExtra(IntentExtraKey.TRIP_DETAILS_MODEL.getQualifiedName(), new ReservationDetailsParams(reservation));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent reservationPi = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.wid_p_widget_reservation_details, reservationPi);
    }

    private static void bindSearchBoxClick(RemoteViews remoteViews, Context context) {
        Intent intent = new Intent(context, InitialActivity.class);
        // Here 'startScreen' carries the fully qualified search form class name rather than the
        // marker string used for reservation details.
        intent.putExtra("startScreen", SearchFormActivity.class.getName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent reservationPi = PendingIntent.getActivity(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.wid_p_widget_searchbox, reservationPi);
    }
}
