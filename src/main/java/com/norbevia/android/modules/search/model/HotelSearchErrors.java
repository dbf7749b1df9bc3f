/*
 * A serializable container with one list per kind of error: search-call codes, form codes, and
 * message strings for the whole search, the arrival date, the departure date and the destination
 * name, plus one untyped internal server error value. Callers set and read each field on its own;
 * nothing here merges them or checks them against each other.
 */
package com.norbevia.android.modules.search.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The errors of a hotel search reply, and those found before the search is sent.
 */
public class HotelSearchErrors implements Serializable {

    /**
     * Only this list starts as an empty ArrayList, so getSearchError gives an empty list until it
     * is replaced. The other lists start null and must be null-checked before iterating.
     */
    private List<HotelSearchErrorCode> searchError = new ArrayList<>();
    private List<HotelSearchFormErrorCode> searchFormError;
    private List<String> globalError;
    private List<String> arrivalDateError;
    private List<String> departureDateError;
    private List<String> destinationNameError;
    /**
     * Typed as Object, so this holder assumes no structure for that error.
     */
    private Object internalServerError;

    public List<HotelSearchErrorCode> getSearchError() {
        return searchError;
    }

    public void setSearchError(List<HotelSearchErrorCode> searchError) {
        this.searchError = searchError;
    }

    public List<HotelSearchFormErrorCode> getSearchFormError() {
        return searchFormError;
    }

    public void setSearchFormError(List<HotelSearchFormErrorCode> searchFormError) {
        this.searchFormError = searchFormError;
    }

    public List<String> getGlobalError() {
        return globalError;
    }

    public void setGlobalError(List<String> globalError) {
        this.globalError = globalError;
    }

    public List<String> getArrivalDateError() {
        return arrivalDateError;
    }

    public void setArrivalDateError(List<String> arrivalDateError) {
        this.arrivalDateError = arrivalDateError;
    }

    public List<String> getDepartureDateError() {
        return departureDateError;
    }

    public void setDepartureDateError(List<String> departureDateError) {
        this.departureDateError = departureDateError;
    }

    public List<String> getDestinationNameError() {
        return destinationNameError;
    }

    public void setDestinationNameError(List<String> destinationNameError) {
        this.destinationNameError = destinationNameError;
    }

    public Object getInternalServerError() {
        return internalServerError;
    }

    public void setInternalServerError(Object internalServerError) {
        this.internalServerError = internalServerError;
    }
}
