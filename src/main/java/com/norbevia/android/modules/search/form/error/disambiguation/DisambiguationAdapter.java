/*
 * Lists candidate locations for an ambiguous destination and turns a tapped one into the search
 * model's destination. setLocations must run before any click, since onItemClick reads the stored
 * list. It keeps the location objects here and passes only their names to the base adapter. A
 * click first writes a new search model on the activity, then clears the current-location
 * preference, then starts the search through SearchApplyClickListener, and only then lets the base
 * class handle the click.
 */
package com.norbevia.android.modules.search.form.error.disambiguation;

import android.view.View;
import android.widget.AdapterView;

import com.norbevia.android.R;
import com.norbevia.android.modules.search.form.common.adapter.ClickableSearchFormAdapter;
import com.norbevia.android.modules.search.form.common.listener.AutoSuggestListener;
import com.norbevia.android.modules.search.form.common.listener.SearchApplyClickListener;
import com.norbevia.android.modules.search.form.common.presenter.SearchFormActivity;
import com.norbevia.android.modules.search.model.AutoSuggestUsages;
import com.norbevia.android.modules.search.model.DestinationParams;
import com.norbevia.android.modules.search.model.DisambiguationLocation;
import com.norbevia.android.modules.search.searchmodel.model.SearchModelBuilder;
import com.norbevia.android.storage.preference.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class DisambiguationAdapter extends ClickableSearchFormAdapter {

    /**
     * Parallel to the names given to the base adapter, with the same order and indexes; null until
     * setLocations is called.
     */
    private List<DisambiguationLocation> disambiguationLocations;

    public DisambiguationAdapter(SearchFormActivity activity, AutoSuggestListener autoSuggestListener) {
        super(activity, autoSuggestListener, null, R.drawable.ser_for_p_header_cities_areas, R.string.ser_for_p_cities_areas);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 does nothing; every other position is mapped by toDataPosition to an index in
        // disambiguationLocations.
        if (position > 0) {
            searchForLocation(disambiguationLocations.get(toDataPosition(position)));

            AppPreferences.getInstance().remove(AppPreferences.PreferenceKey.USER_LAST_SEARCHED_USING_CURRENT_LOCATION, getActivity());
            new SearchApplyClickListener(getActivity(), false).onClick(view);

            // Runs last, after the model has been replaced and the search started.
            super.onItemClick(adapterView, view, position, id);
        }
    }

    public void setLocations(List<DisambiguationLocation> locations) {
        disambiguationLocations = locations;
        super.setItems(getLocationNames(locations));
    }

    /**
     * Anything that is not a DisambiguationLocation is ignored. The destination data takes the
     * location's name and resolved location and is marked as not coming from autosuggest.
     * SearchModelBuilder is seeded with the activity's current model, so only the destination data
     * is swapped before the result is set back on the activity.
     */
    public void searchForLocation(Object item) {
        if (item instanceof DisambiguationLocation) {

            DisambiguationLocation disambiguationLocation = (DisambiguationLocation) item;

            DestinationParams destinationData = new DestinationParams();
            destinationData.setDestination(disambiguationLocation.getName());
            destinationData.setResolvedLocation(disambiguationLocation.getResolvedLocation());
            destinationData.setAutoSuggestUsage(AutoSuggestUsages.NO_AUTOSUGGEST);

            getActivity().setSearchModel(new SearchModelBuilder(getActivity().getSearchModel()).setDestinationData(destinationData).build());
        }
    }

    /**
     * Names are added in list order, so row i of the base adapter and element i of the location
     * list describe the same place; a null list throws NullPointerException.
     */
    private List<String> getLocationNames(List<DisambiguationLocation> locations) {
        List<String> names = new ArrayList<>();
        for (DisambiguationLocation contract : locations) {
            names.add(contract.getName());
        }
        return names;
    }
}
