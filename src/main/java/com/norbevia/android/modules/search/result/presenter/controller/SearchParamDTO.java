/*
 * Parcelable holder for the parameters of one search results screen: the search model, form
 * history, entry point, location source, late night check-in method, two flags and an optional
 * count. It crosses Android component boundaries through CREATOR, which rebuilds it with the
 * protected Parcel constructor. writeToParcel and that constructor must handle fields in the same
 * order and encoding, because a Parcel is read back in sequence without field names.
 */
package com.norbevia.android.modules.search.result.presenter.controller;

import android.os.Parcel;
import android.os.Parcelable;

import com.norbevia.android.modules.common.model.checkin.LateNightCheckInMethod;
import com.norbevia.android.modules.search.form.common.history.SearchFormHistory;
import com.norbevia.android.modules.search.searchmodel.type.LocationSource;
import com.norbevia.android.modules.search.searchmodel.type.SearchEntryPoint;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;

public class SearchParamDTO implements Parcelable {

    private SearchModel searchModel;
    private SearchFormHistory formHistory;
    private boolean enabled;
    private LateNightCheckInMethod lateNightCheckInMethod;
    private SearchEntryPoint searchType;
    private boolean flagged;
    private LocationSource locationOption;
    private Integer count;

    /**
     * Sets four fields. enabled and flagged start false, and the check-in method and count start
     * null.
     */
    public SearchParamDTO(SearchFormHistory fromHistory, SearchModel searchModel, SearchEntryPoint searchType, LocationSource locationOption) {
        this.formHistory = fromHistory;
        this.searchModel = searchModel;
        this.searchType = searchType;
        this.locationOption = locationOption;
    }

    protected SearchParamDTO(Parcel in) {
        formHistory = in.readParcelable(SearchFormHistory.class.getClassLoader());
        searchModel = in.readParcelable(SearchModel.class.getClassLoader());
        // Booleans travel as one byte, 1 for true and 0 for false. Any nonzero byte reads back as
        // true.
        enabled = in.readByte() != 0;
        int entryTypeIndex = in.readInt();
        // Enums are stored by ordinal, with -1 for null. For example, an ordinal of 2 maps to the
        // third declared constant, so reordering an enum changes what stored values mean.
        searchType = entryTypeIndex == -1 ? null : SearchEntryPoint.values()[entryTypeIndex];
        int checkinIndex = in.readInt();
        lateNightCheckInMethod = checkinIndex == -1 ? null : LateNightCheckInMethod.values()[checkinIndex];
        flagged = in.readByte() != 0;
        int sourceIndex = in.readInt();
        locationOption = sourceIndex == -1 ? null : LocationSource.values()[sourceIndex];
        // count is set only when a byte of 1 comes before its int. Any other byte leaves it null.
        count = in.readByte() == 1 ? in.readInt() : null;
    }

    public LocationSource getLocationOption() {
        return locationOption;
    }

    public void setLocationOption(LocationSource locationOption) {
        this.locationOption = locationOption;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public SearchEntryPoint getSearchType() {
        return searchType;
    }

    public void setFormHistory(SearchFormHistory formHistory) {
        this.formHistory = formHistory;
    }

    public void setSearchModel(SearchModel searchModel) {
        this.searchModel = searchModel;
    }

    public SearchFormHistory getFormHistory() {
        return formHistory;
    }

    public SearchModel getSearchModel() {
        return searchModel;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public LateNightCheckInMethod getLateNightCheckInMethod() {
        return lateNightCheckInMethod;
    }

    public void setLateNightCheckInMethod(final LateNightCheckInMethod lateNightCheckInMethod) {
        this.lateNightCheckInMethod = lateNightCheckInMethod;
    }

    @Override
    public int describeContents() {
        // Zero means the contents carry no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nested parcelables are written first, with flags 0, in the order the Parcel constructor
        // reads them.
        dest.writeParcelable(formHistory, 0);
        dest.writeParcelable(searchModel, 0);
        dest.writeByte(booleanToByte(enabled));
        dest.writeInt(searchType == null ? -1 : searchType.ordinal());
        dest.writeInt(lateNightCheckInMethod == null ? -1 : lateNightCheckInMethod.ordinal());
        dest.writeByte(booleanToByte(flagged));
        dest.writeInt(locationOption == null ? -1 : locationOption.ordinal());
        // A null count is written as -1.
        dest.writeInt(count != null ? count : -1);
    }

    private byte booleanToByte(boolean value) {
        return (byte) (value ? 1 : 0);
    }

    /**
     * Android looks up this static field by name to rebuild instances. newArray supplies typed
     * arrays when arrays of this class are read.
     */
    public static final Creator<SearchParamDTO> CREATOR = new Creator<SearchParamDTO>() {
        @Override
        public SearchParamDTO createFromParcel(Parcel in) {
            return new SearchParamDTO(in);
        }

        @Override
        public SearchParamDTO[] newArray(int size) {
            return new SearchParamDTO[size];
        }
    };
}
