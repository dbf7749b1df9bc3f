/*
 * Prepares the search result screen in two steps: it installs the toolbar and progress bar on the
 * activity, then reads the SearchParamDTO from the launching intent and stores it on the activity.
 * From that DTO it sends tracking events through SearchFormController. Each restore step only
 * checks one flag of the form history and fires one tracking call; applyAutoSuggest chooses
 * between the autosuggest events.
 */
package com.norbevia.android.modules.search.result.presenter.helper;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import com.norbevia.android.R;
import com.norbevia.android.search.themefilter.SearchFormController;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.search.form.common.history.SearchFormHistory;
import com.norbevia.android.modules.search.form.common.history.SearchFormHistoryChecks;
import com.norbevia.android.modules.search.model.AutoSuggestUsages;
import com.norbevia.android.modules.search.result.presenter.SearchResultActivity;
import com.norbevia.android.modules.search.result.presenter.controller.SearchParamDTO;
import com.norbevia.android.util.ValueChecks;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

/**
 * Sets up the Toolbar and passes the search form state from the launching intent on
 */
public class SearchResultToolbarHelper {

    private SearchResultActivity activity;
    private SearchFormController searchForm;

    public SearchResultToolbarHelper(SearchResultActivity activity, SearchFormController searchForm) {
        this.activity = activity;
        this.searchForm = searchForm;
    }

    public void setUp() {
        // The toolbar is set up before the search parameters are read.
        setUpToolbar();
        setUpSearchParams();
    }

    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.material_drawer_toolbar);
        SmoothProgressBar progressBar = (SmoothProgressBar) activity.findViewById(R.id.progress_bar);

        activity.initToolbar(toolbar, progressBar);

        ActionBar supportActionBar = activity.getSupportActionBar();

        // The support action bar can be null, so the title is hidden only when one exists.
        if (ValueChecks.isNotNull(supportActionBar)) {
            supportActionBar.setDisplayShowTitleEnabled(false);
        }

        // The activity is told about the toolbar only after the title has been hidden.
        activity.onToolbarInitialized();
    }

    private void setUpSearchParams() {
        Intent intent = activity.getIntent();
        // getParcelableExtra returns null when the extra is missing, and the next lines
        // dereference the result, so the intent must carry the parameters.
        SearchParamDTO searchParams = intent.getParcelableExtra(IntentExtraKey.SEARCH_PARAMS.getQualifiedName());

        activity.setSearchParams(searchParams);

        // The destination's autosuggest usage comes from the search model, while every other check
        // reads the form history.
        applyFormState(searchParams.getFormHistory(), searchParams.getSearchModel().getDestinationData().getAutoSuggestUsage());
    }

    private void applyFormState(SearchFormHistory formHistory, AutoSuggestUsages autosuggestUsage) {
        // The calls run in this fixed order, so the tracking events are sent in the same sequence
        // each time.
        restoreDestination(formHistory);
        restoreDates(formHistory);
        applyAutoSuggest(autosuggestUsage);
        restoreGuests(formHistory);
        restoreRooms(formHistory);
    }

    private void restoreDestination(SearchFormHistory formHistory) {
        if (SearchFormHistoryChecks.isTrp(formHistory)) {
            searchForm.trackRebookReport();
        }
    }

    private void restoreDates(SearchFormHistory formHistory) {
        if (SearchFormHistoryChecks.isGoogleIntent(formHistory)) {
            searchForm.trackGoogleIntentsReport();
        }
    }

    private void applyAutoSuggest(AutoSuggestUsages autosuggestUsage) {
        // Any value other than NO_AUTOSUGGEST, null included, counts as used and sends two events.
        if (autosuggestUsage != AutoSuggestUsages.NO_AUTOSUGGEST) {
            searchForm.trackAutosuggestUsed();
            searchForm.trackHotelNameAutosuggest();
        } else {
            searchForm.trackHotelNameNoAutosuggest();
        }
    }

    private void restoreGuests(SearchFormHistory formHistory) {
        if (SearchFormHistoryChecks.hasCdsSearch(formHistory)) {
            searchForm.trackRecentSearch();
        }
    }

    private void restoreRooms(SearchFormHistory formHistory) {
        if (SearchFormHistoryChecks.hasVoiceSearch(formHistory)) {
            searchForm.trackVoiceSearch();
        }
    }
}
