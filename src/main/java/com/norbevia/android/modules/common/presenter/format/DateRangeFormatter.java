package com.norbevia.android.modules.common.presenter.format;

import java.text.DateFormat;
import java.util.Date;

/**
 * Formats a stay as "check-in - check-out", each date with its own format, e.g.
 * "Mon 3 Jun - Wed 5 Jun, 2024".
 */
public class DateRangeFormatter {

    private final DateFormat checkInFormat;
    private final DateFormat checkOutFormat;

    public DateRangeFormatter(DateFormat checkInFormat, DateFormat checkOutFormat) {
        this.checkInFormat = checkInFormat;
        this.checkOutFormat = checkOutFormat;
    }

    public String format(long checkInMillis, long checkOutMillis) {
        return checkInFormat.format(new Date(checkInMillis)) + " - " + checkOutFormat.format(new Date(checkOutMillis));
    }
}
