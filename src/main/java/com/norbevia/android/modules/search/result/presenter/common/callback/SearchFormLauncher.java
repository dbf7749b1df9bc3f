/*
 * Click handler that leaves the current screen for the search form and marks the entrance page as
 * PDP_ERROR. Which activity started the current one decides whether it returns to an existing form
 * or opens a new one. Both paths pass the same input params and search model, then finish the
 * current activity.
 */
package com.norbevia.android.modules.search.result.presenter.common.callback;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.hoteldetails.model.local.HotelSearchResultListBackResultCode;
import com.norbevia.android.modules.search.form.common.history.SearchPage;
import com.norbevia.android.modules.search.form.common.model.SearchFormInputParams;
import com.norbevia.android.modules.search.form.common.presenter.SearchFormActivity;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;

public class SearchFormLauncher implements View.OnClickListener {

    private final Activity activity;
    private final SearchModel searchModel;

    public SearchFormLauncher(Activity searchResultActivity, SearchModel searchModel) {
        this.activity = searchResultActivity;
        this.searchModel = searchModel;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        SearchFormInputParams inputParams = new SearchFormInputParams.Builder().setEntrancePage(SearchPage.PDP_ERROR).build();

        // Return to the search form if it started this screen, otherwise open a new one.
        if (SearchFormActivity.class.getName().equals(getCallingClassName())) {
            intent.putExtra(IntentExtraKey.SEARCH_FORM_INPUT_PARAMS_KEY.getQualifiedName(), inputParams);
            intent.putExtra(IntentExtraKey.SEARCH_MODEL_EXTRA_KEY.getQualifiedName(), searchModel);
            // The result code tells the calling form that the user came back from the list, and
            // finish below hands this intent back to it.
            activity.setResult(HotelSearchResultListBackResultCode.HOTEL_SEARCH_RESULT_LIST_BACK_RESULT_CODE.getCode(), intent);
        } else {
            intent.putExtra(IntentExtraKey.SEARCH_FORM_INPUT_PARAMS_KEY.getQualifiedName(), inputParams);
            intent.putExtra(IntentExtraKey.SEARCH_MODEL_EXTRA_KEY.getQualifiedName(), searchModel);
            // The target class is set only on this path; in the result path the intent has no
            // target and only carries data.
            intent.setClass(activity.getApplicationContext(), SearchFormActivity.class);
            activity.startActivity(intent);
        }
        // Runs on both paths, so the current screen is closed whichever way the form is reached.
        activity.finish();
    }

    private String getCallingClassName() {
        // getCallingActivity is null unless this activity was started for a result, which sends
        // the click down the new-form path.
        ComponentName callingActivity = activity.getCallingActivity();
        return callingActivity != null? callingActivity.getClassName() : null;
    }

}
