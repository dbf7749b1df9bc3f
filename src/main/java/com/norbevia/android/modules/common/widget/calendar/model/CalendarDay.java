/*
 * Holds one date with two flags fixed at construction, today and available, and three selection
 * flags that only setSelection changes, all in one call. Because of that, emphasized always equals
 * selectedEmpty or selectedFull.
 */
package com.norbevia.android.modules.common.widget.calendar.model;

import java.util.Calendar;

/**
 * One day of the calendar with its display state.
 */
public class CalendarDay {

    /**
     * Kept by reference, so changing this Calendar elsewhere also changes the label and date this
     * day reports.
     */
    private final Calendar day;
    private final boolean today;
    private final boolean available;
    private boolean emphasized;
    private boolean selectedEmpty;
    private boolean selectedFull;

    public CalendarDay(Calendar day, boolean today, boolean available) {
        this.day = day;
        this.today = today;
        this.available = available;
    }

    public Calendar getDay() {
        return day;
    }

    public String getLabel() {
        // Day of month as unpadded text, e.g. "7" for the seventh.
        return String.valueOf(day.get(Calendar.DAY_OF_MONTH));
    }

    public boolean isToday() {
        return today;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isEmphasized() {
        return emphasized;
    }

    /**
     * An end of the chosen stay (check-in or check-out day).
     */
    public boolean isSelectedEmpty() {
        return selectedEmpty;
    }

    /**
     * A night inside the chosen stay.
     */
    public boolean isSelectedFull() {
        return selectedFull;
    }

    public void setSelection(boolean selectedEmpty, boolean selectedFull) {
        this.selectedEmpty = selectedEmpty;
        this.selectedFull = selectedFull;
        this.emphasized = selectedEmpty || selectedFull;
    }
}
