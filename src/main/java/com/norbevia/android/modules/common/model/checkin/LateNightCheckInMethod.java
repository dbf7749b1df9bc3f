/*
 * Names three bands of the day, from daytime to after midnight.
 */
package com.norbevia.android.modules.common.model.checkin;

public enum LateNightCheckInMethod {
    DAYTIME,
    NIGHTTIME_BEFORE_MIDNIGHT,
    NIGHTTIME_AFTER_MIDNIGHT
}
