package com.norbevia.android.modules.common.model.time;

import java.util.Calendar;

/**
 * Source of the current time, so that time-dependent code can be given another clock.
 */
public interface CurrentTimeProvider {

    /**
     * @return a new calendar set to the current time; callers may change it
     */
    Calendar getCurrentTime();
}
