/*
 * Lists the user's recent searches under a recent-searches header, loaded by a request run on the
 * fragment's spice manager. The success listener stores the results through setItems, may prefill
 * the destination input with the first entry on the initial load, and asks the list adapter to
 * redraw. setFilterText and setItems share the unfiltered list in recentSearches, and each call
 * re-runs the filter. The shown items are the distinct destinations whose names contain the filter
 * text, ignoring case.
 */
package com.norbevia.android.modules.search.form.autosuggest.recent;

import android.widget.EditText;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.recentsearches.RecentSearchesLimitedRequest;
import com.norbevia.android.modules.recentsearches.model.RecentSearch;
import com.norbevia.android.modules.recentsearches.model.RecentSearchesResult;
import com.norbevia.android.modules.search.form.autosuggest.adapter.SuggestionClickHandler;
import com.norbevia.android.modules.search.form.autosuggest.adapter.UriSuggestionAdapter;
import com.norbevia.android.modules.search.form.autosuggest.presenter.fragment.AutoSuggestListFragment;
import com.norbevia.android.util.ValueChecks;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RecentSearchesSuggestions extends UriSuggestionAdapter<RecentSearch> {

    private AutoSuggestListFragment fragment;

    private String filterText;
    /**
     * Unfiltered list from the last setItems call; setFilterText re-filters it without starting a
     * new request.
     */
    private List<RecentSearch> recentSearches;

    /**
     * Kept so cancelRecentSearches can cancel the request in flight; it stays null until
     * loadRecentSearches runs, and cancelling before that does nothing.
     */
    private RecentSearchesLimitedRequest recentSearchesRequest;

    private RequestListener<RecentSearchesResult> recentSearchesListener = new RequestListener<RecentSearchesResult>() {
        // Failures are ignored, leaving the current items and the input as they were.
        @Override
        public void onRequestFailure(SpiceException spiceException) {
        }

        @Override
        public void onRequestSuccess(RecentSearchesResult recentSearchesResult) {

            // A null result changes nothing. An empty list leaves the items and the input
            // untouched but still notifies the adapter.
            if (recentSearchesResult != null) {

                List<RecentSearch> recentSearches = recentSearchesResult.getRecentSearches();

                if (ValueChecks.isNotEmpty(recentSearches)) {
                    setItems(recentSearches);
                    // The input is prefilled with the first search's destination name only when
                    // the fragment still has an activity and reports its initial load.
                    if (ValueChecks.isNotNull(fragment.getActivity()) && fragment.isInitialLoad()) {
                        ((EditText) fragment.getActivity().findViewById(R.id.ser_for_p_destination_input)).setText(recentSearches.get(0).getDestinationName());
                    }
                }

                fragment.getAdapter().notifyDataSetChanged();
            }
        }
    };

    @Override
    protected String toLabel(RecentSearch item) {
        return getDestinationText(item);
    }

    public RecentSearchesSuggestions(AutoSuggestListFragment listFragment, SuggestionClickHandler<RecentSearch> clickHandler) {
        super(R.string.ser_for_p_recent_searches, R.drawable.ic_autosuggest_recent, clickHandler);
        this.fragment = listFragment;
    }

    /**
     * Each call replaces recentSearchesRequest, so a later cancel targets only the latest request.
     */
    public void loadRecentSearches() {
        recentSearchesRequest = new RecentSearchesLimitedRequest();
        fragment.getSpiceManager().execute(recentSearchesRequest, recentSearchesListener);
    }

    public void cancelRecentSearches() {
        if (recentSearchesRequest != null) {
            fragment.getSpiceManager().cancel(recentSearchesRequest);
        }
    }

    protected String getDestinationText(RecentSearch item) {
        return item.getDestinationName();
    }

    /**
     * Re-filters the stored list at once; an empty filter text lets every distinct destination
     * through.
     */
    public void setFilterText(String filterText) {
        this.filterText = filterText;
        setItems(recentSearches);
    }

    @Override
    public void setItems(List<RecentSearch> items) {
        recentSearches = items;
        super.setItems(filterDistinctSearches(items));
    }

    // Keeps the first search of each destination name that matches the filter text.
    private List<RecentSearch> filterDistinctSearches(List<RecentSearch> items) {
        // The name is added to the set before the match test, so a non-matching name still blocks
        // its later duplicates. For example, with names Paris, Rome, Paris and filter "ar", the
        // second Paris is dropped as a duplicate, Rome fails the match, and only the first Paris
        // is kept.
        List<RecentSearch> filteredResults = new ArrayList<RecentSearch>();
        if (ValueChecks.isNotEmpty(items)) {
            Set<String> set = new HashSet<String>();
            for (RecentSearch search : items) {
                String text = search.getDestinationName();
                if (set.add(text)) {
                    if (matchesFilterText(text)) {
                        filteredResults.add(search);
                    }
                }
            }
        }
        return filteredResults;
    }

    private boolean matchesFilterText(String text) {
        // Both sides are lowercased, so the filter "PAR" matches "Paris".
        return ValueChecks.isEmpty(filterText) || text.toLowerCase().contains(filterText.toLowerCase());
    }
}
