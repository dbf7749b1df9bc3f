package com.norbevia.android.util;

import java.util.Calendar;

public final class CalendarUtils {

    public enum DayBoundary {START_DAY, END_DAY}

    /**
     * Sets minutes, seconds and milliseconds to 0 and the hour to the given day boundary
     *
     * @param calendar    the day to be fixed
     * @param dayBoundary START_DAY sets the hour to 0, otherwise the hour is set to 24
     */
    public static void setDayBoundary(Calendar calendar, DayBoundary dayBoundary) {

        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        if (dayBoundary == DayBoundary.START_DAY) {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
        } else {
            // Hour 24 rolls over on a lenient calendar: 15 Mar 14:30 becomes 16 Mar 00:00:00.000,
            // not the end of 15 Mar. The calendar is modified in place.
            calendar.set(Calendar.HOUR_OF_DAY, 24);
        }
    }
}
