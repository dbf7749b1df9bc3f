package com.norbevia.android.modules.search.result.filter.helper;

import com.norbevia.android.modules.search.model.FilterParams;
import com.norbevia.android.modules.search.result.filter.model.FilterParamsChangeCalculator;
import com.norbevia.android.modules.search.result.filter.model.SearchFilterSnapshot;
import com.norbevia.android.modules.search.result.filter.model.SearchFilterType;

import java.util.ArrayList;
import java.util.List;

/**
 * Class holding the filter history.
 */
public final class SearchFilterHistory {

    /**
     * This is a process-wide singleton, so every caller shares one history until clear() is
     * called. No method here synchronizes on the list.
     */
    private static final SearchFilterHistory INSTANCE = new SearchFilterHistory();

    /**
     * The calculator is reused across pushes. Its max price bound is overwritten on every push.
     */
    private FilterParamsChangeCalculator paramsChangeCalculator = new FilterParamsChangeCalculator();
    private final List<SearchFilterSnapshot> snapshots = new ArrayList<SearchFilterSnapshot>();

    private SearchFilterHistory() {
    }

    public static SearchFilterHistory getInstance() {
        return INSTANCE;
    }

    /**
     * Adds a new {@link FilterParams} object to the history, unless its change type is
     * {@link SearchFilterType#EMPTY}.
     *
     * @param filterParams the params
     *
     * @param maxPrice the upper bound of the price range
     */
    public void pushFilter(FilterParams filterParams, int maxPrice) {

        // An EMPTY change type means nothing is recorded, so pushing the same params twice in a
        // row can leave the history unchanged.
        SearchFilterType changeType = determineFilterType(filterParams, maxPrice);
        if (!SearchFilterType.EMPTY.equals(changeType)) {
            addSnapshot(new SearchFilterSnapshot(changeType, filterParams));
        }

    }

    /**
     * The bound is set before calculating so the comparison uses this push's max price rather than
     * the previous one. The first push is judged on its own; later pushes are compared with the
     * top snapshot.
     */
    private SearchFilterType determineFilterType(FilterParams filterParams, int maxPrice) {
        paramsChangeCalculator.setMaxPriceUpperBound(maxPrice);

        SearchFilterType value;
        if (snapshots.isEmpty()) {
            value = paramsChangeCalculator.calculateChangeType(filterParams);
        } else {
            SearchFilterSnapshot snapshot = peek();
            value = paramsChangeCalculator.calculateChangeType(filterParams, snapshot.getSnapshot());
        }

        return value;
    }

    private void addSnapshot(SearchFilterSnapshot snapshot) {
        snapshots.add(snapshot);
    }

    /**
     * Returns the top of the history (i.e. the most recent {@link SearchFilterSnapshot} added) without removing it
     * from the history. If the history is empty, then the special {@link SearchFilterSnapshot#EMPTY}
     * will be returned.
     *
     * @return the most recently added {@link SearchFilterSnapshot} or {@link SearchFilterSnapshot#EMPTY}
     *         if the history is empty.
     */
    public SearchFilterSnapshot peek() {
        SearchFilterSnapshot result;

        if (snapshots.isEmpty()) {
            result = SearchFilterSnapshot.EMPTY;
        } else {
            result = snapshots.get(snapshots.size() - 1);
        }

        return result;
    }

    /**
     * Removes and returns the top of the history (i.e. the most recent {@link SearchFilterSnapshot} added). If the
     * history is empty, then the special {@link SearchFilterSnapshot#EMPTY} will be returned.
     *
     * @return the most recently added {@link SearchFilterSnapshot} or {@link SearchFilterSnapshot#EMPTY}
     *         if the history is empty.
     */
    public SearchFilterSnapshot pop() {
        SearchFilterSnapshot result;

        if (snapshots.isEmpty()) {
            result = SearchFilterSnapshot.EMPTY;
        } else {
            result = snapshots.remove(snapshots.size() - 1);
        }

        return result;
    }

    /**
     * Removes all {@link FilterParams} snapshots from the history.
     */
    public void clear() {
        snapshots.clear();
    }

    /**
     * Checks if the history is empty or not.
     *
     * @return true if the history is empty; false otherwise.
     */
    public boolean isEmpty() {
        return snapshots.isEmpty();
    }

    /**
     * Checks if only the "deals only" filter option is active.
     *
     * @return true if only the "deals only" filter option is active;
     *         false otherwise.
     */
    public boolean hasOnlyDealsFilter() {
        // True only when the history holds exactly one snapshot and it is DEALS_ONLY. Any second
        // snapshot, of any type, makes this false.
        return snapshots.size() == 1 && snapshots.get(0).getFilterType() == SearchFilterType.DEALS_ONLY;
    }

}
