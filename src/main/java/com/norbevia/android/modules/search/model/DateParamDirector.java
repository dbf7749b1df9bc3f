package com.norbevia.android.modules.search.model;

import java.util.Calendar;
import java.util.Date;

/**
 * Builds {@link DateParams} from two dates. Months are 1-based (January = 1). Without a check-in
 * date there are no date params (null), so the query leaves the dates out.
 */
public class DateParamDirector {

    public DateParams build(Date checkInDate, Date checkOutDate) {
        if (checkInDate == null || checkOutDate == null) {
            return null;
        }
        DateParams params = new DateParams();
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(checkInDate);
        params.setCheckInDate(checkInDate);
        params.setYearCheckIn(calendar.get(Calendar.YEAR));
        params.setMonthCheckIn(calendar.get(Calendar.MONTH) + 1);
        params.setDayInMonthCheckIn(calendar.get(Calendar.DAY_OF_MONTH));

        calendar.setTime(checkOutDate);
        params.setCheckOutDate(checkOutDate);
        params.setYearCheckOut(calendar.get(Calendar.YEAR));
        params.setMonthCheckOut(calendar.get(Calendar.MONTH) + 1);
        params.setDayInMonthCheckOut(calendar.get(Calendar.DAY_OF_MONTH));
        return params;
    }
}
