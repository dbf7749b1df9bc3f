/*
 * Selects hotel suggestions. It tags the destination with the hotel usage and, after the base
 * fields are set, adds the item's hotel id to the destination params.
 */
package com.norbevia.android.modules.search.form.autosuggest.autosuggestitem;

import com.norbevia.android.modules.autosuggest.model.AutosuggestItem;
import com.norbevia.android.modules.search.form.common.presenter.SearchFormActivity;
import com.norbevia.android.modules.search.model.AutoSuggestUsages;
import com.norbevia.android.modules.search.model.DestinationParams;
import com.norbevia.android.modules.search.model.FilterParams;

public class HotelSuggestionSelector extends AutosuggestItemSelector {

    public HotelSuggestionSelector(SearchFormActivity activity) {
        super(activity, AutoSuggestUsages.AUTOSUGGEST_HOTEL);
    }

    @Override
    protected void applyToParams(DestinationParams params, FilterParams filters, AutosuggestItem item) {
        // Calling super first keeps the label, usage and destination id set; the hotel id is only
        // added on top of them.
        super.applyToParams(params, filters, item);
        params.setHotelId(item.getHotelId());
    }
}
