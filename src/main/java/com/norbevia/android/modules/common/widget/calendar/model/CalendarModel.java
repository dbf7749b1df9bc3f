/*
 * Builds monthCount months from a clone of today, so the caller's today is not changed. After each
 * month the clone moves to the 1st and then forward one month, so each later month starts on its
 * first day.
 */
package com.norbevia.android.modules.common.widget.calendar.model;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The months the calendar shows, from the current month on.
 */
public class CalendarModel {

    private final List<CalendarMonth> months = new ArrayList<CalendarMonth>();

    public CalendarModel(Calendar today, int monthCount) {
        Calendar month = (Calendar) today.clone();
        for (int i = 0; i < monthCount; i++) {
            months.add(new CalendarMonth(month, today));
            month.set(Calendar.DAY_OF_MONTH, 1);
            month.add(Calendar.MONTH, 1);
        }
    }

    public List<CalendarMonth> getMonths() {
        return months;
    }
}
