/*
 * Bundles a search result, the search model that produced it and the search form history into one
 * Parcelable, so the three travel together between screens. The result is written as a
 * Serializable and the other two as Parcelables. The parcel constructor reads them back in the
 * same order. All three fields start as null and are set through setters.
 */
package com.norbevia.android.modules.search.result.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.norbevia.android.modules.search.form.common.history.SearchFormHistory;
import com.norbevia.android.modules.search.model.HotelSearchResult;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;

/**
 * What the result screen shows: the search result, the search model it was made for and the
 * search form history to go back to.
 */
public class SearchResultModel implements Parcelable {

    public static final Creator<SearchResultModel> CREATOR = new Creator<SearchResultModel>() {
        @Override
        public SearchResultModel createFromParcel(Parcel source) {
            return new SearchResultModel(source);
        }

        @Override
        public SearchResultModel[] newArray(int size) {
            return new SearchResultModel[size];
        }
    };

    private HotelSearchResult searchResult;
    private SearchModel searchParams;
    private SearchFormHistory searchFormHistory;

    public SearchResultModel() {
    }

    /**
     * Reads must follow writeToParcel's order: result, search model, then form history. Each
     * Parcelable is loaded with its own class loader.
     */
    SearchResultModel(Parcel in) {
        this.searchResult = (HotelSearchResult) in.readSerializable();
        this.searchParams = in.readParcelable(SearchModel.class.getClassLoader());
        this.searchFormHistory = in.readParcelable(SearchFormHistory.class.getClassLoader());
    }

    public HotelSearchResult getSearchResult() {
        return searchResult;
    }

    public void setSearchResult(HotelSearchResult searchResult) {
        this.searchResult = searchResult;
    }

    public SearchModel getSearchParams() {
        return searchParams;
    }

    public void setSearchParams(SearchModel searchParams) {
        this.searchParams = searchParams;
    }

    public SearchFormHistory getSearchFormHistory() {
        return searchFormHistory;
    }

    public void setSearchFormHistory(SearchFormHistory searchFormHistory) {
        this.searchFormHistory = searchFormHistory;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Either Parcelable may be null; writeParcelable records the null, so the reader gets null
        // back.
        out.writeSerializable(searchResult);
        out.writeParcelable(searchParams, flags);
        out.writeParcelable(searchFormHistory, flags);
    }
}
