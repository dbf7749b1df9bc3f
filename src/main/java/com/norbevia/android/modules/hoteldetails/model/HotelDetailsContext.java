/*
 * Holds the hotel-details screen's working state as one Serializable object: the fetched
 * HotelDetailsRemoteResult, the room and display bean the user picked, list position, paging data
 * and two boolean flags. Its one computed query, hasRoomsWithPrice, walks hotelDetails, then room
 * rates, then room details, so it answers false until setHotelDetails has been given a result that
 * carries room rates.
 */
package com.norbevia.android.modules.hoteldetails.model;

import com.norbevia.android.modules.loyalty.promo.HotelPromoChecker;
import com.norbevia.android.modules.search.model.HotelRoomRateDisplayBean;

import java.io.Serializable;
import java.util.List;

public class HotelDetailsContext implements Serializable {

    private boolean chosenInAutosuggestList;
    private HotelDetailsRemoteResult hotelDetails;
    private HotelRoomDetail selectedHotelRoomDetail;
    private HotelRoomRateDisplayBean selectedDisplayBean;
    private Integer position;
    private Integer pageNumberForOmniture;
    private boolean onBookButtonClicked;

    /**
     * Returns true at the first room whose price HotelPromoChecker.hasRoomPromo accepts. It
     * returns false when no room passes, when the room list is empty or when the rates chain is
     * missing. Each room's price is passed as it is, so a null price reaches the checker.
     */
    public boolean hasRoomsWithPrice() {
        if(hasRoomRates()) {
            for (HotelRoomDetail roomDetail: getRoomDetails()){
                if (HotelPromoChecker.hasRoomPromo(roomDetail.getRoomPrice())){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Null-checks every link of the chain, from hotel details to room rates to room details, so
     * that getRoomDetails can then walk it without checks.
     */
    private boolean hasRoomRates() {
        return getHotelDetails() != null && getHotelDetails().getRoomRates() != null
                && getHotelDetails().getRoomRates().getRoomDetails() != null;
    }

    /**
     * Dereferences the chain without checks, so call it only after hasRoomRates has returned true.
     */
    private List<HotelRoomDetail> getRoomDetails() {
        return getHotelDetails().getRoomRates().getRoomDetails();
    }

    public HotelDetailsRemoteResult getHotelDetails() {
        return hotelDetails;
    }
    public void setHotelDetails(HotelDetailsRemoteResult hotelDetails) {
        this.hotelDetails = hotelDetails;
    }
    public HotelRoomDetail getSelectedHotelRoomDetail() {
        return selectedHotelRoomDetail;
    }
    public void setSelectedHotelRoomDetail(HotelRoomDetail selectedHotelRoomDetail) {
        this.selectedHotelRoomDetail = selectedHotelRoomDetail;
    }
    public HotelRoomRateDisplayBean getSelectedDisplayBean() {
        return selectedDisplayBean;
    }
    public void setSelectedDisplayBean(HotelRoomRateDisplayBean pSelectedDisplayBean) {
        this.selectedDisplayBean = pSelectedDisplayBean;
    }
    public Integer getPosition() {
        return position;
    }
    public void setPosition(Integer pPosition) {
        this.position = pPosition;
    }
    public boolean isChosenInAutosuggestList() {
        return chosenInAutosuggestList;
    }
    public void setChosenInAutosuggestList(boolean chosenInAutosuggestList) {
        this.chosenInAutosuggestList = chosenInAutosuggestList;
    }
    public Integer getPageNumberForOmniture() {
        return pageNumberForOmniture;
    }
    public void setPageNumberForOmniture(Integer pageNumberForOmniture) {
        this.pageNumberForOmniture = pageNumberForOmniture;
    }
    public void setOnBookButtonClicked(boolean onBookButtonClicked) {
        this.onBookButtonClicked = onBookButtonClicked;
    }
}
