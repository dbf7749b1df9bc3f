/*
 * Starts a one-night search whose check-in is the current moment, moved back one day when the
 * check-in method is NIGHTTIME_AFTER_MIDNIGHT.
 */
package com.norbevia.android.modules.search.searchmodel.factory;

import com.norbevia.android.modules.common.model.checkin.LateNightCheckInMethod;

import java.util.Calendar;
import java.util.Date;

public class LateNightSearchModelFactory extends BaseSearchModelFactory {

    private LateNightCheckInMethod checkInMethod;

    public LateNightSearchModelFactory(LateNightCheckInMethod checkInMethod) {
        this.checkInMethod = checkInMethod;
    }

    @Override
    protected Date getCheckInDate() {
        Calendar calendar = Calendar.getInstance();
        // At 01:30 on the 10th, after-midnight check-in gives 01:30 on the 9th; any other method
        // keeps the 10th.
        if (LateNightCheckInMethod.NIGHTTIME_AFTER_MIDNIGHT.equals(checkInMethod)) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }

        return calendar.getTime();
    }

    @Override
    protected int getNumberOfNights() {
        return 1;
    }

}
