/*
 * Immutable set of inputs for the property details page: a hotel id plus a search model, search
 * form history and error handler, all able to pass through an Android Parcel. Instances come
 * either from the Builder or from CREATOR reading a parcel. writeToParcel and the Parcel
 * constructor must handle the fields in the same order.
 */
package com.norbevia.android.modules.hotel.details.presenter.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.norbevia.android.modules.hotel.details.common.error.PDPErrorHandler;
import com.norbevia.android.modules.search.form.common.history.SearchFormHistory;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;

public final class PropertyDetailsPageParams implements Parcelable {

    /**
     * Stays 0 when setHotelId was never called on the Builder, and the three object fields then
     * default to null.
     */
    private final long hotelId;
    private final SearchModel searchModel;
    private final SearchFormHistory searchFormHistory;
    private final PDPErrorHandler errorHandler;

    private PropertyDetailsPageParams(Builder builder) {
        hotelId = builder.hotelId;
        searchModel = builder.searchModel;
        searchFormHistory = builder.searchFormHistory;
        errorHandler = builder.errorHandler;
    }

    /**
     * Reads in the exact order writeToParcel writes, the long first and then the three
     * parcelables, each with its own class's loader so that class can be found.
     */
    public PropertyDetailsPageParams(Parcel in) {
        hotelId = in.readLong();
        searchModel = in.readParcelable(SearchModel.class.getClassLoader());
        searchFormHistory = in.readParcelable(SearchFormHistory.class.getClassLoader());
        errorHandler = in.readParcelable(PDPErrorHandler.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Returning 0 declares no special objects, such as file descriptors, in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeLong(hotelId);
        // writeParcelable accepts null, and the matching readParcelable then gives back null.
        dest.writeParcelable(searchModel, i);
        dest.writeParcelable(searchFormHistory, i);
        dest.writeParcelable(errorHandler, i);
    }

    /**
     * Android uses this static CREATOR to rebuild single instances and arrays when unmarshalling.
     */
    public static final Creator<PropertyDetailsPageParams> CREATOR = new Creator<PropertyDetailsPageParams>() {
        @Override
        public PropertyDetailsPageParams createFromParcel(Parcel in) {
            return new PropertyDetailsPageParams(in);
        }

        @Override
        public PropertyDetailsPageParams[] newArray(int size) {
            return new PropertyDetailsPageParams[size];
        }
    };

    public long getHotelId() {
        return hotelId;
    }

    public SearchModel getSearchModel() {
        return searchModel;
    }

    public SearchFormHistory getSearchFormHistory() {
        return searchFormHistory;
    }

    public PDPErrorHandler getErrorHandler() {
        return errorHandler;
    }

    public static class Builder {

        private long hotelId;
        private SearchModel searchModel;
        private SearchFormHistory searchFormHistory;
        private PDPErrorHandler errorHandler;

        public Builder setHotelId(long hotelId) {
            this.hotelId = hotelId;
            return this;
        }

        public Builder setSearchModel(SearchModel searchModel) {
            this.searchModel = searchModel;
            return this;
        }

        public Builder setSearchFormHistory(SearchFormHistory searchFormHistory) {
            this.searchFormHistory = searchFormHistory;
            return this;
        }

        public Builder setErrorHandler(PDPErrorHandler errorHandler) {
            this.errorHandler = errorHandler;
            return this;
        }

        /**
         * Each build call makes a new params object from the Builder's current values, so one
         * Builder can produce several.
         */
        public PropertyDetailsPageParams build() {
            return new PropertyDetailsPageParams(this);
        }
    }
}
