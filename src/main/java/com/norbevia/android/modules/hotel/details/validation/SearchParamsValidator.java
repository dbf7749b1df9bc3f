/*
 * Accepts search params only when check-in and check-out each have a non-null day, month and year,
 * and when the room list is non-empty with no null child age in any room.
 */
package com.norbevia.android.modules.hotel.details.validation;

import com.norbevia.android.modules.search.model.DateParams;
import com.norbevia.android.modules.search.model.HotelSearchRequestParams;
import com.norbevia.android.modules.search.model.HotelSearchRoomsParam;
import com.norbevia.android.util.ValueChecks;

import java.util.List;

/**
 * Helper class used to validate search parameters.
 */
public class SearchParamsValidator implements HotelSearchValidator {

    @Override
    public boolean validate(HotelSearchRequestParams searchParams) {
        // The check short-circuits: rooms are not inspected when the dates fail.
        return validateDates(searchParams) && validateRooms(searchParams);
    }

    private boolean validateRooms(HotelSearchRequestParams searchParams) {
        boolean isValid;
        List<HotelSearchRoomsParam> roomList = searchParams.getRoomInfoList();
        // A list that isNotEmptyCollection rejects returns false at once.
        if (ValueChecks.isNotEmptyCollection(roomList)) {
            isValid = true;
        } else {
            return false;
        }
        for (int i = 0; i < roomList.size(); i++) {
            if (!ValueChecks.isEmptyCollection(roomList.get(i).getChildrenAges())) {
                for (int j = 0; j < roomList.get(i).getChildrenAges().size(); j++) {
                    if (roomList.get(i).getChildrenAges().get(j) == null) {
                        isValid = false;
                        // break leaves only the inner loop. Later rooms are still scanned, but
                        // isValid cannot return to true. For example, rooms with ages [5] and
                        // [null, 7] fail at the second room, index 0.
                        break;
                    }
                }
            }
        }
        return isValid;
    }

    private boolean validateDates(HotelSearchRequestParams searchParams) {
        DateParams dateParams = searchParams.getDateParams();
        return isCheckInValid(dateParams) && isCheckOutValid(dateParams);
    }

    /**
     * A null dateParams fails both this check and the check-out check.
     */
    private boolean isCheckInValid(DateParams dateParams) {
        return dateParams != null && dateParams.getDayInMonthCheckIn() != null && dateParams.getMonthCheckIn() != null
                && dateParams.getYearCheckIn() != null;
    }

    private boolean isCheckOutValid(DateParams dateParams) {
        return dateParams != null && dateParams.getDayInMonthCheckOut() != null
                && dateParams.getMonthCheckOut() != null && dateParams.getYearCheckOut() != null;
    }
}
