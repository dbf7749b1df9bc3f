/*
 * Follows the check-in-day local notification from start to end. A reservation starting today is
 * stored and a sign-in is processed. The services the app then starts are run by hand. The test
 * then checks the daily alarm, the posted notification and its tap and map intents. A second test
 * checks that boot arms the alarm again and that a clock change with push notifications switched
 * off cancels it. Each test moves the default time zone so the local clock reads 14:00, then
 * restores it and clears the stored session afterwards, since both are process-wide.
 */
package com.norbevia.android.modules.notification.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.brands.common.ExchangeVenereActivity;
import com.norbevia.android.modules.authentication.model.signin.local.SignInModel;
import com.norbevia.android.modules.authentication.model.signin.local.SignInRemoteResult;
import com.norbevia.android.modules.authentication.model.signin.local.SignInResult;
import com.norbevia.android.modules.authentication.model.signin.processor.SignInResultProcessor;
import com.norbevia.android.modules.initial.presenter.InitialActivity;
import com.norbevia.android.modules.reservation.common.model.ReservationState;
import com.norbevia.android.modules.reservation.details.storage.ReservationDetailsStore;
import com.norbevia.android.modules.reservation.list.dao.ReservationDao;
import com.norbevia.android.modules.trips.TripsHost;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.android.storage.preference.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CheckInDayNotificationTest {

    /**
     * The same address is used for the stored reservations and for the sign-in, so the reservation
     * belongs to the user who signs in.
     */
    private static final String EMAIL = "marco.rossi@example.com";

    /**
     * The default zone as it was before prepareHost changed it; restoreHost sets it back.
     */
    private TimeZone hostZone;

    /** The device clock reads the afternoon: the notification shows from 10:00 on. */
    @Before
    public void prepareHost() {
        AndroidHost.prepare(RuntimeEnvironment.getApplication());
        hostZone = TimeZone.getDefault();
        // Robolectric's alarm shadow sets the zone it first saw back before each later test: it sees the host's.
        RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // The offset is 14 minus the current UTC hour, so the local hour becomes 14. At 20:xx UTC
        // the zone becomes GMT-06:00, and at 03:xx UTC it becomes GMT+11:00. Over UTC hours 0 to
        // 23 the offset runs from +14 down to -9.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("GMT")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", Math.max(-12, Math.min(14, 14 - utcHour)))));
    }

    @After
    public void restoreHost() {
        // Restoring the zone here means the next test's prepareHost records the host's zone again.
        // Clearing the session keeps this test's sign-in from reaching the next test.
        TimeZone.setDefault(hostZone);
        UserSessionManager.getInstance().clearOnUpdate(RuntimeEnvironment.getApplication());
    }

    @Test
    public void signedInUserWithCheckInTodayGetsNotificationOpeningTheReservation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The reservation is stored before the sign-in and before any started service runs.
        storeReservationCheckingInToday(app);
        signIn();

        // The sign-in starts the notification services. Running them is what puts the daily alarm
        // in place for the checks below.
        runStartedServices(app);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull("the login schedules the daily alarm", alarm);
        // Local time is 14:00 or later, so the next 10:00 is tomorrow's. The expected trigger is
        // therefore tomorrow at 10:00:00.000 in the zone the test set.
        Calendar tomorrowTen = Calendar.getInstance();
        tomorrowTen.add(Calendar.DAY_OF_YEAR, 1);
        tomorrowTen.set(Calendar.HOUR_OF_DAY, 10);
        tomorrowTen.set(Calendar.MINUTE, 0);
        tomorrowTen.set(Calendar.SECOND, 0);
        tomorrowTen.set(Calendar.MILLISECOND, 0);
        assertEquals(tomorrowTen.getTimeInMillis(), alarm.getTriggerAtMs());

        // Sending the alarm's PendingIntent by hand delivers it the way the alarm would. Idling
        // the looper delivers what the send queued, and the services started in response run next.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        runStartedServices(app);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is posted, for the one reservation checking in today. Its text
        // is the hotel name taken from the stored details.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Hotel Canal Grande", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Both the tap and the View map action reopen InitialActivity. Its startScreen extra names
        // the screen to route to, the same extra InitialActivityTest drives.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(InitialActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(".targetReservationDetails", tap.getStringExtra("startScreen"));
        assertEquals("View map", posted.actions[0].title.toString());
        Intent map = shadowOf(posted.actions[0].actionIntent).getSavedIntent();
        assertEquals(InitialActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(".targetReservationMap", map.getStringExtra("startScreen"));
        assertNotNull("the next day's alarm stays", alarms.getNextScheduledAlarm());
    }

    @Test
    public void bootArmsTheAlarmAndAClockChangeWithPushOffCancelsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // No reservation is stored in this test, yet the test expects an alarm after the sign-in
        // alone.
        signIn();
        runStartedServices(app);
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager alarms = shadowOf(alarmManager);
        // Cancelling with the alarm's own PendingIntent clears it, so an alarm found after the
        // boot broadcast can only come from handling that broadcast.
        alarmManager.cancel(alarms.getNextScheduledAlarm().operation);
        assertNull(alarms.getNextScheduledAlarm());

        // setPackage limits the broadcast to this app's receivers.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        runStartedServices(app);
        assertNotNull(alarms.getNextScheduledAlarm());

        // With push notifications turned off, handling the time change removes the alarm instead
        // of scheduling it again.
        AppPreferences.getInstance().putBoolean(AppPreferences.PreferenceKey.PUSH_NOTIFICATION_ENABLED, false, app);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        runStartedServices(app);
        assertNull(alarms.getNextScheduledAlarm());
    }

    /** The reservation list and details as the trips screens store them after loading them for the user. */
    private static void storeReservationCheckingInToday(Context context) {
        // Passes today's year, month and day to TripsHost.upcomingStay, in the zone the test set.
        // The month is Calendar's zero-based value.
        Calendar today = Calendar.getInstance();
        new ReservationDao(context).saveReservations(
                TripsHost.upcomingStay(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)), EMAIL);
        // The details are stored under confirmation number 71504329-1 with state UPCOMING. The
        // notification's text later matches the hotel name given here.
        new ReservationDetailsStore().save("71504329-1", "{\"reservationDetails\":{\"itineraryId\":\"71504329\",\"confirmationNo\":\"71504329-1\","
                + "\"hotel\":{\"hotelId\":\"101\",\"hotelName\":\"Hotel Canal Grande\",\"hotelAddress\":\"Cannaregio 3553, Venice\","
                + "\"location\":{\"lat\":45.4408,\"lng\":12.3155}}}}", ReservationState.UPCOMING);
    }

    /** A successful sign-in, handled as the sign-in screens handle the server's answer. */
    private static void signIn() {
        // The result processor is given a set-up activity as its host.
        ExchangeVenereActivity host = Robolectric.buildActivity(ExchangeVenereActivity.class).setup().get();
        SignInModel model = new SignInModel();
        model.setEmail(EMAIL);
        model.setPassword("secret");
        SignInRemoteResult remote = new SignInRemoteResult();
        remote.setLoginToken("token");
        SignInResult result = new SignInResult();
        result.setRemoteResult(remote);
        new SignInResultProcessor(host, model).processResult(result);
    }

    /** The host runs the services the app started; an IntentService handles its intent on its own thread. */
    private static void runStartedServices(Application app) throws Exception {
        // Drains the queue of started services. Each getNextStartedService removes one, so a
        // service started while another runs is picked up by the same loop, and the loop ends when
        // none is left. Started services other than the two notification services are taken off
        // the queue and skipped.
        for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService()) {
            String name = started.getComponent().getClassName();
            if (name.equals(LocalNotificationProcessorService.class.getName()) || name.equals(LocalNotificationDisplayService.class.getName())) {
                // Robolectric does not run started services by itself. Each one is built, created
                // and handed its intent through onStartCommand with start id 1.
                Service service = (Service) Robolectric.buildService(classOf(name), started).create().get();
                service.onStartCommand(started, 0, 1);
                awaitIdle(service);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Service> classOf(String name) {
        // Only called with one of the two names runStartedServices filters for. Any name other
        // than the processor's maps to LocalNotificationDisplayService.
        return name.equals(LocalNotificationProcessorService.class.getName()) ? LocalNotificationProcessorService.class : LocalNotificationDisplayService.class;
    }

    /**
     * Waits until the service has stopped itself, then calls onDestroy as the system would after
     * stopSelf, so the next service starts from a finished one.
     */
    private static void awaitIdle(Service service) throws Exception {
        // IntentService stops itself once its intent is handled.
        AndroidHost.await(() -> shadowOf(service).isStoppedBySelf());
        service.onDestroy();
    }
}
