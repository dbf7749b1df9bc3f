/*
 * Keeps the search form's last input in app preferences: destination text, check-in date as epoch
 * milliseconds, number of nights, and the room list as one serialized string. The room getters
 * read and deserialize the whole list on every call. When nothing usable is stored they fall back
 * to one room, two adults, no children and no ages. Each setter and its matching getter share a
 * preference key.
 */
package com.norbevia.android.modules.search.session;

import android.content.Context;

import com.norbevia.android.storage.preference.AppPreferences;
import com.norbevia.android.util.DeviceUtils;
import com.norbevia.android.util.ValueChecks;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.search.searchmodel.model.room.SearchRoomModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Stores the search-specific user input.
 */
public final class SearchStorage {

    /**
     * Gets the check-in date. If none was set, null is returned.
     * If it is in the past, then the current date is retrieved.
     */
    public static Date getCheckInDate(Context ctx) {
        // Long.MIN_VALUE marks that no check-in date has been saved, and the method then returns
        // null.
        long time = AppPreferences.getInstance().getLong(AppPreferences.PreferenceKey.CHECK_IN_DATE, ctx, Long.MIN_VALUE);
        Date date = null;

        if (time != Long.MIN_VALUE) {
            date = new Date(time);
            if (date.before(new Date())) {
                // check in date is in the past, change it to now
                Calendar calendar = Calendar.getInstance();
                // The replacement is the current moment, time of day included, not midnight.
                calendar.setTime(new Date());
                calendar.add(Calendar.DAY_OF_MONTH, 0);
                date = calendar.getTime();
            }
        }

        return date;
    }

    public static void setDestinationText(Context ctx, String destinationText) {
        AppPreferences.getInstance().putString(AppPreferences.PreferenceKey.DESTINATION_TEXT, destinationText, ctx);
    }

    public static String getDestinationText(Context ctx) {
        return AppPreferences.getInstance().getString(AppPreferences.PreferenceKey.DESTINATION_TEXT, ctx);
    }

    public static void setCheckInDate(Context ctx, Date date) {
        AppPreferences.getInstance().putLong(AppPreferences.PreferenceKey.CHECK_IN_DATE, date.getTime(), ctx);
    }

    public static Integer getNumberOfNights(Context ctx) {
        int defaultNumberOfNights = 1;
        if (DeviceUtils.isTabletUi(ctx)) {
            defaultNumberOfNights = 2;
        }
        // When no value is stored, tablet layouts default to two nights and other layouts to one.
        return AppPreferences.getInstance().getInt(AppPreferences.PreferenceKey.NUMBER_OF_NIGHTS, ctx, defaultNumberOfNights);
    }

    public static void setNumberOfNights(Context ctx, int numberOfNights) {
        AppPreferences.getInstance().putInt(AppPreferences.PreferenceKey.NUMBER_OF_NIGHTS, numberOfNights, ctx);
    }

    public static int getRoomCount(Context ctx) {
        String serializedRooms = AppPreferences.getInstance().getString(AppPreferences.PreferenceKey.ROOMS_LIST_SERIALIZED, ctx);
        // Stays one room when nothing is stored or the stored list is empty.
        int roomCount = 1;
        if (ValueChecks.isNotBlankText(serializedRooms)) {
            List<SearchRoomModel> rooms = SearchRoomsSerializer.deserializeRooms(serializedRooms);
            if (ValueChecks.isNotEmptyCollection(rooms)) {
                roomCount = rooms.size();
            }
        }
        return roomCount;
    }

    public static int getAdultsInRoom(Context ctx, int roomIndex) {
        String serializedRooms = AppPreferences.getInstance().getString(AppPreferences.PreferenceKey.ROOMS_LIST_SERIALIZED, ctx);
        int numberOfAdults = 2;
        if (ValueChecks.isNotBlankText(serializedRooms)) {
            List<SearchRoomModel> rooms = SearchRoomsSerializer.deserializeRooms(serializedRooms);
            if (ValueChecks.isNotEmptyCollection(rooms)) {
                // roomIndex must be within the stored list, because it is not range-checked here.
                numberOfAdults = rooms.get(roomIndex).getNumberOfAdults();
            }
        }
        return numberOfAdults;
    }

    public static int getChildrenInRoom(Context ctx, int roomIndex) {
        String serializedRooms = AppPreferences.getInstance().getString(AppPreferences.PreferenceKey.ROOMS_LIST_SERIALIZED, ctx);
        int numberOfChildren = 0;
        if (ValueChecks.isNotBlankText(serializedRooms)) {
            List<SearchRoomModel> rooms = SearchRoomsSerializer.deserializeRooms(serializedRooms);
            if (ValueChecks.isNotEmptyCollection(rooms)) {
                numberOfChildren = rooms.get(roomIndex).getNumberOfChildren();
            }
        }
        return numberOfChildren;
    }

    public static List<Integer> getChildrenAges(Context context, int roomIndex) {
        String serializedRooms = AppPreferences.getInstance().getString(AppPreferences.PreferenceKey.ROOMS_LIST_SERIALIZED, context);
        List<Integer> childrenAges = new ArrayList<>();
        if (ValueChecks.isNotBlankText(serializedRooms)) {
            List<SearchRoomModel> rooms = SearchRoomsSerializer.deserializeRooms(serializedRooms);
            if (ValueChecks.isNotEmptyCollection(rooms)) {

                // Returns the list held by the deserialized room. Without stored rooms, a new
                // empty list comes back.
                childrenAges = rooms.get(roomIndex).getChildrenAges();
            }
        }
        return childrenAges;
    }

    public static void setRooms(Context ctx, SearchModel hotelSearchRequest) {
        // Overwrites the whole stored room list with the serialized rooms of the given model.
        AppPreferences.getInstance().putString(AppPreferences.PreferenceKey.ROOMS_LIST_SERIALIZED, SearchRoomsSerializer.serializeRooms(hotelSearchRequest.getRooms()), ctx);
    }
}
