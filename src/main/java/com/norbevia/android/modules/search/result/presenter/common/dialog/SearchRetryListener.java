/*
 * Dialog button handler that reruns the search by opening search results again with the DTO's
 * search model and form history.
 */
package com.norbevia.android.modules.search.result.presenter.common.dialog;

import android.content.DialogInterface;

import com.norbevia.android.modules.common.navigation.factory.SearchNavigationFactory;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.search.result.presenter.controller.SearchParamDTO;

public class SearchRetryListener implements DialogInterface.OnClickListener {

    private final HcomBaseActivity activity;
    private final SearchParamDTO searchParams;

    public SearchRetryListener(HcomBaseActivity activity, SearchParamDTO searchParams) {
        this.activity = activity;
        this.searchParams = searchParams;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any pressed button gives the same result. Editing is disabled here, and unlike the
        // indicator bar no request code is set.
        new SearchNavigationFactory().createSearchResultsNavigation(
                activity,
                searchParams.getSearchModel(),
                searchParams.getFormHistory(), false)
                .start();
    }

}
