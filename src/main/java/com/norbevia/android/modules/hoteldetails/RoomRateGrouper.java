/*
 * Turns a flat list of room rate details into display beans and groups them by room type.
 * groupRoomRates merges details that share an ETP id into one bean, with a pay-now detail in the
 * main slot and a pay-later one in the pay-later slot, then sorts the beans by their own ordering.
 * groupByRoomType buckets those sorted beans by the room type code of their main detail. It then
 * moves the bucket for the first input detail's room type to the front.
 */
package com.norbevia.android.modules.hoteldetails;

import com.norbevia.android.modules.hoteldetails.model.HotelRoomDetail;
import com.norbevia.android.modules.search.model.HotelRoomRateDisplayBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Class that groups rooms by roomtypecode and by etp
 */
public final class RoomRateGrouper {

    public static List<HotelRoomRateDisplayBean> groupRoomRates(List<HotelRoomDetail> roomRates) {

        List<HotelRoomRateDisplayBean> result = new ArrayList<HotelRoomRateDisplayBean>();

        // group room rates by etp
        Map<String, HotelRoomRateDisplayBean> roomRateMap = new HashMap<String, HotelRoomRateDisplayBean>();

        // Trace for one ETP id: a pay-later detail L followed by a pay-now detail N gives a bean
        // with main N and pay-later L. N followed by L gives the same bean.
        for (HotelRoomDetail roomRate : roomRates) {

            if (roomRateMap.containsKey(roomRate.getIdforETP())) {

                // A later pay-later detail always takes the pay-later slot, replacing any earlier
                // one.
                if (!roomRate.isPayNow()) {
                    roomRateMap.get(roomRate.getIdforETP()).setPayLaterRoomDetail(roomRate);
                } else {
                    HotelRoomDetail existingRoomDetail = roomRateMap.get(roomRate.getIdforETP()).getRoomDetail();
                    // When the main slot already holds a pay-now detail, the first one seen is
                    // kept and this one is skipped.
                    if (existingRoomDetail != null && existingRoomDetail.isPayNow()) {
                        continue;
                    }
                    // if we've added the PNL room first
                    roomRateMap.get(roomRate.getIdforETP()).setRoomDetail(roomRate);
                    // The pay-later detail displaced from the main slot moves to the pay-later
                    // slot, so it stays in the bean.
                    roomRateMap.get(roomRate.getIdforETP()).setPayLaterRoomDetail(existingRoomDetail);
                }

            } else {
                HotelRoomRateDisplayBean hotelRoomRateDisplayBean = new HotelRoomRateDisplayBean();
                hotelRoomRateDisplayBean.setRoomDetail(roomRate);

                // The first detail seen for an ETP id becomes the main detail, whether or not it
                // is pay now.
                roomRateMap.put(roomRate.getIdforETP(), hotelRoomRateDisplayBean);
            }
        }

        result.addAll(roomRateMap.values());

        // HashMap values come out in no defined order, so this sort by the bean's natural ordering
        // is what fixes the result order.
        Collections.sort(result);

        return result;
    }

    // keeps the room types in the order of the response
    public static Map<String, List<HotelRoomRateDisplayBean>> groupByRoomType(List<HotelRoomDetail> roomRates) {

        List<HotelRoomRateDisplayBean> composedRoomRateList = groupRoomRates(roomRates);
        Map<String, List<HotelRoomRateDisplayBean>> groupedRoomRates = new LinkedHashMap<String, List<HotelRoomRateDisplayBean>>();

        for (HotelRoomRateDisplayBean hotelRoomDisplay : composedRoomRateList) {
            String roomTypeCode = hotelRoomDisplay.getRoomDetail().getRoomTypeCode();

            // Buckets are created in the order their first bean appears in the sorted list.
            if (groupedRoomRates.containsKey(roomTypeCode)) {
                groupedRoomRates.get(roomTypeCode).add(hotelRoomDisplay);
            } else {
                List<HotelRoomRateDisplayBean> roomRateList = new ArrayList<HotelRoomRateDisplayBean>();
                roomRateList.add(hotelRoomDisplay);
                groupedRoomRates.put(roomTypeCode, roomRateList);
            }
        }

        // Needs a non-empty input, since the first raw detail decides which room type leads.
        groupedRoomRates = reorderByRoomType(groupedRoomRates, roomRates.get(0));

        return groupedRoomRates;
    }

    // puts the room type of the first room detail first
    private static Map<String, List<HotelRoomRateDisplayBean>> reorderByRoomType(Map<String, List<HotelRoomRateDisplayBean>> groupedRoomRates,
            HotelRoomDetail firstRoomDetail) {
        Map<String, List<HotelRoomRateDisplayBean>> roomTypeOrderedList = new LinkedHashMap<String, List<HotelRoomRateDisplayBean>>();

        for (Entry<String, List<HotelRoomRateDisplayBean>> roomRates : groupedRoomRates.entrySet()) {
            if (roomRates.getKey().equals(firstRoomDetail.getRoomTypeCode())) {
                moveEntry(groupedRoomRates, roomTypeOrderedList, roomRates);
                // The loop must stop here: moveEntry removed an entry from the map being iterated,
                // and advancing the iterator would throw ConcurrentModificationException.
                break;
            }
        }

        return roomTypeOrderedList;
    }

    private static void moveEntry(Map<String, List<HotelRoomRateDisplayBean>> groupedRoomRates,
            Map<String, List<HotelRoomRateDisplayBean>> roomTypeOrderedList, Entry<String, List<HotelRoomRateDisplayBean>> roomRates) {
        // The chosen entry goes in first, then putAll appends the remaining entries in their
        // existing LinkedHashMap order. The remove also changes the caller's map.
        roomTypeOrderedList.put(roomRates.getKey(), roomRates.getValue());
        groupedRoomRates.remove(roomRates.getKey());
        roomTypeOrderedList.putAll(groupedRoomRates);
    }
}
