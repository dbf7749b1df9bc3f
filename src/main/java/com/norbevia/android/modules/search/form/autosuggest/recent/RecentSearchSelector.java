/*
 * Handles taps on a recent-search suggestion. It clears the stored current-location preference and
 * asks the activity's presenter to apply a search model regenerated from that recent search, using
 * the activity's current model as the base. Rows are labelled with the destination name.
 */
package com.norbevia.android.modules.search.form.autosuggest.recent;

import com.norbevia.android.modules.recentsearches.model.RecentSearch;
import com.norbevia.android.modules.recentsearches.model.RecentSearchModelGenerator;
import com.norbevia.android.modules.search.form.autosuggest.adapter.SuggestionClickHandler;
import com.norbevia.android.modules.search.form.common.presenter.SearchFormActivity;
import com.norbevia.android.storage.preference.AppPreferences;

public class RecentSearchSelector extends SuggestionClickHandler<RecentSearch> {

    public RecentSearchSelector(SearchFormActivity activity) {
        super(activity);
    }

    @Override
    public void onSuggestionSelected(RecentSearch item) {
        AppPreferences.getInstance().remove(AppPreferences.PreferenceKey.USER_LAST_SEARCHED_USING_CURRENT_LOCATION, getActivity());
        // Unlike the autosuggest selectors, the new model goes through the presenter instead of
        // straight to the activity's setSearchModel.
        getActivity().getPresenter().applySearchModel(new RecentSearchModelGenerator(item).generate(getActivity().getSearchModel()));
    }

    @Override
    public String toLabel(RecentSearch item) {
        return item.getDestinationName();
    }

}
