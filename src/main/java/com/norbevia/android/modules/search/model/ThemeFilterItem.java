/*
 * Adds a nullable theme flag to the filter value; the flag is parceled after the base fields and
 * is part of equality and hashing. copy calls copyTheme, so code that copies through the base type
 * still gets a ThemeFilterItem that keeps its flag.
 */
package com.norbevia.android.modules.search.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A filter item of the themes list; theme tells a theme (sent as "ted") from a type (sent as
 * "tid").
 */
public class ThemeFilterItem extends SimpleFilterItem {

    public static final Parcelable.Creator<ThemeFilterItem> CREATOR = new Parcelable.Creator<ThemeFilterItem>() {

        @Override
        public ThemeFilterItem createFromParcel(Parcel in) {
            return new ThemeFilterItem(in);
        }

        @Override
        public ThemeFilterItem[] newArray(int size) {
            return new ThemeFilterItem[size];
        }
    };

    private Boolean theme;

    public ThemeFilterItem() {
    }

    public ThemeFilterItem(ThemeFilterItem item) {
        super(item);
        this.theme = item.theme;
    }

    /**
     * super reads id, title and checked first, so the flag is read last, in the same order
     * writeToParcel writes it.
     */
    protected ThemeFilterItem(Parcel in) {
        super(in);
        this.theme = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(theme);
    }

    public ThemeFilterItem copyTheme() {
        return new ThemeFilterItem(this);
    }

    @Override
    public SimpleFilterItem copy() {
        return copyTheme();
    }

    public Boolean getTheme() {
        return theme;
    }

    public void setTheme(Boolean theme) {
        this.theme = theme;
    }

    @Override
    public int hashCode() {
        // Adds the flag to the base hash, with null counting as 0.
        return 31 * super.hashCode() + ((theme == null) ? 0 : theme.hashCode());
    }

    @Override
    public boolean equals(Object obj) {
        // The base check already rejects any other class, so the cast below cannot fail.
        if (!super.equals(obj)) {
            return false;
        }
        ThemeFilterItem other = (ThemeFilterItem) obj;
        return theme == null ? other.theme == null : theme.equals(other.theme);
    }
}
