package com.norbevia.android.modules.common.widget.calendar.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * One month of the calendar: its days, the label shown above it, and where its first day falls in
 * the first week row.
 */
public class CalendarMonth {

    private final String label;
    private final List<CalendarDay> days = new ArrayList<CalendarDay>();
    private final int firstDayOffset;
    private final int weeks;

    /**
     * @param month any day of the month
     * @param today the current day; earlier days are not available
     */
    public CalendarMonth(Calendar month, Calendar today) {
        Calendar day = (Calendar) month.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        label = new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(day.getTime());
        firstDayOffset = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7;
        int length = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        weeks = (firstDayOffset + length + 6) / 7;
        for (int i = 0; i < length; i++) {
            Calendar date = (Calendar) day.clone();
            date.add(Calendar.DAY_OF_MONTH, i);
            boolean isToday = date.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                    && date.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
            days.add(new CalendarDay(date, isToday, isToday || date.after(today)));
        }
    }

    public String getLabel() {
        return label;
    }

    public List<CalendarDay> getDays() {
        return days;
    }

    public int getFirstDayOffset() {
        return firstDayOffset;
    }

    public int getWeeks() {
        return weeks;
    }
}
