/*
 * Copies a SearchModel into HotelSearchRequestParams one field group at a time. map runs seven
 * static steps in a fixed order, and each step reads from the source and calls setters on the
 * target. Some steps write only when the source has a value, so in those cases the target keeps
 * what it already held.
 */
package com.norbevia.android.modules.search.form.common.presenter;

import com.norbevia.android.modules.search.model.DateParamDirector;
import com.norbevia.android.modules.search.model.HotelSearchRequestParams;
import com.norbevia.android.modules.search.model.HotelSearchRoomsParam;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.search.searchmodel.model.room.SearchRoomModel;
import com.norbevia.android.util.ValueChecks;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class HotelSearchRequestMapper {

    /**
     * Source and target must be non-null; the target is changed in place and nothing is returned.
     */
    public static void map(final SearchModel source, final HotelSearchRequestParams target) {

        mapDestination(source, target);
        mapDates(source, target);
        mapRooms(source, target);
        mapFilters(source, target);
        mapSortOrder(source, target);
        mapFromHotelDetails(source, target);
        mapUnavailableHotelId(source, target);
    }

    private static void mapUnavailableHotelId(final SearchModel source, final HotelSearchRequestParams target) {
        target.setHid(source.getUnavailableHotelId());
    }

    private static void mapFromHotelDetails(final SearchModel source, final HotelSearchRequestParams target) {
        // Only a true flag is written; false leaves the target's current value.
        if (source.isFromHotelDetails()) {
            target.setFromHotelDetails(source.isFromHotelDetails());
        }
    }

    private static void mapSortOrder(final SearchModel source, final HotelSearchRequestParams target) {
        // A blank or missing sort order leaves the target's sort order unchanged.
        if (ValueChecks.isNotBlankText(source.getSortOrder())) {
            target.setSortOrder(source.getSortOrder());
        }
    }

    private static void mapDates(final SearchModel source, final HotelSearchRequestParams target) {

        Date checkInDate = null;
        Date checkOutDate = null;

        // Check-out is check-in plus the number of nights in calendar days, in the default time
        // zone. For example, a check-in on 30 January with 3 nights gives 2 February, because
        // Calendar rolls over into the next month. Without a check-in date, both dates reach the
        // director as null.
        if (!ValueChecks.isNull(source.getCheckInDate())) {
            checkInDate = source.getCheckInDate();
            final Calendar checkOut = Calendar.getInstance();
            checkOut.setTime(source.getCheckInDate());
            checkOut.add(Calendar.DATE, source.getNights());
            checkOutDate = checkOut.getTime();
        }

        final DateParamDirector dateParamDirector = new DateParamDirector();
        target.setDateParams(dateParamDirector.build(checkInDate, checkOutDate));
    }

    private static void mapDestination(final SearchModel source, final HotelSearchRequestParams target) {

        target.setDestinationParams(source.getDestinationData());
    }

    private static void mapRooms(final SearchModel source, final HotelSearchRequestParams target) {

        // With no rooms, neither the room list nor the room count is set on the target.
        if (source.getRooms().size() > 0) {
            List<HotelSearchRoomsParam> roomInfoList = new ArrayList<>();
            for (SearchRoomModel room : source.getRooms()) {
                // Child ages are passed only when the room has at least one child; otherwise the
                // adults-only constructor is used.
                if (room.getNumberOfChildren() > 0) {
                    roomInfoList.add(new HotelSearchRoomsParam(room.getNumberOfAdults(), room.getChildrenAges()));
                } else {
                    roomInfoList.add(new HotelSearchRoomsParam(room.getNumberOfAdults()));
                }
            }
            target.setRoomInfoList(roomInfoList);
            // The room count equals the list size, so two rooms give 2.
            target.setNr(source.getRooms().size());
        }
    }

    private static void mapFilters(final SearchModel source, final HotelSearchRequestParams target) {

        target.setFilters(source.getFilters());
    }

}
