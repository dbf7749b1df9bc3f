package com.norbevia.android.modules.common.widget.calendar.model.controller;

import com.norbevia.android.modules.common.widget.calendar.model.CalendarDay;
import com.norbevia.android.modules.common.widget.calendar.model.CalendarModel;
import com.norbevia.android.modules.common.widget.calendar.model.CalendarMonth;
import com.norbevia.android.util.CalendarDates;

import java.util.Calendar;

/**
 * Keeps the stay chosen on the calendar. A picked day becomes the check-in, unless a check-in
 * without check-out is set and the day comes after it: then it becomes the check-out. The days'
 * selection state follows the stay.
 */
public class CalendarModelController {

    private final CalendarModel model;
    private Calendar checkIn;
    private Calendar checkOut;

    public CalendarModelController(CalendarModel model) {
        this.model = model;
    }

    public CalendarModel getModel() {
        return model;
    }

    public Calendar getCheckIn() {
        return checkIn;
    }

    public Calendar getCheckOut() {
        return checkOut;
    }

    public void setDate(Calendar date) {
        if (checkIn != null && checkOut == null && date.after(checkIn) && !CalendarDates.isSameDay(date, checkIn)) {
            checkOut = date;
        } else {
            checkIn = date;
            checkOut = null;
        }
        updateSelection();
    }

    private void updateSelection() {
        for (CalendarMonth month : model.getMonths()) {
            for (CalendarDay day : month.getDays()) {
                Calendar date = day.getDay();
                boolean end = (checkIn != null && CalendarDates.isSameDay(date, checkIn))
                        || (checkOut != null && CalendarDates.isSameDay(date, checkOut));
                boolean inside = !end && checkIn != null && checkOut != null && date.after(checkIn) && date.before(checkOut);
                day.setSelection(end, inside);
            }
        }
    }
}
