/*
 * A filter value with a nullable id, a title and a checked flag that can travel as a Java
 * serializable object or through an Android Parcel. CREATOR rebuilds items by calling the parcel
 * constructor, which reads the fields in the order writeToParcel writes them: id, title, then
 * checked. copy and the copy constructor give a separate item that can be toggled without changing
 * the source. equals and hashCode compare id, title and checked together.
 */
package com.norbevia.android.modules.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One selectable filter value of a search result (neighbourhood, landmark, accommodation type,
 * amenity): its id, the title shown and whether it is checked.
 */
public class SimpleFilterItem implements Serializable, Parcelable {

    public static final Parcelable.Creator<SimpleFilterItem> CREATOR = new Parcelable.Creator<SimpleFilterItem>() {

        @Override
        public SimpleFilterItem createFromParcel(Parcel in) {
            return new SimpleFilterItem(in);
        }

        @Override
        public SimpleFilterItem[] newArray(int size) {
            return new SimpleFilterItem[size];
        }
    };

    private Long id;
    private String title;
    private boolean checked;

    public SimpleFilterItem() {
    }

    public SimpleFilterItem(SimpleFilterItem item) {
        this.id = item.id;
        this.title = item.title;
        this.checked = item.checked;
    }

    /**
     * Reads must follow writeToParcel's order exactly; checked comes back true for any nonzero
     * byte.
     */
    protected SimpleFilterItem(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.title = in.readString();
        this.checked = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps a null id as null; checked is written as one byte, 1 or 0.
        dest.writeValue(id);
        dest.writeString(title);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    /**
     * ThemeFilterItem overrides this so that a copy keeps its own type.
     */
    public SimpleFilterItem copy() {
        return new SimpleFilterItem(this);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        result = prime * result + ((title == null) ? 0 : title.hashCode());
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        result = prime * result + (checked ? 1231 : 1237);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // getClass is used rather than instanceof, so a SimpleFilterItem never equals a
        // ThemeFilterItem with the same fields.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SimpleFilterItem other = (SimpleFilterItem) obj;
        return checked == other.checked && (id == null ? other.id == null : id.equals(other.id))
                && (title == null ? other.title == null : title.equals(other.title));
    }
}
