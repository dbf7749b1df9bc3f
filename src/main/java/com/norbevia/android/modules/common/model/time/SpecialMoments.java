package com.norbevia.android.modules.common.model.time;

import java.util.Calendar;

/**
 * Fixed points of the current day (midnight, 5 AM, 11 PM, next midnight), taken from the given
 * clock. Each call returns a new calendar.
 */
public class SpecialMoments {

    private final CurrentTimeProvider timeProvider;

    public SpecialMoments(CurrentTimeProvider timeProvider) {
        this.timeProvider = timeProvider;
    }

    public Calendar getTodayMidnight() {
        return todayAt(0);
    }

    public Calendar getToday5AM() {
        return todayAt(5);
    }

    public Calendar getToday11PM() {
        return todayAt(23);
    }

    public Calendar getTomorrowMidnight() {
        Calendar calendar = todayAt(0);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar;
    }

    private Calendar todayAt(int hourOfDay) {
        Calendar calendar = timeProvider.getCurrentTime();
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
