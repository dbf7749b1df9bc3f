package com.ixnotec.dragon.toolkit.oem.api.internal;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time helpers.
 */
public final class SystemClock {
    private SystemClock() {
    }

    /**
     * @return the current time as an RFC 3339 string, e.g. "2016-05-31T14:03:07.120+02:00"
     */
    public static String get3339TimeString() {
        String s = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date());
        // +0200 -> +02:00
        return s.substring(0, s.length() - 2) + ":" + s.substring(s.length() - 2);
    }
}
