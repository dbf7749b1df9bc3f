/*
 * Shows the destination autosuggest list as one RecyclerView made of sections, in this order: a
 * current-location row, recent searches, recommended destinations when the experiment flag allows,
 * then city, landmark, airport and hotel sections. onCreateView builds the adapter, and
 * onActivityCreated builds the sections and starts loading recent searches. loadSuggestions runs
 * an AutosuggestLoader for a typed term, and its result comes back through onResult, which splits
 * it by type into the four item sections. The host must call setSearchListener before the view is
 * created and setLocationProvider before the activity is created, because both values are read
 * only at those points. initialLoad delays refreshing the recent and recommended sections until
 * completeInitialLoad.
 */
package com.norbevia.android.modules.search.form.autosuggest.presenter.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.norbevia.android.R;
import com.norbevia.android.analytics.SearchFormTracker;
import com.norbevia.android.injection.component.SearchFormComponent;
import com.norbevia.android.modules.autosuggest.model.AutoSuggestType;
import com.norbevia.android.modules.autosuggest.model.AutosuggestResult;
import com.norbevia.android.modules.autosuggest.model.AutosuggestResultProcessor;
import com.norbevia.android.modules.common.experiment.ExperimentFlags;
import com.norbevia.android.modules.common.experiment.BooleanExperiment;
import com.norbevia.android.modules.common.listeners.SearchModelHolder;
import com.norbevia.android.modules.common.presenter.task.TaskExecutor;
import com.norbevia.android.modules.common.presenter.task.TaskObserver;
import com.norbevia.android.modules.search.form.autosuggest.adapter.AutoSuggestAdapter;
import com.norbevia.android.modules.search.form.autosuggest.loader.AutosuggestLoader;
import com.norbevia.android.modules.search.form.autosuggest.autosuggestitem.AutosuggestItemSelector;
import com.norbevia.android.modules.search.form.autosuggest.autosuggestitem.AutosuggestItemSuggestions;
import com.norbevia.android.modules.search.form.autosuggest.autosuggestitem.HotelSuggestionSelector;
import com.norbevia.android.modules.search.form.autosuggest.autosuggestitem.LandmarkSuggestionSelector;
import com.norbevia.android.modules.search.form.autosuggest.adapter.item.CurrentLocationAdapter;
import com.norbevia.android.modules.search.form.autosuggest.adapter.item.CurrentLocationSelectionHandler;
import com.norbevia.android.modules.search.form.autosuggest.recent.RecentSearchSelector;
import com.norbevia.android.modules.search.form.autosuggest.recent.RecentSearchesSuggestions;
import com.norbevia.android.modules.search.form.autosuggest.recommended.RecommendedDestinationSelector;
import com.norbevia.android.modules.search.form.autosuggest.recommended.RecommendedDestinationsSuggestions;
import com.norbevia.android.modules.search.form.common.listener.AutoSuggestListener;
import com.norbevia.android.modules.search.form.common.listener.FormCallback;
import com.norbevia.android.modules.search.form.common.helper.SearchFormState;
import com.norbevia.android.modules.search.form.common.presenter.fragment.SearchFormFragment;
import com.norbevia.android.modules.search.model.AutoSuggestUsages;
import com.norbevia.android.util.ValueChecks;

import java.util.Arrays;

import javax.inject.Inject;

public class AutoSuggestListFragment extends SearchFormFragment implements TaskObserver<Object> {

    private AutoSuggestAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Recent-searches section: loaded in onActivityCreated, its load cancelled in onPause, and
     * narrowed by filterSuggestions.
     */
    private RecentSearchesSuggestions lifecyclePresenter;
    /**
     * Recommended-destinations section: always created and refreshed, but added to the adapter
     * only when showRecent is set.
     */
    private RecommendedDestinationsSuggestions recentPresenter;
    /**
     * These four item sections are filled by onResult and emptied by rebuildSections.
     */
    private AutosuggestItemSuggestions citySection;
    private AutosuggestItemSuggestions landmarkSection;
    private AutosuggestItemSuggestions airportSection;
    private AutosuggestItemSuggestions hotelSection;

    private AutoSuggestListener searchListener;
    private SearchFormState destinationData;
    private CurrentLocationSelectionHandler locationSource;
    private CurrentLocationAdapter locationList;

    /**
     * Most recent loader; it is cancelled before a new one starts, so only the latest term reports
     * back.
     */
    private AutosuggestLoader loadTask;

    private SearchModelHolder host;

    @Inject
    SearchFormTracker model;

    private FormCallback locationProvider;

    /**
     * Action bar elevation saved in onAttach and restored in onDetach; while attached, the bar
     * uses half of it (for example 8 becomes 4).
     */
    private float actionBarElevation;
    private boolean searchEnabled;
    /**
     * Stays true until the first completeInitialLoad call, and never becomes true again for this
     * instance.
     */
    private boolean initialLoad = true;
    private boolean showRecent;


    public static AutoSuggestListFragment newInstance() {
        return new AutoSuggestListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must happen here, before onResume reads the tracker.
        SearchFormComponent.SearchFormComponentFactory.getInstance().inject(this);

        searchEnabled = true;

        // The flag is activated before it is read, and the result is fixed for the fragment's
        // lifetime.
        BooleanExperiment experimentFlag = new ExperimentFlags().getAutoSuggestShowRecommendedDestinations();
        experimentFlag.activate();
        showRecent = experimentFlag.isEnabled();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ser_for_p_actionbar_aligned_list_fragment_base_layout, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.ser_for_p_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives the listener's current value, so a listener set after this point
        // never reaches it.
        adapter = new AutoSuggestAdapter(getActivity(), searchListener);
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The activity must implement SearchModelHolder, or this cast throws.
        host = (SearchModelHolder) getActivity();
        // Order matters: setupSections passes destinationData into the location handler, and it
        // creates lifecyclePresenter, which the last line needs.
        setupDestination();
        setupSections();
        setupKeyboardDismiss();
        lifecyclePresenter.loadRecentSearches();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Only on SDK 21 or later and when a support action bar exists; onDetach applies the same
        // test before restoring.
        if (Build.VERSION.SDK_INT >= 21 && ValueChecks.isNotNull(getSearchFormActivity().getSupportActionBar())) {
            actionBarElevation = getSearchFormActivity().getSupportActionBar().getElevation();
            getSearchFormActivity().getSupportActionBar().setElevation(actionBarElevation / 2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With the recommended section shown, recommendations load; otherwise the page is tracked
        // at once with false.
        if (showRecent) {
            recentPresenter.loadRecommendations();
        } else {
            model.trackAutosuggestPage(false);
        }
    }

    @Override
    public void onDetach() {
        if (Build.VERSION.SDK_INT >= 21 && ValueChecks.isNotNull(getSearchFormActivity().getSupportActionBar())) {
            getSearchFormActivity().getSupportActionBar().setElevation(actionBarElevation);
        }

        super.onDetach();
    }

    @Override
    public void onPause() {
        // Stops the recent-search load before the fragment leaves the foreground.
        lifecyclePresenter.cancelRecentSearches();
        super.onPause();
    }

    @Override
    public void onResult(Object input) {
        // Results that arrive while the fragment is not visible, or that are of another type, are
        // dropped.
        if (input instanceof AutosuggestResult && isVisible()) {
            AutosuggestResult result = (AutosuggestResult) input;

            // Each section gets its own processor over the same result, filtered for one
            // AutoSuggestType.
            citySection.setItems(new AutosuggestResultProcessor(result).getResultsFor(AutoSuggestType.CITY));
            landmarkSection.setItems(new AutosuggestResultProcessor(result).getResultsFor(AutoSuggestType.LANDMARK));
            airportSection.setItems(new AutosuggestResultProcessor(result).getResultsFor(AutoSuggestType.AIRPORT));
            hotelSection.setItems(new AutosuggestResultProcessor(result).getResultsFor(AutoSuggestType.HOTEL));

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAborted() {
        // Nothing to do when loading is aborted
    }


    /**
     * Redraws every section and passes the flag straight to the tracker.
     */
    public void refresh(boolean positive) {
        adapter.notifyDataSetChanged();
        model.trackAutosuggestPage(positive);
    }

    public void loadSuggestions(String term) {
        // While search is disabled, the term is ignored and any running load is left alone.
        if (searchEnabled) {
            cancelLoading();
            loadTask = (AutosuggestLoader) TaskExecutor.executeChainable(new AutosuggestLoader(getActivity(), this, null, null), term);
        }
    }

    public void rebuildSections() {
        // Stops the pending load before clearing; the null check lets this run before onCreateView
        // has built the adapter.
        cancelLoading();
        reloadSection(citySection);
        reloadSection(landmarkSection);
        reloadSection(airportSection);
        reloadSection(hotelSection);
        if (ValueChecks.isNotNull(adapter)) {
            adapter.notifyDataSetChanged();
        }
    }

    public void completeInitialLoad() {
        // Runs once. If the adapter does not exist yet, the flag is still cleared, and
        // setupSections then performs the refresh.
        if (initialLoad) {
            initialLoad = false;
            if (adapter != null) {
                adapter.refreshSection(lifecyclePresenter);
                adapter.refreshSection(recentPresenter);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void filterSuggestions(String term) {
        // The null checks allow calls before onActivityCreated or onCreateView have run.
        if (ValueChecks.isNotNull(lifecyclePresenter)) {
            lifecyclePresenter.setFilterText(term);
        }
        if (ValueChecks.isNotNull(adapter) && ValueChecks.isNotNull(adapter.getIconLoader())) {
            adapter.getIconLoader().setQuery(term);
            // Redraws the filtered sections: a text that loads no suggestions brings no other redraw.
            adapter.notifyDataSetChanged();
        }
    }

    private void cancelLoading() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    private void setupDestination() {
        destinationData = new SearchFormState(getSearchFormActivity(), host.getSearchModel());
        // Only a valid destination without a hotel id is reset; a destination that names a hotel
        // is kept.
        if (host.getSearchModel().getDestinationData().isValid() && ValueChecks.isNull(host.getSearchModel().getDestinationData().getHotelId())) {
            destinationData.reset();
        }
    }

    private void setupSections() {
        // locationProvider must already be set, because the handler keeps the value passed here.
        locationSource = new CurrentLocationSelectionHandler(getSearchFormActivity(), destinationData, locationProvider);
        locationList = new CurrentLocationAdapter(getSearchFormActivity(), locationSource);
        lifecyclePresenter = new RecentSearchesSuggestions(this, new RecentSearchSelector(getSearchFormActivity()));
        recentPresenter = new RecommendedDestinationsSuggestions(this, new RecommendedDestinationSelector(getSearchFormActivity()));
        citySection = new AutosuggestItemSuggestions(R.string.ser_for_p_cities_areas,
                R.drawable.ic_autosuggest_city, new AutosuggestItemSelector(getSearchFormActivity(), AutoSuggestUsages.AUTOSUGGEST_CITY));
        landmarkSection = new AutosuggestItemSuggestions(R.string.ser_for_p_landmarks,
                R.drawable.ic_autosuggest_landmarks, new LandmarkSuggestionSelector(getSearchFormActivity()));
        airportSection = new AutosuggestItemSuggestions(R.string.ser_for_p_airports,
                R.drawable.ic_autosuggest_airports, new AutosuggestItemSelector(getSearchFormActivity(), AutoSuggestUsages.AUTOSUGGEST_AIRPORT));
        hotelSection = new AutosuggestItemSuggestions(R.string.ser_for_p_hotels,
                R.drawable.ic_autosuggest_hotels, new HotelSuggestionSelector(getSearchFormActivity()));

        // The location section always has exactly one row, the "use location" label.
        locationList.setItems(Arrays.asList(getString(R.string.ser_for_p_location_use)));
        // Display order follows the order of these addSection calls.
        adapter.addSection(locationList);
        adapter.addSection(lifecyclePresenter);
        if (showRecent) {
            adapter.addSection(recentPresenter);
        }
        adapter.addSection(citySection);
        adapter.addSection(landmarkSection);
        adapter.addSection(airportSection);
        adapter.addSection(hotelSection);

        // Covers completeInitialLoad having run before the sections existed.
        if (!initialLoad) {
            adapter.refreshSection(lifecyclePresenter);
            adapter.refreshSection(recentPresenter);
        }
    }

    private void setupKeyboardDismiss() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Hides the keyboard only when the user starts dragging, not while the list
                // settles.
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    InputMethodManager inputManager = (InputMethodManager)
                            getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
                }
            }
        });
    }

    /**
     * Sections are null until onActivityCreated, so clearing them earlier does nothing.
     */
    private void reloadSection(AutosuggestItemSuggestions section) {
        if (ValueChecks.isNotNull(section)) {
            section.clear();
        }
    }

    /**
     * Hides the suggestion list while a picked suggestion is taken into the form.
     */
    public void setListVisible(boolean visible) {
        // INVISIBLE keeps the list's space in the layout; the check covers calls made before
        // onCreateView.
        if (recyclerView != null) {
            recyclerView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * With false, loadSuggestions starts no load until the flag is set back; onCreate sets it to
     * true.
     */
    public void setSearchEnabled(boolean searchEnabled) {
        this.searchEnabled = searchEnabled;
    }

    public void setSearchListener(AutoSuggestListener listener) {
        this.searchListener = listener;
    }

    public void setLocationProvider(FormCallback formCallback) {
        this.locationProvider = formCallback;
    }

    /**
     * Null until onActivityCreated has run setupSections.
     */
    public CurrentLocationSelectionHandler getLocationSource() {
        return locationSource;
    }

    public boolean isInitialLoad() {
        return initialLoad;
    }

    public AutoSuggestAdapter getAdapter() {
        return adapter;
    }
}
