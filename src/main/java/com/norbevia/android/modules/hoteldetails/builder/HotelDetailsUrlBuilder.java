/*
 * Turns a hotel-details request into the URL query string that HotelDetailsService sends with its
 * GET request. resolve writes the sections in a fixed order: hotel id, then check-in, then
 * check-out, then rooms. Each helper appends to one shared StringBuilder and adds a leading '&'
 * only when the builder already holds text, so the string never starts with '&', whichever
 * sections are skipped. A section whose inputs are missing is left out rather than written empty.
 */
package com.norbevia.android.modules.hoteldetails.builder;

import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.resolver.ValueResolver;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsParams;
import com.norbevia.android.modules.search.model.DateParams;
import com.norbevia.android.modules.search.model.HotelSearchRoomsParam;
import com.norbevia.android.util.ValueChecks;

import java.util.List;

public class HotelDetailsUrlBuilder implements ValueResolver<HotelDetailsParams> {

    /**
     * The request and its search params must be non-null because both are dereferenced here, while
     * the date params and the room list may be null and then just drop their sections. Example:
     * hotel id 42, no dates and one room of 2 adults give
     * hotelId=42&roomno=1&rooms[0].numberOfAdults=2.
     */
    @Override
    public String resolve(String pAppend, HotelDetailsParams pHotelDetailsRequest) {
        StringBuilder urlB = new StringBuilder();
        appendHotelId(urlB, pHotelDetailsRequest.getHotelId());
        appendCheckInParams(urlB, pHotelDetailsRequest.getSearchParams().getDateParams());
        appendCheckOutParams(urlB, pHotelDetailsRequest.getSearchParams().getDateParams());
        appendRoomParams(urlB, pHotelDetailsRequest.getSearchParams().getRoomInfoList());
        
        Logger.infoFormatted("HotelDetailsURLBuilderCommand", "HotelDetails URL: %s", urlB.toString());
        
        return urlB.toString();
    }

    /**
     * Writes roomno as the room count. Then, for each room index, it writes the adult count and,
     * when the room has children, children[i] with the size of the age list plus one childrenAges
     * entry per non-null age, keeping that age's own index. Example: one room with 1 adult and
     * ages [5, null] gives
     * roomno=1&rooms[0].numberOfAdults=1&children[0]=2&rooms[0].childrenAges[0]=5, so the count
     * includes the null age while its entry is skipped.
     */
    private void appendRoomParams(StringBuilder pUrlB, List<HotelSearchRoomsParam> roomInfoList) {
        if (!ValueChecks.isEmptyCollection(roomInfoList)) {
            Integer numberOfRooms = roomInfoList.size();
            pUrlB.append(pUrlB.length() > 0 ? "&" : "").append("roomno=" + numberOfRooms.toString());

            for (int roomNumber = 0; roomNumber < roomInfoList.size(); roomNumber++) {
                pUrlB.append("&").append("rooms").append("[").append(roomNumber).append("]").append(".")
                        .append("numberOfAdults=").append(roomInfoList.get(roomNumber).getNumberOfAdults());
                
                if (!ValueChecks.isEmptyCollection(roomInfoList.get(roomNumber).getChildrenAges())) {
                    Integer numberOfChildren = roomInfoList.get(roomNumber).getChildrenAges().size();
                    pUrlB.append("&").append("children").append("[").append(roomNumber).append("]=")
                            .append(numberOfChildren.toString());

                    for (int childAgeIndex = 0; childAgeIndex < roomInfoList.get(roomNumber).getChildrenAges().size(); childAgeIndex++) {
                        Integer childAge = roomInfoList.get(roomNumber).getChildrenAges().get(childAgeIndex);
                        if (childAge != null) {
                            pUrlB.append("&").append("rooms").append("[").append(roomNumber).append("]").append(".")
                                    .append("childrenAges").append("[").append(childAgeIndex).append("]=")
                                    .append(childAge.toString());
                        }
                    }
                }
            }
        }
    }

    private void appendCheckOutParams(StringBuilder pUrlB, DateParams dateParams) {
        if ((dateParams != null) && (dateParams.getDayInMonthCheckOut() != null) && (dateParams.getMonthCheckOut() != null) && (dateParams.getYearCheckOut() != null)) {
            // %7C is the URL-encoded '|' joining year and month. Check-out, like check-in, is
            // written only when day, month and year are set.
            pUrlB.append(pUrlB.length() > 0 ? "&" : "").append("ymCheckOut=")
                    .append(dateParams.getYearCheckOut()).append("%7C").append(dateParams.getMonthCheckOut());
            // The day goes in its own parameter after the year-month pair, so year Y, month M and
            // day D read ymCheckOut=Y%7CM&dayInMonthCheckOut=D. The '&' here needs no length check
            // because the pair was just written.
            pUrlB.append("&").append("dayInMonthCheckOut=").append(dateParams.getDayInMonthCheckOut());
        }
    }

    /**
     * Same shape as the check-out section, and resolve runs it first, so check-in always comes
     * before check-out in the query. If the day, month or year is null, both check-in parameters
     * are dropped.
     */
    private void appendCheckInParams(StringBuilder pUrlB, DateParams dateParams) {
        if ((dateParams != null) && (dateParams.getDayInMonthCheckIn() != null) && (dateParams.getMonthCheckIn() != null) && (dateParams.getYearCheckIn() != null)) {
            pUrlB.append(pUrlB.length() > 0 ? "&" : "").append("ymCheckIn=")
                    .append(dateParams.getYearCheckIn()).append("%7C").append(dateParams.getMonthCheckIn());
            pUrlB.append("&").append("dayInMonthCheckIn=").append(dateParams.getDayInMonthCheckIn());
        }
    }

    /**
     * resolve writes the hotel id first, so the length check normally adds no '&'. A null id
     * leaves the builder empty, and the next section then starts without '&'.
     */
    private void appendHotelId(StringBuilder urlB, Long hotelId) {
        if (ValueChecks.isNotNull(hotelId)) {
            urlB.append(urlB.length() > 0 ? "&" : "").append("hotelId=").append(hotelId.toString());
        }
    }

}
