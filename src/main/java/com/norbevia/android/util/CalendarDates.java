/*
 * Calendar comparisons by day and by month, an inclusive date-range test and a weekend test.
 */
package com.norbevia.android.util;

import java.util.Calendar;

public final class CalendarDates {

    public static boolean isSameDay(Calendar date, Calendar dateToCompare) {
        // Either calendar being null gives false.
        return date != null && dateToCompare != null
                && date.get(Calendar.YEAR) == dateToCompare.get(Calendar.YEAR)
                && date.get(Calendar.MONTH) == dateToCompare.get(Calendar.MONTH)
                && date.get(Calendar.DAY_OF_YEAR) == dateToCompare.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isSameMonth(Calendar date, Calendar dateToCompare) {
        return date != null && dateToCompare != null
                && date.get(Calendar.YEAR) == dateToCompare.get(Calendar.YEAR)
                && date.get(Calendar.MONTH) == dateToCompare.get(Calendar.MONTH);
    }

    public static boolean isBetween(Calendar date, Calendar startDate, Calendar endDate) {
        // Both ends count by calendar day: with start 1 Jan 10:00 and end 5 Jan 08:00, 5 Jan 20:00
        // is inside. False unless start is strictly before end; a null date or bound throws
        // NullPointerException.
        return startDate.before(endDate)
                && (isSameDay(date, startDate) || date.after(startDate))
                && (isSameDay(date, endDate) || date.before(endDate));
    }

    public static boolean isWeekend(Calendar ofDate) {
        return ofDate.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY
                || ofDate.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
    }

}
