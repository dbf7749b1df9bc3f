/*
 * Describes one sort choice for a result list, with a title, a URL and a selected flag, and can be
 * passed between Android components as a Parcel or be Java-serialized. writeToParcel and the
 * private Parcel constructor must handle title, url and selected in the same order, and CREATOR
 * calls that constructor. findSelected picks the active option from a collection, and
 * getParamValueParsedFromUrl reads the "so" query value out of the URL.
 */
package com.norbevia.android.modules.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Collection;

import org.apache.commons.lang3.ObjectUtils;

public class SortOption implements Parcelable, Serializable {


    public static final Parcelable.Creator<SortOption> CREATOR = new Parcelable.Creator<SortOption>() {

        @Override
        public SortOption createFromParcel(Parcel in) {
            return new SortOption(in);
        }

        @Override
        public SortOption[] newArray(int size) {
            return new SortOption[size];
        }
    };
    private static final String PARAM_SEPARATOR = "&";
    private String title = null;
    private String url = null;
    private Boolean selected = null;

    public SortOption() {
    }

    public SortOption(SortOption obj) {
		this.title = obj.title;
		this.url = obj.url;
		this.selected = obj.selected;
	}

    private SortOption(Parcel in) {
        title = in.readString();
        url = in.readString();
        // Any non-zero byte reads back as true, so a restored option always has a non-null
        // selected.
        selected = in.readByte() != 0x00;
    }

    @Override
    public boolean equals(Object obj) {
        final SortOption other = (SortOption) obj;
        // Two options are equal when their titles match, ignoring url and selected; hashCode
        // hashes the same title so the two stay consistent.
        return other != null ? ObjectUtils.equals(other.getTitle(), getTitle()) : false;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 0;
        // With result starting at 0, a null title hashes to 0 and any other title to 31 times its
        // String hash.
        result = prime * result + (title == null ? 0 : title.hashCode());
        return result;
    }

    /**
     * Return selected or first SortOption of the collection.
     * @param sortOptions The List of sort options to get the item from.
     * @return Selected SortOption object or first from list
     */
    public static SortOption findSelected(Collection<SortOption> sortOptions, String searchUrl) {
        SortOption foundSortOption = null;
        SortOption defaultSortOption;

        // Only Boolean.TRUE counts, so a null selected is treated as not selected, and the first
        // match in iteration order wins.
        for (SortOption sortOption : sortOptions) {
            if (Boolean.TRUE.equals(sortOption.getSelected())) {
                foundSortOption = sortOption;
                break;
            }
        }
        // When no option is selected, the first element in iteration order is used, and an empty
        // collection yields null.
        if (foundSortOption == null && !sortOptions.isEmpty()) {
            defaultSortOption = (SortOption) sortOptions.toArray()[0];
        } else {
            defaultSortOption = foundSortOption;
        }
        return defaultSortOption;
    }

    public String getParamValueParsedFromUrl() {
        // Tries "&so=" before "?so=", so "/hotels?so=price&page=2" misses the first and then finds
        // "price" after "?so=". A null URL or no match gives an empty string.
        String value = extractParam(PARAM_SEPARATOR + "so=");
        return value.length() == 0 ? extractParam("?so=") : value;
    }

    private String extractParam(String paramName) {
        final StringBuilder sb = new StringBuilder();
        if (getUrl() != null) {
            final int index = getUrl().indexOf(paramName);
            // Copies everything after the name, then cuts at the next "&" if there is one. For
            // "?so=" in "/h?so=price&page=2" the tail is "price&page=2", the "&" is at 5, and the
            // result is "price".
            if (index >= 0) {
                sb.append(getUrl().substring(index + paramName.length()));
                int separatorIndex = sb.indexOf(PARAM_SEPARATOR);
                if (separatorIndex > -1) {
                    sb.setLength(0);
                    sb.append(getUrl().substring(index + paramName.length(), index + paramName.length() + separatorIndex));
                }
            }
        }
        return sb.toString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
        // The ternary unboxes selected, so it must be set before writing or a NullPointerException
        // is thrown.
        dest.writeByte((byte) (selected ? 0x01 : 0x00));
    }

}
