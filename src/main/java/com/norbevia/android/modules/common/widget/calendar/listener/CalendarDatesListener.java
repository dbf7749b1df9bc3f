package com.norbevia.android.modules.common.widget.calendar.listener;

import java.util.Calendar;

/**
 * Told the stay picked on the calendar.
 */
public interface CalendarDatesListener {

    void onDatesSelected(Calendar checkIn, Calendar checkOut);
}
