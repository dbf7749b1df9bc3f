package com.norbevia.android.util;

import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.model.time.CurrentTimeProvider;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class DateUtils {

    private static final String TAG = DateUtils.class.getCanonicalName();

    /**
     * 86,400,000 ms. Days are counted on locale-shifted values, so a local midnight is always an
     * exact multiple, even on daylight-saving days.
     */
    public static final long MILLIS_IN_DAY = 24L * 60L * 60L * 1000L;

    private DateUtils() {
        // hiding constructor
    }

    /**
     * Calculate difference between now and given date in days. Negative if date is before today, positive if first date is after today,
     * zero - if today. Calculation is based on local time ignoring date -> timezones match
     *
     * @deprecated use daysBetweenNow(long epoch, CurrentTimeProvider timeProvider) for better
     *         testability
     */
    @Deprecated
    public static long daysSinceEpochNow(long epoch) {
        return toEpochDay(epoch) - toEpochDay(System.currentTimeMillis());
    }

    /**
     * Calculate number of days between given epoch and date provided by timeProvider {@link CurrentTimeProvider}
     *
     * @see DateUtils#daysSinceEpochNow(long epoch)
     */
    public static long daysBetweenNow(long epoch, CurrentTimeProvider timeProvider) {
        return toEpochDay(epoch) - toEpochDay(timeProvider.getCurrentTime().getTimeInMillis());
    }

    /**
     * Calculate number of days between given epochs. Note that time is ignored and only dates are compared - last second on 2016-01-01 is
     * 2016-01-01, first second on 2016-01-02 is 2016-01-02
     *
     * @return absolute value of the days between the specified epochs - if epochs 2016-01-03 00:15
     *         and 2016-01-01 15:15 provided, the result will be 2 days
     */
    public static long daysBetween(long fromEpoch, long toEpoch) {
        return Math.abs(toEpochDay(fromEpoch) - toEpochDay(toEpoch));
    }

    /**
     * Calculate number of day a date epoch has since the unix epoch (1970-01-01). This is local day, so time zone is taken into
     * consideration
     *
     * @param date epoch date
     * @return date in epoch day format
     */
    private static long toEpochDay(long date) {
        // Example: at UTC+2, 2016-01-02 00:30 local is 2016-01-01 22:30 UTC. The shift makes the
        // division yield 2016-01-02, the local day, instead of the UTC day.
        long adjustedDate = shiftToLocalTime(date);
        return adjustedDate / MILLIS_IN_DAY;
    }

    /**
     * Take the date epoch and shift it with the client timezone. The date is not valid Epoch time so only shall be used for local
     * calculations
     *
     * @param date epoch date
     * @return {@code date} + local time zone
     */
    private static long shiftToLocalTime(long date) {
        final TimeZone tz = TimeZone.getDefault();
        // getOffset includes daylight saving at that instant, so two epochs in the same zone can
        // be shifted by different amounts.
        return tz.getOffset(date) + date;
    }

    /**
     * Return the given date with the time set to 17:00 GMT if the local time zone offset is negative,
     * else to 07:00 GMT
     *
     * @return epoch date for the given date
     */
    public static long getGmtCutoff(long epochDate) {
        Calendar today = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        today.setTimeInMillis(epochDate);
        // The offset is taken at the given instant. Zones at or east of GMT get 07:00 GMT, those
        // west of it get 17:00 GMT, both on the GMT calendar day of epochDate.
        if (TimeZone.getDefault().getOffset(epochDate) < 0) {
            today.set(Calendar.HOUR_OF_DAY, 17);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
        } else {
            today.set(Calendar.HOUR_OF_DAY, 7);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
        }
        return today.getTimeInMillis();
    }

    public static Date getCurrentDate(CurrentTimeProvider timeProvider) {
        Calendar now = timeProvider.getCurrentTime();
        now.add(Calendar.DAY_OF_MONTH, 0);
        return now.getTime();
    }

    public static Date getStartOfToday() {
        Calendar startOfToday = Calendar.getInstance();
        resetTimeToStartOfDay(startOfToday);
        return startOfToday.getTime();
    }

    public static Date getStartOfTomorrow() {
        Calendar startOfTomorrow = Calendar.getInstance();
        // The day is added before the time is cleared, both in the default time zone.
        startOfTomorrow.add(Calendar.DAY_OF_YEAR, 1);
        resetTimeToStartOfDay(startOfTomorrow);
        return startOfTomorrow.getTime();
    }

    public static Date addDays(Date originalDate, int numberOfDays) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(originalDate);
        // Rolls over months and years; a negative count goes back.
        cal.add(Calendar.DAY_OF_MONTH, numberOfDays);
        return cal.getTime();
    }

    /**
     * Last millisecond of the same day, unlike CalendarUtils END_DAY, which moves to the next
     * midnight.
     */
    public static void setEndOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
    }

    /**
     * Return the start of the day date. Sets time as: <br/>
     * hour 		-> 00 <br/>
     * minute 	-> 00 <br/>
     * second 	-> 00 <br/>
     * millis	-> 000 <br/>
     *
     * @param date the date from which extract the start of the day
     * @return the date with time set to the start of the day
     */
    public static Date getStartOfDay(Date date) {
        final Calendar startOfDay = Calendar.getInstance();
        startOfDay.setTime(date);
        resetTimeToStartOfDay(startOfDay);
        return startOfDay.getTime();
    }

    /**
     * Clears the time fields of whichever calendar is passed, in that calendar's own time zone.
     */
    private static void resetTimeToStartOfDay(Calendar startOfTomorrow) {
        startOfTomorrow.set(Calendar.HOUR_OF_DAY, 0);
        startOfTomorrow.set(Calendar.MINUTE, 0);
        startOfTomorrow.set(Calendar.SECOND, 0);
        startOfTomorrow.set(Calendar.MILLISECOND, 0);
    }

    public static SimpleDateFormat createDateFormat(String dateFormat, String fallbackDateFormat) {
        SimpleDateFormat sdf;
        try {
            // Only the primary pattern is guarded. An illegal fallback pattern throws
            // IllegalArgumentException to the caller.
            sdf = new SimpleDateFormat(dateFormat);
        } catch (IllegalArgumentException e) {
            sdf = new SimpleDateFormat(fallbackDateFormat);
            Logger.warn(TAG, "ILLEGAL DATEFORMAT STRING YOU HAVE TO FIX IT: " + e.getMessage());
        }
        return sdf;
    }

    public static long getLocalOffsetTime(long gmtMillis) {
        Calendar calendar = Calendar.getInstance();
        int gmtOffset = calendar.getTimeZone().getOffset(gmtMillis);
        // Same shift as shiftToLocalTime. The result is a wall-clock value, not a real instant.
        return gmtMillis + gmtOffset;
    }

    public static boolean isToday(long epochDate) {
        long today = Calendar.getInstance().getTimeInMillis();
        // Zero only when both fall on the same local day. The absolute difference hides which one
        // comes first.
        long daysBetween = DateUtils.daysBetween(epochDate, today);

        return daysBetween == 0;
    }

}
