/*
 * Keeps the search form's page back stack as a deque, with the entrance page first and the current
 * page last, plus a Bundle of flags, and makes both parcelable. applyParams sets the entrance page
 * or takes a supplied history, then opens the requested page or picks a start page from the
 * entrance. List and voice pages replace each other, or an error or disambiguation page on top,
 * instead of stacking. navigateBack pops one page or collapses to the entrance. Pushes and
 * getCurrentPage throw when the deque is empty.
 */
package com.norbevia.android.modules.search.form.common.history;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.norbevia.android.modules.search.form.common.fragments.InputMode;
import com.norbevia.android.modules.search.form.common.model.SearchFormInputParams;

import java.util.ArrayDeque;

public class SearchFormHistory implements Parcelable {

    public static final Creator<SearchFormHistory> CREATOR = new Creator<SearchFormHistory>() {
        @Override
        public SearchFormHistory createFromParcel(Parcel source) {
            return new SearchFormHistory(source);
        }

        @Override
        public SearchFormHistory[] newArray(int size) {
            return new SearchFormHistory[size];
        }
    };
    private ArrayDeque<SearchPage> history;
    private Bundle extras;

    public SearchFormHistory(ArrayDeque<SearchPage> history) {
        this.history = history;
        this.extras = new Bundle();
    }

    /**
     * Reads in the order writeToParcel writes: the deque as a Serializable, then the Bundle.
     */
    SearchFormHistory(Parcel arg) {
        this.history = (ArrayDeque) arg.readSerializable();
        this.extras = arg.readBundle();
    }

    public SearchFormHistory() {
        this(new ArrayDeque<SearchPage>());
    }

    /**
     * Extras given in params replace the whole Bundle, dropping any flags already set. Example:
     * entrance CHP, no page to open, VOICE mode gives [CHP, VOICE_SEARCH].
     */
    public SearchFormHistory applyParams(SearchFormInputParams params) {
        addEntrance(params);
        if (params.getExtras() != null) {
            extras = params.getExtras();
        }

        if (params.getPageToOpen() != null) {
            navigateTo(params.getPageToOpen());
        } else {
            applyEntryRoute(params);
        }

        return this;
    }

    // Leaving the query form goes back to the entrance page; otherwise the last page is dropped.
    public SearchPage navigateBack() {
        if (history.isEmpty()) {
            throw new IllegalStateException("History is empty!");
        }

        SearchPage currentPage = history.getFirst();
        // With one page, it is returned and nothing is removed. Example: [SRP, QUERY_FORM]
        // collapses to [SRP] and returns SRP. [CHP, DESTINATION_LIST, VOICE_SEARCH] pops to
        // DESTINATION_LIST. A returned PDP_ERROR is reported as CHP, but PDP_ERROR stays in the
        // deque.
        return history.size() > 1 ? (SearchPage.QUERY_FORM == getCurrentPage() ? normalizePage(resetToFirst()) : normalizePage(pop())) : currentPage;
    }

    public void pushDestinationList() {
        // A voice, error or disambiguation page on top is swapped out, so [CHP, VOICE_SEARCH]
        // becomes [CHP, DESTINATION_LIST].
        if (SearchPage.VOICE_SEARCH == getCurrentPage() || SearchPage.DESTINATION_ERROR == getCurrentPage() || SearchPage.DISAMBIGUATION == getCurrentPage()) {
            pop();
        }
        push(SearchPage.DESTINATION_LIST);
    }

    public void pushVoiceSearch() {
        // Mirrors pushDestinationList, so [CHP, DESTINATION_LIST] becomes [CHP, VOICE_SEARCH].
        if (SearchPage.DESTINATION_LIST == getCurrentPage() || SearchPage.DESTINATION_ERROR == getCurrentPage() || SearchPage.DISAMBIGUATION == getCurrentPage()) {
            pop();
        }
        push(SearchPage.VOICE_SEARCH);
    }

    public void pushQueryForm() {
        push(SearchPage.QUERY_FORM);
    }

    public void pushDestinationError() {
        push(SearchPage.DESTINATION_ERROR);
    }

    public void pushDisambiguation() {
        push(SearchPage.DISAMBIGUATION);
    }

    public void markRecentSearchSelected() {
        if (getCurrentPage() != SearchPage.DESTINATION_LIST && getCurrentPage() != SearchPage.CHP) {
            throw new IllegalStateException("Recent search selection can be done only on the destination list page or the CHP.");
        }
        // Sets the selection flag and clears its reported flag; hasCdsSearch reads the first.
        extras.putBoolean(HistoryKey.CDS_SEARCH.getKey(), true);
        extras.putBoolean(HistoryKey.CDS_SEARCH_REPORTED.getKey(), false);
    }

    private void ensureInitialized() {
        if (history.size() == 0) {
            throw new IllegalStateException("init() method has to be called first!");
        }
    }

    /**
     * A supplied entrance history replaces the deque outright; otherwise the entrance page, CHP by
     * default, is appended to whatever the deque already holds.
     */
    private void addEntrance(SearchFormInputParams params) {
        if (params.getEntranceHistory() != null) {
            history = params.getEntranceHistory();
        } else {
            SearchPage entrancePage = params.getEntrancePage();
            if (entrancePage == null) {
                entrancePage = SearchPage.CHP;
            }

            history.add(entrancePage);
        }

    }

    private void push(SearchPage page) {
        ensureInitialized();
        history.add(page);
    }

    private void applyEntryRoute(SearchFormInputParams params) {
        // CHP opens voice search only for a non-null, non-keyboard mode. INITIAL and PDP_ERROR
        // open the destination list, and the external entries open the query form. Any other
        // entrance adds nothing.
        switch (history.getFirst()) {
            case CHP:
                if (params.getInputMode() != null && params.getInputMode() != InputMode.KEYBOARD) {
                    pushVoiceSearch();
                } else {
                    pushDestinationList();
                }
                break;

            case INITIAL:
            case PDP_ERROR:
                pushDestinationList();
                break;

            case GOOGLE_INTENT:
            case PDP:
            case TRP:
            case SRP:
                pushQueryForm();
                break;

            default:
                break;
        }
    }

    private void navigateTo(SearchPage page) {
        // Only form pages are pushed; any other requested page leaves the history at its entrance.
        switch (page) {
            case DESTINATION_ERROR:
                pushDestinationError();
                break;

            case DISAMBIGUATION:
                pushDisambiguation();
                break;

            case DESTINATION_LIST:
                pushDestinationList();
                break;

            case QUERY_FORM:
                pushQueryForm();
                break;

            case VOICE_SEARCH:
                pushVoiceSearch();
                break;

            default:
                break;
        }
    }

    /**
     * Removes the current page and returns the new top; getLast throws NoSuchElementException if
     * that removal emptied the deque.
     */
    private SearchPage pop() {
        history.removeLast();
        return history.getLast();
    }

    private SearchPage resetToFirst() {
        SearchPage firstPage = history.getFirst();

        // A new deque is assigned, so a deque obtained earlier from getPages keeps its old
        // contents.
        history = new ArrayDeque<>();
        history.add(firstPage);

        return firstPage;
    }

    private SearchPage normalizePage(SearchPage page) {
        return page == SearchPage.PDP_ERROR ? SearchPage.CHP : page;
    }

    /**
     * Returns the live deque, not a copy.
     */
    public ArrayDeque<SearchPage> getPages() {
        return history;
    }

    /**
     * Unlike getCurrentPage, there is no initialized check here; ArrayDeque.getFirst throws
     * NoSuchElementException when empty.
     */
    public SearchPage getFirstPage() {
        return history.getFirst();
    }

    public SearchPage getCurrentPage() {
        ensureInitialized();
        return history.getLast();
    }

    public Bundle getExtras() {
        return extras;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeSerializable(this.history);
        out.writeBundle(extras);
    }
}
