/*
 * Posts one local notification for a reservation that checks in today, and only when notifications
 * are enabled and the local time is 10:00 or later. startProcessing sends an intent carrying a
 * marker extra. onHandleIntent then fetches the stored user's reservations through the DAO, keeps
 * those whose check-in day count is 0, and builds a notification for the first one. The
 * notification opens InitialActivity on a reservation details screen or a list screen. When stored
 * ReservationDetails exist, it also gets a map action and a wearable page. The tracker field must
 * be injected in onCreate before any intent is handled, because a successful post reports to it.
 */
package com.norbevia.android.modules.notification.local;

import android.app.IntentService;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationCompat.Action;
import android.support.v4.app.NotificationCompat.BigTextStyle;
import android.support.v4.app.NotificationCompat.Builder;
import android.support.v4.app.NotificationCompat.WearableExtender;
import android.support.v4.app.NotificationManagerCompat;

import com.norbevia.android.R;
import com.norbevia.android.analytics.PushNotificationTracker;
import com.norbevia.android.imageutil.ImageUtils;
import com.norbevia.android.injection.component.LocalNotificationComponent;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.hoteldetails.model.HotelDetails;
import com.norbevia.android.modules.initial.presenter.InitialActivity;
import com.norbevia.android.modules.reservation.common.model.Reservation;
import com.norbevia.android.modules.reservation.details.model.ReservationDetailsParams;
import com.norbevia.android.modules.reservation.details.model.remote.model.ReservationDetails;
import com.norbevia.android.modules.reservation.details.storage.ReservationDetailsStore;
import com.norbevia.android.modules.reservation.list.dao.ReservationDao;
import com.norbevia.android.modules.reservation.list.model.list.ReservationResult;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.android.util.DateFormats;
import com.norbevia.android.util.DateUtils;
import com.norbevia.android.util.DeviceUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

public class LocalNotificationDisplayService extends IntentService {

    private static final String TAG = LocalNotificationDisplayService.class.getSimpleName();
    /**
     * The key is built from the processor service's class name, not this one. Only its presence is
     * checked, never its value.
     */
    private static final String RESERVATIONS_DUE_EXTRA = LocalNotificationProcessorService.class.getName() + ".reservations.due";

    /**
     * Package-private so that the generated injector in this package can assign it.
     */
    PushNotificationTracker notificationStore;

    public LocalNotificationDisplayService() {
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection must finish before onHandleIntent, because showReservationNotification calls
        // notificationStore.
        LocalNotificationComponent.LocalNotificationComponentFactory.create().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService runs this on a worker thread, so the blocking DAO and file reads below
        // stay off the main thread. Intents without the extra do nothing.
        if (intent.hasExtra(RESERVATIONS_DUE_EXTRA)) {
            Logger.debug("LocalNotificationDisplayService", "Local notification processing started for user login");
            fetchUpcomingReservations();
        }
    }

    public static void startProcessing(Context context) {
        Intent intent = new Intent(context, LocalNotificationDisplayService.class);
        intent.putExtra(RESERVATIONS_DUE_EXTRA, true);
        context.startService(intent);
    }

    private void fetchUpcomingReservations() {
        Calendar now = Calendar.getInstance();
        // tenAm becomes today at 10:00:00.000 in the device's default time zone.
        Calendar tenAm = Calendar.getInstance();
        tenAm.set(Calendar.HOUR_OF_DAY, 10);
        tenAm.set(Calendar.MINUTE, 0);
        tenAm.set(Calendar.SECOND, 0);
        tenAm.set(Calendar.MILLISECOND, 0);
        // Reservations are only checked from 10:00 onward
        if (LocalNotificationProcessorService.isNotificationsEnabled(this)) {
            // "Not before" includes 10:00 exactly. For example, 09:59 skips the fetch, while 10:00
            // and 15:20 go ahead.
            if (!now.before(tenAm)) {
                // isNotificationsEnabled has already required a stored user.
                String email = UserSessionManager.getInstance().getStoredUser(this).getEmail();
                ReservationDao dao = new ReservationDao(this);
                ReservationResult result = dao.fetchReservations(email);
                // The result is passed on even when null, because the filter handles null.
                filterCheckInToday(result);
            }
        }
    }

    private void filterCheckInToday(ReservationResult fetchReservations) {
        // Stays null when there is no result or no upcoming reservations.
        // showReservationNotification treats null and empty the same way and posts nothing.
        List<Reservation> checkInToday = null;
        if (fetchReservations != null) {
            List<Reservation> reservations = fetchReservations.getReservationUpcoming();
            if (reservations != null && reservations.size() > 0) {
                checkInToday = new LinkedList<>();
                for (Reservation res : reservations) {
                    // Keeps a reservation only when daysSinceEpochNow of the GMT cutoff of its
                    // check-in date is 0.
                    if (DateUtils.daysSinceEpochNow(DateUtils.getGmtCutoff(res.getCheckInDate())) == 0) {
                        checkInToday.add(res);
                    }
                }
            }
        }
        showReservationNotification(checkInToday);
    }

    private void showReservationNotification(List<Reservation> targetReservations) {
        if (targetReservations != null && targetReservations.size() > 0) {
            // Only the first match is shown. With a fixed notification id, later matches would
            // replace it anyway.
            Reservation target = targetReservations.get(0);
            CharSequence contentTitle = getText(R.string.chp_res_p_upcoming_reservation);
            CharSequence ticketText = getString(R.string.local_notification_ticker_text);
            if (target != null) {
                String contentText = target.getHotelName();
                String patternString = getString(R.string.ser_res_p_searchcriteria_indicator_date_format);
                // A translated pattern that fails validation falls back to this literal pattern,
                // so SimpleDateFormat never receives an invalid one.
                if (!DateFormats.isValidPattern(patternString)) {
                    patternString = "EEE d MMM";
                }
                // The formatter uses the default locale for day and month names.
                SimpleDateFormat dateFormat = new SimpleDateFormat(patternString);
                String dateString = dateFormat.format(target.getCheckInDate());
                // A null result decides two things: the tap target falls back to the list screen,
                // and no actions or wearable page are added.
                ReservationDetails details = new ReservationDetailsStore().load(target.getConfirmationId());
                PendingIntent contentIntent =
                        PendingIntent.getActivity(this, 1, createContentIntent(target, details), PendingIntent.FLAG_CANCEL_CURRENT);
                // The expanded view shows the hotel name and the check-in date on two lines. The
                // collapsed view shows only the hotel name.
                BigTextStyle bigNotification = new BigTextStyle().setBigContentTitle(contentTitle).bigText(contentText + "\n" + dateString);
                Builder builder = new Builder(this)
                        .setSmallIcon(R.drawable.ic_stat_notify)
                        .setStyle(bigNotification)
                        .setContentTitle(contentTitle)
                        .setContentText(contentText)
                        .setWhen(System.currentTimeMillis())
                        .setContentIntent(contentIntent)
                        .setTicker(ticketText);
                if (details != null) {
                    addNotificationActions(target, details, bigNotification, builder);
                }
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
                // A fixed id of 114 means each new post replaces the previous notification instead
                // of adding another one.
                notificationManager.notify(1 + 113, builder.build());
                // Reached only after a notification is posted, so the tracker counts posted
                // notifications only.
                notificationStore.trackBookingNotificationDue();
            }
        }
    }

    private void addNotificationActions(Reservation target, ReservationDetails details, BigTextStyle bigNotification,
            Builder builder) {
        HotelDetails hotel = details.getHotel();
        // May be null when no cached image exists. The wearable background then uses a
        // placeholder, but the large icon is set to that null.
        Bitmap largeBitmap = loadHotelImage(hotel);

        // Request code 2 keeps this pending intent separate from the content intent's code 1, so
        // neither one overwrites the other's extras.
        PendingIntent labelIntent =
                PendingIntent.getActivity(this, 2, createMapIntent(target, details), PendingIntent.FLAG_CANCEL_CURRENT);
        String actionLabel = getString(R.string.res_det_p_reservationdetails_btn_view_map_text);
        Action action = new Action(R.drawable.notif_map_pin, actionLabel, labelIntent);

        String mapSubject = getString(R.string.tab_reg_st1_p_address_subtitle);
        String address = hotel.getHotelAddress();

        // The same label and target are repeated with a wear-specific pin icon, so the action also
        // shows on the wearable.
        WearableExtender wearNotification =
                createWearableExtender(mapSubject, address, largeBitmap).addAction(new Action(R.drawable.wear_map_pin,
                                actionLabel, labelIntent));

        // The address appears as the summary line under the expanded text.
        bigNotification.setSummaryText(address);
        builder.setLargeIcon(largeBitmap).extend(wearNotification).addAction(action);
    }

    private Bitmap loadHotelImage(HotelDetails hotel) {
        Bitmap largeBitmap = null;
        try {
            // The file path is the storage directory, "/", the hotel id and the image extension.
            // The decode is sampled with a 400 by 400 bound.
            largeBitmap =
                    ImageUtils.decodeSampledBitmap(ImageUtils.getStorageDirectory(this) + "/" + hotel.getHotelId()
                            + ImageUtils.getImageExtension(), 400, 400);
        } catch (IOException e) {
            // A missing or unreadable file is logged and yields null, and the notification is
            // still posted.
            Logger.warnException("No image!", e);
        }
        return largeBitmap;
    }

    private Bitmap createPlaceholderBitmap() {
        // A solid brand-colour square, sized to match the 400 by 400 decode bound.
        Bitmap bg = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        bg.eraseColor(getResources().getColor(R.color.brand_color));
        return bg;
    }

    private Intent createMapIntent(Reservation reservation, ReservationDetails details) {
        Intent mapIntent = createBaseIntent();
        // The map intent carries the hotel location, the map start screen and the reservation
        // params.
        mapIntent.putExtra(IntentExtraKey.HOTEL_LOCATION_EXTRA_KEY.getQualifiedName(), details.getHotel().getLocation());
        putStartScreen(".targetReservationMap", mapIntent);
        ReservationDetailsParams params = new ReservationDetailsParams(reservation);
        mapIntent.putExtra(IntentExtraKey.TRIP_DETAILS_MODEL.getQualifiedName(), params);
        return mapIntent;
    }

    private WearableExtender createWearableExtender(String contentTitle, String contentText, Bitmap largeBitmap) {
        Bitmap background = largeBitmap;
        Notification secondPage;
        if (background == null) {
            background = createPlaceholderBitmap();
        }
        // With the tablet UI the second page uses plain title and text; otherwise both go into the
        // big text style.
        if (DeviceUtils.isTabletUi(this)) {
            secondPage =
                    new Builder(this).setStyle(new NotificationCompat.BigTextStyle()).setContentTitle(contentTitle)
                            .setContentText(contentText).build();
        } else {
            secondPage =
                    new Builder(this)
                            .setStyle(new BigTextStyle().setBigContentTitle(contentTitle).bigText(contentText))
                            .build();
        }
        // The wearer sees the address page plus the hotel image, or the placeholder colour, as the
        // background.
        return new WearableExtender().addPage(secondPage).setBackground(background);
    }

    private Intent createBaseIntent() {
        Intent intent = new Intent(this, InitialActivity.class);
        intent.putExtra(IntentExtraKey.FROM_LOCAL_NOTIFICATION.getQualifiedName(), true);
        // CLEAR_TOP with SINGLE_TOP means that when InitialActivity is already in the task, the
        // activities above it are finished and the existing instance receives the intent instead
        // of a new one being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    private void putStartScreen(String startScreen, Intent intent) {
        // Unlike the other extras, this one uses the plain key "startScreen" rather than a
        // qualified name.
        intent.putExtra("startScreen", startScreen);
    }

    private Intent createContentIntent(Reservation target, ReservationDetails details) {
        final String res_details = ".targetReservationDetails";
        // Stays the list screen unless stored details exist. In that case the details screen is
        // used and the reservation params are attached.
        String default_screen = ".targetReservationList";
        Intent intent = createBaseIntent();
        if (details != null) {
            default_screen = res_details;
            ReservationDetailsParams params = new ReservationDetailsParams(target);
            intent.putExtra(IntentExtraKey.TRIP_DETAILS_MODEL.getQualifiedName(), params);
        }
        putStartScreen(default_screen, intent);
        return intent;
    }
}
