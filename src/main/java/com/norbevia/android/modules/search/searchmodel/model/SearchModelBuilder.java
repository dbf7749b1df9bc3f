/*
 * Assembles the state of a hotel search (rooms, filters, destination, check-in and check-out
 * dates, the allowed check-in window, the sort order and the hotel-details flags) and hands it to
 * SearchModel through build(). A new builder fills in defaults in initDefaults. One constructor
 * copies an existing SearchModel, and another starts from the defaults and then overlays a last
 * viewed hotel. Dates come from a CurrentTimeProvider that is created lazily when none was
 * injected, so a custom clock must be passed to the constructor for the defaults to follow it.
 * Setters return the builder for chaining, and setNights needs the check-in date to be set
 * already.
 */
package com.norbevia.android.modules.search.searchmodel.model;

import android.content.Context;

import com.norbevia.android.modules.common.model.time.CurrentTimeProvider;
import com.norbevia.android.modules.common.model.time.CurrentTimeProviderImpl;
import com.norbevia.android.modules.hoteldetails.model.local.LastViewedHotelBean;
import com.norbevia.android.modules.search.model.DestinationParams;
import com.norbevia.android.modules.search.model.FilterParams;
import com.norbevia.android.modules.search.searchmodel.model.room.RoomModelFactory;
import com.norbevia.android.modules.search.searchmodel.model.room.SearchRoomModel;
import com.norbevia.android.modules.search.session.SearchRoomsSerializer;
import com.norbevia.android.modules.search.session.SearchStorage;
import com.norbevia.android.util.DateUtils;
import com.norbevia.android.util.ValueChecks;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SearchModelBuilder {

    private List<SearchRoomModel> rooms;
    private FilterParams filters;
    private DestinationParams destinationData;
    private Date checkInDate;
    private Date checkOutDate;
    /**
     * Earliest selectable check-in, one day before the provider's current time; the copy
     * constructor clones it from the source model instead.
     */
    private Date minimumCheckInDate;
    private Date maximumCheckInDate;
    /**
     * Set directly, or by setFromHotelDetails when a search that came from hotel details is
     * switched away from that origin.
     */
    private boolean unavailableHotelReported;
    private boolean fromHotelDetails;
    private Long unavailableHotelId;
    private String sortOrder;

    private CurrentTimeProvider timeProvider;

    /**
     * Bounds that setNights clamps to: a stay is one to 28 nights.
     */
    private static final int MIN_NUM_OF_NIGHTS = 1;
    private static final int MAX_NUM_OF_NIGHTS = 28;

    /**
     * Day offsets from the current time for the check-in window, applied in initMinimumCheckInDate
     * and initMaximumCheckInDate.
     */
    private static final int MIN_DAYS_FROM_NEXTDAY = -1;
    private static final int MAX_DAYS_FROM_NEXTDAY = 499;

    public SearchModelBuilder() {
        initDefaults();
    }

    /**
     * The provider is stored before initDefaults so that the default dates and the check-in window
     * are computed from it; a null provider falls back to CurrentTimeProviderImpl.
     */
    public SearchModelBuilder(CurrentTimeProvider timeProvider) {
        this.timeProvider = timeProvider;

        initDefaults();
    }

    public SearchModelBuilder(SearchModel searched) {
        // building from an existing search model (copies of lists, params and dates)
        rooms = new ArrayList<SearchRoomModel>(searched.getRooms());
        // The room list above is new, but the room objects in it are the same instances as in the
        // source model, so editing one room affects both.
        filters = new FilterParams(searched.getFilters());
        destinationData = new DestinationParams(searched.getDestinationData());

        // Each Date is cloned so the builder and the source model do not share mutable Date
        // instances; all four source dates must be non-null or getTime throws.
        checkInDate = new Date(searched.getCheckInDate().getTime());
        checkOutDate = new Date(searched.getCheckOutDate().getTime());

        minimumCheckInDate = new Date(searched.getMinimumCheckInDate().getTime());
        maximumCheckInDate = new Date(searched.getMaximumCheckInDate().getTime());

        unavailableHotelReported = searched.isUnavailableHotelReported();
        fromHotelDetails = searched.isFromHotelDetails();
        unavailableHotelId = searched.getUnavailableHotelId();

        sortOrder = searched.getSortOrder();
    }

    /**
     * Defaults run first so that the fields a last viewed hotel does not cover, such as filters
     * and the check-in window, keep their default values.
     */
    public SearchModelBuilder(LastViewedHotelBean lastViewedHotel) {

        this(); // start from the defaults

        applyLastViewedHotel(lastViewedHotel);
    }

    /**
     * Derives check-out as check-in plus the clamped night count: 0 or a negative value gives 1
     * night, 40 gives 28, and 5 stays 5. Throws if check-in is null, so call it after
     * setCheckInDate.
     */
    public SearchModelBuilder setNights(int nights) {
        if (checkInDate == null) {
            throw new IllegalStateException("Please set check-in date first!");
        }

        if (nights < MIN_NUM_OF_NIGHTS) {
            checkOutDate = DateUtils.addDays(checkInDate, MIN_NUM_OF_NIGHTS);
        } else if (nights > MAX_NUM_OF_NIGHTS) {
            checkOutDate = DateUtils.addDays(checkInDate, MAX_NUM_OF_NIGHTS);
        } else {
            checkOutDate = DateUtils.addDays(checkInDate, nights);
        }

        return this;
    }

    /**
     * Switching from true to false does not clear fromHotelDetails; it marks
     * unavailableHotelReported instead, and the flag stays true until clearFromHotelDetails is
     * called. Every other combination just stores the new value, e.g. false then true sets it to
     * true.
     */
    public SearchModelBuilder setFromHotelDetails(boolean fromHotelDetails) {
        if (this.fromHotelDetails && !fromHotelDetails) {
            unavailableHotelReported = true;
        } else {
            this.fromHotelDetails = fromHotelDetails;
        }
        return this;
    }

    public SearchModelBuilder clearFromHotelDetails() {
        fromHotelDetails = false;
        return this;
    }

    public SearchModelBuilder setDestinationData(DestinationParams destinationData) {
        if (destinationData == null) {
            throw new IllegalArgumentException("Destination data cannot be null!");
        }

        this.destinationData = destinationData;

        return this;
    }

    public SearchModelBuilder setFilters(FilterParams filters) {
        if (filters == null) {
            throw new IllegalArgumentException("Filter params cannot be null!");
        }

        this.filters = filters;

        return this;
    }

    /**
     * Rebuilds the rooms from SearchStorage, one room per stored index, with its adult count,
     * child count and child ages. When the stored room count is zero or negative, the loop adds
     * nothing and the current rooms are left unchanged.
     */
    public SearchModelBuilder setRoomsFromPreferences(Context context) {

        int roomCount = SearchStorage.getRoomCount(context);
        List<SearchRoomModel> result = new ArrayList<SearchRoomModel>();

        for (int index = 0; index < roomCount; index++) {
            int adultsInRoom = SearchStorage.getAdultsInRoom(context, index);
            int childrenInRoom = SearchStorage.getChildrenInRoom(context, index);
            List<Integer> childrenAges = SearchStorage.getChildrenAges(context, index);

            SearchRoomModel searchRoomModel = new SearchRoomModel(adultsInRoom, childrenInRoom);
            // setChildrenAges replaces the slots the constructor added, so the room's child count
            // ends up equal to the size of the stored ages list.
            searchRoomModel.setChildrenAges(childrenAges);

            result.add(searchRoomModel);
        }

        if (ValueChecks.isNotEmptyCollection(result)) {
            setRooms(result);
        }

        return this;
    }

    /**
     * Moves check-out to check-in plus one night when DateUtils.daysBetween reports less than one
     * day or check-out is not after check-in. For example, both dates on the same day give 0, so
     * check-out becomes the next day. Both dates must be non-null.
     */
    public SearchModelBuilder ensureCheckOutAfterCheckIn() {

        long daysBetweenOriginalCheckInAndCheckOut = DateUtils.daysBetween(checkInDate.getTime(), checkOutDate.getTime());

        if (daysBetweenOriginalCheckInAndCheckOut < 1 || !checkOutDate.after(checkInDate)) {
            checkOutDate = DateUtils.addDays(checkInDate, 1);
        }

        return this;
    }

    /**
     * Order matters here: check-in is set before setNights, which would otherwise throw, and
     * filters and destination go through their setters, which reject null.
     */
    private void initDefaults() {

        initMinimumCheckInDate();
        initMaximumCheckInDate();

        // by default set check in as today
        setCheckInDate(DateUtils.getCurrentDate(getOrCreateTimeProvider()));

        // by default one night
        setNights(MIN_NUM_OF_NIGHTS);

        initDefaultRooms();

        setFilters(new FilterParams());
        setDestinationData(new DestinationParams());
    }

    /**
     * add one room with default number of adults
     */
    private void initDefaultRooms() {
        List<SearchRoomModel> roomList = new ArrayList<SearchRoomModel>();
        RoomModelFactory roomModelFactory = new RoomModelFactory();
        // Runs once, so the default is a single room from RoomModelFactory.
        for (int i = 0; i < 1; i++) {
            roomList.add(roomModelFactory.getDefaultRoom());
        }
        rooms = roomList;
    }

    /**
     * Takes the provider's current Calendar and moves it by MIN_DAYS_FROM_NEXTDAY days, giving a
     * point one day earlier.
     */
    private void initMinimumCheckInDate() {
        Calendar calendar = getOrCreateTimeProvider().getCurrentTime();
        calendar.add(Calendar.DAY_OF_MONTH, MIN_DAYS_FROM_NEXTDAY);

        minimumCheckInDate = calendar.getTime();
    }

    private void initMaximumCheckInDate() {
        Calendar calendar = getOrCreateTimeProvider().getCurrentTime();
        calendar.add(Calendar.DAY_OF_MONTH, MAX_DAYS_FROM_NEXTDAY);

        maximumCheckInDate = calendar.getTime();
    }

    /**
     * Replaces the destination with a fresh DestinationParams that holds only the hotel and
     * destination ids, so any earlier destination fields are dropped.
     */
    private void applyLastViewedHotel(LastViewedHotelBean lastViewedHotelBean) {
        destinationData = new DestinationParams();
        destinationData.setHotelId(lastViewedHotelBean.getHotelId());
        destinationData.setDestinationId(lastViewedHotelBean.getDestinationId());

        // add rooms
        rooms = SearchRoomsSerializer.deserializeRooms(lastViewedHotelBean.getRoomsListJson());

        // add default if for some reason deserialized model is null or empty
        if (ValueChecks.isEmptyCollection(rooms)) {
            initDefaultRooms();
        }

        // set check in and check out dates
        checkInDate = new Date(DateUtils.getGmtCutoff(lastViewedHotelBean.getCheckInDate()));
        // Check-out is recomputed from the check-in date just set and the stored night count,
        // clamped to 1 to 28 nights.
        setNights(lastViewedHotelBean.getNights());
    }

    /**
     * Creates the default provider on first use, so it is built only when none was injected before
     * the first date calculation.
     */
    private CurrentTimeProvider getOrCreateTimeProvider() {
        if (timeProvider == null) {
            timeProvider = new CurrentTimeProviderImpl();
        }

        return timeProvider;
    }

    /**
     * No validation here and check-out is not adjusted; call setNights or
     * ensureCheckOutAfterCheckIn afterwards if the order of the dates matters. Passing null makes
     * a later setNights throw.
     */
    public SearchModelBuilder setCheckInDate(Date checkInDate) {
        this.checkInDate = checkInDate;

        return this;
    }

    public SearchModelBuilder setCheckOutDate(Date checkOutDate) {
        this.checkOutDate = checkOutDate;

        return this;
    }

    public SearchModelBuilder setSortOrder(String sortOption) {
        this.sortOrder = sortOption;

        return this;
    }

    public SearchModelBuilder setUnavailableHotelId(Long unavailableHotelId) {
        this.unavailableHotelId = unavailableHotelId;

        return this;
    }

    public SearchModelBuilder setUnavailableHotelReported(boolean unavailableHotelReported) {
        this.unavailableHotelReported = unavailableHotelReported;

        return this;
    }

    /**
     * Stores the list reference itself and accepts an empty list, unlike setRoomsFromPreferences,
     * which skips empty results.
     */
    public SearchModelBuilder setRooms(List<SearchRoomModel> rooms) {
        this.rooms = rooms;

        return this;
    }

    /**
     * Passes the builder itself to the SearchModel constructor; each call creates a new model.
     */
    public SearchModel build() {
        return new SearchModel(this);
    }

    public List<SearchRoomModel> getRooms() {
        return rooms;
    }

    public FilterParams getFilters() {
        return filters;
    }

    public DestinationParams getDestinationData() {
        return destinationData;
    }

    /**
     * Getters return the stored objects, including the mutable Date instances, not copies.
     */
    public Date getCheckInDate() {
        return checkInDate;
    }

    public Date getCheckOutDate() {
        return checkOutDate;
    }

    public Date getMinimumCheckInDate() {
        return minimumCheckInDate;
    }

    public Date getMaximumCheckInDate() {
        return maximumCheckInDate;
    }

    public boolean isUnavailableHotelReported() {
        return unavailableHotelReported;
    }

    public boolean isFromHotelDetails() {
        return fromHotelDetails;
    }

    public Long getUnavailableHotelId() {
        return unavailableHotelId;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    /**
     * Affects only calculations made after this call; the defaults and check-in window set in the
     * constructor are not recomputed.
     */
    public void setTimeProvider(CurrentTimeProvider timeProvider) {
        this.timeProvider = timeProvider;
    }
}
