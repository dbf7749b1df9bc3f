package com.norbevia.android.modules.common.model.time;

import java.util.Calendar;

/**
 * Reads the device clock in the default time zone.
 */
public class CurrentTimeProviderImpl implements CurrentTimeProvider {

    @Override
    public Calendar getCurrentTime() {
        return Calendar.getInstance();
    }
}
