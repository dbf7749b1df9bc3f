/*
 * Turns a chosen autosuggest item into a new search model on the activity. onSuggestionSelected
 * clears the stored current-location preference, fills fresh destination and filter params through
 * applyToParams, and builds a model from the activity's current one with those params replacing
 * the destination data and filters. The subclasses here extend applyToParams and call super first,
 * so label, usage and destination id are set before their own fields.
 */
package com.norbevia.android.modules.search.form.autosuggest.autosuggestitem;

import com.norbevia.android.modules.autosuggest.model.AutosuggestItem;
import com.norbevia.android.modules.search.form.autosuggest.adapter.SuggestionClickHandler;
import com.norbevia.android.modules.search.form.common.presenter.SearchFormActivity;
import com.norbevia.android.modules.search.model.AutoSuggestUsages;
import com.norbevia.android.modules.search.model.DestinationParams;
import com.norbevia.android.modules.search.model.FilterParams;
import com.norbevia.android.modules.search.searchmodel.model.SearchModelBuilder;
import com.norbevia.android.storage.preference.AppPreferences;

public class AutosuggestItemSelector extends SuggestionClickHandler<AutosuggestItem> {
    private final AutoSuggestUsages usage;

    public AutosuggestItemSelector(SearchFormActivity activity, AutoSuggestUsages usage) {
        super(activity);
        this.usage = usage;
    }

    @Override
    public void onSuggestionSelected(AutosuggestItem item) {
        // The preference is removed before the model is replaced, so a pick from the list does not
        // leave the current-location flag set.
        AppPreferences.getInstance().remove(AppPreferences.PreferenceKey.USER_LAST_SEARCHED_USING_CURRENT_LOCATION, getActivity());
        DestinationParams params = new DestinationParams();
        FilterParams filters = new FilterParams();
        applyToParams(params, filters, item);
        // The builder starts from the activity's current model, so fields other than destination
        // data and filters carry over unchanged.
        getActivity().setSearchModel(new SearchModelBuilder(getActivity().getSearchModel())
                .setDestinationData(params)
                .setFilters(filters)
                .build());
    }

    /**
     * Hook for subclasses; the base version writes the item's label, the usage given at
     * construction and the item's destination id.
     */
    protected void applyToParams(DestinationParams params, FilterParams filters, AutosuggestItem item) {
        params.setDestination(item.getLabel());
        params.setAutoSuggestUsage(usage);
        params.setDestinationId(item.getDestinationId());
    }

    @Override
    public String toLabel(AutosuggestItem item) {
        return item.getLabel();
    }
}
