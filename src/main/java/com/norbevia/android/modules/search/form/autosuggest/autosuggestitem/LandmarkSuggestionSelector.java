/*
 * Selects landmark suggestions. It tags the destination with the landmark usage and, after the
 * base destination fields, puts one checked landmark filter built from the item into the filter
 * params. The new search model then carries that landmark as its landmark filter.
 */
package com.norbevia.android.modules.search.form.autosuggest.autosuggestitem;

import com.norbevia.android.modules.autosuggest.model.AutosuggestItem;
import com.norbevia.android.modules.search.form.common.presenter.SearchFormActivity;
import com.norbevia.android.modules.search.model.AutoSuggestUsages;
import com.norbevia.android.modules.search.model.DestinationParams;
import com.norbevia.android.modules.search.model.FilterParams;
import com.norbevia.android.modules.search.model.SimpleFilterItem;

public class LandmarkSuggestionSelector extends AutosuggestItemSelector {

    public LandmarkSuggestionSelector(SearchFormActivity activity) {
        super(activity, AutoSuggestUsages.AUTOSUGGEST_LANDMARK);
    }

    @Override
    protected void applyToParams(DestinationParams params, FilterParams filters, AutosuggestItem item) {
        super.applyToParams(params, filters, item);
        filters.setLandmark(createLandmarkFilter(item));
    }

    /**
     * The filter is created already checked, with the landmark id as its id and the suggestion
     * label as its title, so it shows as a selected filter.
     */
    private SimpleFilterItem createLandmarkFilter(AutosuggestItem item) {
        SimpleFilterItem filter = new SimpleFilterItem();
        filter.setChecked(true);
        filter.setId(item.getLandmarkId());
        filter.setTitle(item.getLabel());
        return filter;
    }

}
