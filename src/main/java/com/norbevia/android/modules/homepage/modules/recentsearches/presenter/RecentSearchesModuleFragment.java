/*
 * Homepage module showing up to two recent searches. onModuleResume asks the presenter to load
 * them. onRecentSearchesLoaded hides the module when the list is empty. For a new, non-empty list
 * it binds the indicator views, registers the destination ids with the activity and starts a
 * destination lookup with this fragment as callback. onDestinationsLoaded then gives each
 * indicator its destination image. onPause empties the cached list, so the next load counts as new
 * and is rebound.
 */
package com.norbevia.android.modules.homepage.modules.recentsearches.presenter;

import android.os.Bundle;
import android.view.View;

import com.norbevia.android.analytics.HomepageTracker;
import com.norbevia.android.di.component.RecentSearchesModuleInjector;
import com.norbevia.android.modules.common.widget.searchcriteriaindicator.homepage.HomePageSearchIndicatorView;
import com.norbevia.android.modules.destination.model.common.Image;
import com.norbevia.android.modules.destination.model.search.DestinationSearchResult;
import com.norbevia.android.modules.homepage.modules.common.presenter.HomePageModuleFragment;
import com.norbevia.android.modules.homepage.modules.recentsearches.presenter.callback.DestinationSearchResultsListener;
import com.norbevia.android.modules.homepage.modules.recentsearches.presenter.callback.RecentSearchesListener;
import com.norbevia.android.modules.homepage.modules.recentsearches.presenter.listener.RecentSearchClickListener;
import com.norbevia.android.modules.homepage.modules.recentsearches.presenter.controller.RecentSearchesPresenter;
import com.norbevia.android.modules.homepage.modules.recentsearches.viewholder.RecentSearchViewHolder;
import com.norbevia.android.modules.recentsearches.model.RecentSearch;
import com.norbevia.android.util.ValueChecks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecentSearchesModuleFragment extends HomePageModuleFragment implements DestinationSearchResultsListener, RecentSearchesListener {

    /**
     * Set by the members injector during onCreate, not by the constructor.
     */
    RecentSearchesPresenter presenter;
    HomepageTracker reporter;

    private List<RecentSearch> recentSearches;
    private Map<Long, DestinationSearchResult> destinationResults;
    /**
     * Created in initViews and read by every binding step; the load callbacks bind through it.
     */
    private RecentSearchViewHolder searchViews;

    public static RecentSearchesModuleFragment newInstance() {
        return new RecentSearchesModuleFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen in onCreate before presenter or reporter is used in later
        // lifecycle calls.
        RecentSearchesModuleInjector.Factory2.create(this).inject(this);
    }

    @Override
    public void onPause() {
        if (ValueChecks.isNotEmptyCollection(recentSearches)) {
            // Emptying the cached list means a later result that equals the old one still differs
            // from it, so views are rebound after resume.
            recentSearches.clear();
        }
        presenter.release();
        super.onPause();
    }

    @Override
    public void onModuleResume() {
        presenter.load();
    }

    @Override
    protected void initViews(View rootView) {
        searchViews = new RecentSearchViewHolder(rootView);
    }

    @Override
    protected void onShown() {
        reporter.trackRecentSearchesModule();
    }

    @Override
    protected void onHidden() {
        reporter.hideRecentSearchesModule();
    }

    @Override
    public void onRecentSearchesLoaded(List<RecentSearch> result) {
        if (ValueChecks.isEmptyCollection(result)) {
            hide();
        } else if (!result.equals(recentSearches) && isAdded()) {
            show();
            recentSearches = result;
            // Cached destination data belongs to the previous list, so it is cleared before the
            // new lookup.
            if (ValueChecks.isNotEmptyMap(destinationResults)) {
                destinationResults.clear();
            }
            applyPendingVisibility();
            List<Long> ids = new ArrayList<Long>();
            // Ids are gathered from every search, even though only the first two are displayed.
            for (RecentSearch search : result) {
                ids.add(search.getDestinationId());
                getHomePageActivity().addDestinationId(search.getDestinationId().longValue());
            }
            // The fully qualified name is needed because this class's simple name clashes with the
            // implemented callback interface RecentSearchesListener.
            new com.norbevia.android.modules.homepage.modules.recentsearches.presenter.listener.RecentSearchesListener(getHomePageActivity(), this, ids).loadRecentSearches();
        }
    }

    private void applyPendingVisibility() {
        // The caller has already ruled out an empty list, so index 0 exists. Only indexes 0 and 1
        // are ever shown.
        bindIndicator(searchViews.getFirstSearchView(), recentSearches.get(0));
        if (recentSearches.size() != 1) {
            bindIndicator(searchViews.getSecondSearchView(), recentSearches.get(1));
        } else {
            searchViews.getSecondSearchView().setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestinationsLoaded(Map<Long, DestinationSearchResult> result) {
        // Identical destination maps are ignored to avoid reloading the same images.
        if (!isSameDestinationResults(result)) {
            destinationResults = result;
            if (ValueChecks.isNotEmptyCollection(recentSearches)) {
                long destinationOneId = recentSearches.get(0).getDestinationId();
                // With one search, id 0 is passed for the second view, which is hidden. Its image
                // URL is null unless the map happens to contain key 0.
                long destinationTwoId = 0L;
                if (recentSearches.size() > 1) {
                    destinationTwoId = recentSearches.get(1).getDestinationId();
                }
                searchViews.getFirstSearchView().searchDestination(getHomePageActivity(), getDestinationImageUrl(destinationOneId), destinationOneId);
                searchViews.getSecondSearchView().searchDestination(getHomePageActivity(), getDestinationImageUrl(destinationTwoId), destinationTwoId);
            }
        }
    }

    private void bindIndicator(HomePageSearchIndicatorView view, RecentSearch search) {
        view.setVisibility(View.VISIBLE);
        view.setRecentSearch(search);
        view.setOnClickListener(new RecentSearchClickListener(getHomePageActivity(), search, reporter));
    }

    private String getDestinationImageUrl(long destinationId) {
        // Expects destinationResults to be set, which onDestinationsLoaded does before calling
        // this. Gives the first image's URL, or null when the id or its images are missing.
        if (destinationResults.containsKey(destinationId)) {
            List<Image> images = destinationResults.get(destinationId).getImages();

            if (ValueChecks.isNotEmptyCollection(images)) {
                return images.get(0).getUrl();
            }
        }
        return null;
    }

    private boolean isSameDestinationResults(Map<Long, DestinationSearchResult> result) {
        // An empty or null map on either side never counts as the same. Example: stored {1:A, 2:B}
        // and new {1:A, 3:C} have equal size, but key 2 maps to B versus null, so the result is
        // false.
        if (ValueChecks.isNotEmptyMap(destinationResults) && ValueChecks.isNotEmptyMap(result) && destinationResults.size() == result.size()) {
            for (Long id : destinationResults.keySet()) {
                if (!destinationResults.get(id).equals(result.get(id))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
