package com.norbevia.android.modules.common.model.checkin;

import com.norbevia.android.modules.common.model.time.CurrentTimeProvider;
import com.norbevia.android.modules.common.model.time.CurrentTimeProviderImpl;
import com.norbevia.android.modules.common.model.time.SpecialMoments;

import java.util.Calendar;

/**
 * The late night check in provider.
 */
public final class LateNightCheckInProvider {

    private CurrentTimeProvider timeProvider;
    private SpecialMoments specialMoments;

    private LateNightCheckInProvider() {
    }

    /**
     * The builder for the provider class.
     */
    public static class Builder {
        /**
         * Each Builder wraps one provider instance, so calling build() again returns that same
         * instance.
         */
        private LateNightCheckInProvider provider = new LateNightCheckInProvider();

        /**
         * Builds the final provider.
         *
         * @return The provider to be used.
         */
        public LateNightCheckInProvider build() {
            // Only a fresh provider passes this check. It then gets the default clock, and
            // SpecialMoments is built on that same clock so the window limits and "now" agree.
            if (provider.getTimeProvider() == null) {
                provider.setTimeProvider(new CurrentTimeProviderImpl());
                provider.setSpecialMoments(new SpecialMoments(provider.getTimeProvider()));
            }
            return provider;
        }
    }

    /**
     * Get the check in method for the current time.
     * 
     * @return The method matching the current time
     * @see LateNightCheckInMethod
     */
    public LateNightCheckInMethod getMethod() {
        return determineMethod();
    }

    /**
     * @param method
     *            The method to check
     * @return True if the method is one of the nighttime methods
     */
    public static boolean isLateNight(LateNightCheckInMethod method) {
        // A null method is neither nighttime value, so it gives false.
        return LateNightCheckInMethod.NIGHTTIME_AFTER_MIDNIGHT.equals(method)
                || LateNightCheckInMethod.NIGHTTIME_BEFORE_MIDNIGHT.equals(method);
    }

    protected LateNightCheckInMethod determineMethod() {
        // The windows are checked in order: [5 AM, 11 PM) today, then [11 PM, tomorrow midnight).
        // Any other time counts as after midnight, including 00:00 to 04:59 today.
        Calendar now = timeProvider.getCurrentTime();
        LateNightCheckInMethod method;
        if (isDaytime(now)) {
            method = LateNightCheckInMethod.DAYTIME;
        } else if (isNighttimeBeforeMidnight(now)) {
            method = LateNightCheckInMethod.NIGHTTIME_BEFORE_MIDNIGHT;
        } else {
            method = LateNightCheckInMethod.NIGHTTIME_AFTER_MIDNIGHT;
        }
        return method;
    }

    protected void setTimeProvider(CurrentTimeProvider timeProvider) {
        this.timeProvider = timeProvider;
    }

    protected void setSpecialMoments(SpecialMoments specialMoments) {
        this.specialMoments = specialMoments;
    }

    protected CurrentTimeProvider getTimeProvider() {
        return timeProvider;
    }

    // PRIVATE/HELPERS ////////////////////////////////////////////////////////////////////

    private boolean isDaytime(Calendar calendar) {
        // The lower limit is inclusive and the upper one exclusive, so exactly 11 PM is already
        // nighttime.
        return (calendar.compareTo(specialMoments.getToday5AM()) >= 0)
                && (calendar.compareTo(specialMoments.getToday11PM()) == -1);
    }

    private boolean isNighttimeBeforeMidnight(Calendar calendar) {
        return (calendar.compareTo(specialMoments.getToday11PM()) >= 0)
                && (calendar.compareTo(specialMoments.getTomorrowMidnight()) == -1);
    }
}
