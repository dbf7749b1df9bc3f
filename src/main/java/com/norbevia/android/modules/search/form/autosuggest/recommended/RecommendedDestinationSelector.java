/*
 * Handles a tap on a recommended destination. It builds a fresh search model holding only that
 * destination's name and id and sets it on the activity. Unlike the other selectors, it neither
 * starts from the activity's current model nor touches the current-location preference.
 */
package com.norbevia.android.modules.search.form.autosuggest.recommended;

import com.norbevia.android.modules.destination.model.recommendation.RecommendedDestination;
import com.norbevia.android.modules.search.form.autosuggest.adapter.SuggestionClickHandler;
import com.norbevia.android.modules.search.form.common.presenter.SearchFormActivity;
import com.norbevia.android.modules.search.model.DestinationParams;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.search.searchmodel.model.SearchModelBuilder;

public class RecommendedDestinationSelector extends SuggestionClickHandler<RecommendedDestination> {

    public RecommendedDestinationSelector(SearchFormActivity activity) {
        super(activity);
    }

    @Override
    public void onSuggestionSelected(RecommendedDestination item) {
        DestinationParams params = new DestinationParams.Builder()
                .setDestination(item.getDestinationName())
                .setDestinationId(Long.valueOf(item.getDestinationId()))
                .build();

        // An empty SearchModelBuilder is used, so dates, filters and other settings of the current
        // model are not carried over.
        SearchModel searchModel = new SearchModelBuilder()
                .setDestinationData(params)
                .build();

        getActivity().setSearchModel(searchModel);
    }

    @Override
    public String toLabel(RecommendedDestination item) {
        return item.getDestinationName();
    }
}
