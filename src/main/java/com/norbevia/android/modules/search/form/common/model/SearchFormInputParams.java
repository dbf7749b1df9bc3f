/*
 * Carries the search form's launch options (input mode, page to open, entrance page, entrance
 * history and an extras bundle) and moves them through an Intent as a Parcelable. Instances are
 * built with the nested Builder or rebuilt from a Parcel through CREATOR. writeToParcel and the
 * Parcel constructor must handle the five values in the same order. Any field may be null. All
 * fields are final, so an instance is not changed after construction, but the deque and bundle it
 * holds are the same objects passed to the builder.
 */
package com.norbevia.android.modules.search.form.common.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.norbevia.android.modules.search.form.common.fragments.InputMode;
import com.norbevia.android.modules.search.form.common.history.SearchPage;

import java.util.ArrayDeque;

public final class SearchFormInputParams implements Parcelable {

    private final InputMode inputMode;

    private final SearchPage pageToOpen;

    private final SearchPage entrancePage;

    /**
     * Written with writeSerializable, so the whole deque crosses the Parcel as one serialized
     * object rather than element by element.
     */
    private final ArrayDeque<SearchPage> entranceHistory;

    private final Bundle extras;

    /**
     * A setter that is never called leaves its field null in the built object; each setter returns
     * the builder so calls can be chained.
     */
    public static class Builder {

        private InputMode inputMode;

        private SearchPage pageToOpen;

        private SearchPage entrancePage;

        private ArrayDeque<SearchPage> entranceHistory;

        private Bundle extras;

        public Builder setInputMode(InputMode inputMode) {
            this.inputMode = inputMode;
            return this;
        }

        public Builder setPageToOpen(SearchPage pageToOpen) {
            this.pageToOpen = pageToOpen;
            return this;
        }

        public Builder setEntrancePage(SearchPage entrancePage) {
            this.entrancePage = entrancePage;
            return this;
        }

        public Builder setEntranceHistory(ArrayDeque<SearchPage> entranceHistory) {
            this.entranceHistory = entranceHistory;
            return this;
        }

        public Builder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        public SearchFormInputParams build() {
            return new SearchFormInputParams(this);
        }

    }

    /**
     * Copies references only, so later changes to the passed deque or bundle show through the
     * getters.
     */
    private SearchFormInputParams(Builder builder) {
        inputMode = builder.inputMode;
        pageToOpen = builder.pageToOpen;
        entrancePage = builder.entrancePage;
        entranceHistory = builder.entranceHistory;
        extras = builder.extras;
    }

    /**
     * Reads in the exact order writeToParcel writes: three enum names, then the history, then the
     * bundle. A null name round-trips as null, and a name that matches no constant makes valueOf
     * throw IllegalArgumentException.
     */
    public SearchFormInputParams(Parcel in) {

        final String inputModeName = in.readString();
        inputMode = inputModeName == null ? null : InputMode.valueOf(inputModeName);

        final String pageToOpenName = in.readString();
        pageToOpen = pageToOpenName == null ? null : SearchPage.valueOf(pageToOpenName);

        final String entrancePageName = in.readString();
        entrancePage = entrancePageName == null ? null : SearchPage.valueOf(entrancePageName);

        // Unchecked cast: whatever serializable object sits in this slot is cast to the deque
        // type.
        entranceHistory = (ArrayDeque<SearchPage>) in.readSerializable();

        extras = in.readBundle();
    }

    public InputMode getInputMode() {
        return inputMode;
    }

    public SearchPage getPageToOpen() {
        return pageToOpen;
    }

    public SearchPage getEntrancePage() {
        return entrancePage;
    }

    public ArrayDeque<SearchPage> getEntranceHistory() {
        return entranceHistory;
    }

    public Bundle getExtras() {
        return extras;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Enums travel as their name() strings, with null written for an absent value so the
        // reader can tell the two cases apart.
        dest.writeString(inputMode == null ? null : inputMode.name());

        dest.writeString(pageToOpen == null ? null : pageToOpen.name());

        dest.writeString(entrancePage == null ? null : entrancePage.name());

        dest.writeSerializable(entranceHistory);

        dest.writeBundle(extras);
    }

    public static final Creator<SearchFormInputParams> CREATOR = new Creator<SearchFormInputParams>() {
        @Override
        public SearchFormInputParams createFromParcel(final Parcel source) {
            return new SearchFormInputParams(source);
        }

        @Override
        public SearchFormInputParams[] newArray(final int size) {
            return new SearchFormInputParams[size];
        }
    };
}
