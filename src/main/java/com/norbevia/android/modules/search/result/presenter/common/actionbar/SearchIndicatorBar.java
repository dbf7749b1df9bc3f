/*
 * Action bar presenter whose search criteria indicator reopens the search form for the current
 * results when tapped. The indicator view is built from the search result model. On a tap, the
 * resolved destination is copied into the search params before navigating, so the form opens with
 * the destination the search actually used.
 */
package com.norbevia.android.modules.search.result.presenter.common.actionbar;

import android.view.View;

import com.norbevia.android.modules.common.navigation.factory.SearchNavigationFactory;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.widget.searchcriteriaindicator.actionbar.ActionBarPresenter;
import com.norbevia.android.modules.common.widget.searchcriteriaindicator.actionbar.ActionBarSearchIndicatorView;
import com.norbevia.android.modules.search.result.model.SearchResultModel;

public class SearchIndicatorBar extends ActionBarPresenter {

    private final SearchResultModel searchResultModel;
    /**
     * Passed through unchanged to the navigation factory each time the form is opened.
     */
    private boolean allowEdit;

    public SearchIndicatorBar(HcomBaseActivity activity,
                              ActionBarSearchIndicatorView.IndicatorListener indicatorViewListener,
                              SearchResultModel searchResultModel,
                              boolean allowEdit) {
        super(activity, indicatorViewListener);
        this.searchResultModel = searchResultModel;
        this.allowEdit = allowEdit;
    }

    public void openSearchForm() {
        // Overwrites the destination in the model's search params, so the change is seen by
        // anything else holding the same model.
        searchResultModel.getSearchParams().getDestinationData().setDestination(searchResultModel.getSearchResult().getResolvedDestination());
        // Request code 34234 identifies this launch when its result comes back to the activity.
        new SearchNavigationFactory().createSearchResultsNavigation(getActivity(),
                searchResultModel.getSearchParams(),
                searchResultModel.getSearchFormHistory(), allowEdit)
                .setRequestCode(34234).enableResult().start();
    }

    @Override
    protected ActionBarSearchIndicatorView createIndicatorView() {
        ActionBarSearchIndicatorView actionBarSearchIndicatorView = new ActionBarSearchIndicatorView(
                getActivity(), getListener());

        // Tapping anywhere on the indicator takes the same path as calling openSearchForm
        // directly.
        actionBarSearchIndicatorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                openSearchForm();
            }
        });

        actionBarSearchIndicatorView.setSearchResult(searchResultModel);
        return actionBarSearchIndicatorView;
    }

}
