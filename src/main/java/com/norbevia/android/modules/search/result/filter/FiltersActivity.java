/*
 * Hosts the modal filter and sort screen shown over search results. onCreate reads the search
 * model, a SearchParamDTO and the map flag from the launching intent, and prepares the starting
 * filters and sort option. It then builds a FilterModel that it shares with a FilterViewHolder and
 * a FiltersPresenter. The presenter edits the model and calls refreshSearch after each change;
 * refreshSearch rebuilds the search params and switches the toolbar between its title and a clear
 * button. Tapping apply either returns the updated DTO with RESULT_OK or just closes, and tapping
 * the filter frame closes without setting a result.
 */
package com.norbevia.android.modules.search.result.filter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.common.http.NetworkConnectionService;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.search.form.common.history.SearchFormHistory;
import com.norbevia.android.modules.search.form.common.history.SearchPage;
import com.norbevia.android.modules.search.form.common.model.SearchFormInputParams;
import com.norbevia.android.modules.search.model.FilterParams;
import com.norbevia.android.modules.search.model.SortOption;
import com.norbevia.android.modules.search.result.filter.helper.PriceRangeFormatter;
import com.norbevia.android.modules.search.result.filter.model.FilterModel;
import com.norbevia.android.modules.search.result.filter.model.FilterParamsInitializer;
import com.norbevia.android.modules.search.result.filter.presenter.FiltersPresenter;
import com.norbevia.android.modules.search.result.filter.view.FilterViewHolder;
import com.norbevia.android.modules.search.result.model.SearchResultModel;
import com.norbevia.android.modules.search.result.presenter.common.filter.FilterToolbarPresenter;
import com.norbevia.android.modules.search.result.presenter.controller.SearchParamDTO;
import com.norbevia.android.modules.search.searchmodel.model.SearchModelBuilder;
import com.norbevia.android.storage.preference.AppPreferences;
import com.norbevia.android.util.ToolbarHelper;
import com.norbevia.android.util.ValueChecks;

public class FiltersActivity extends HcomBaseActivity {

    private FilterViewHolder filterView;
    private FiltersPresenter presenter;
    private FilterModel filterModel;

    /**
     * Read from the intent in onRefreshTick and changed in place; every later step in onCreate
     * dereferences it, so the launching intent must carry it.
     */
    private SearchResultModel searchResultModel;
    /**
     * Starting filters and sort option, computed in onRefreshStopped and passed once to the
     * FilterModel; later edits go through filterModel.
     */
    private FilterParams filterParams;
    private SortOption sortOption;
    /**
     * Parcelable DTO taken from the intent; it is filled with the new search params and a form
     * history, then sent back as the result.
     */
    private SearchParamDTO searchParamDto;
    /**
     * Taken from the intent and false when absent; it goes into the model, where the presenter
     * uses it to hide the hotel name field and label.
     */
    private boolean showingOnMap;

    private FilterToolbarPresenter toolbarPresenter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.filter_page_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Plays the modal entrance animation and no exit animation for the screen underneath.
        overridePendingTransition(R.anim.activity_animation_modal_style_in, 0);

        // Order matters: onRefreshTick loads the intent extras that the next two calls use, and
        // onRefreshStopped reads the filters after resetPaging has rebuilt the params.
        onRefreshTick();
        resetPaging();
        onRefreshStopped();

        // Set up before the presenter exists, so toolbarPresenter is ready whenever a filter
        // callback reaches refreshSearch and updateApplyButton.
        setupToolbar();

        filterModel = new FilterModel(searchResultModel, filterParams, sortOption, showingOnMap);
        filterView = new FilterViewHolder(getWindow());
        presenter = new FiltersPresenter(this, filterModel, filterView);

        // Only attaches the click listeners for the apply button and the filter frame.
        recreateActivity();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        // Uses the modal exit animation when this screen launches another activity.
        overridePendingTransition(0, R.anim.activity_animation_modal_style_out);
    }

    @Override
    public void finish() {
        super.finish();
        // Every close path in this class goes through finish, so each one gets the modal exit
        // animation.
        overridePendingTransition(0, R.anim.activity_animation_modal_style_out);
    }

    /**
     * Delegates to the presenter, which restores default params, rebinds the view and calls back
     * into refreshSearch.
     */
    public void resetFilters() {
        presenter.resetFilters();
    }

    /**
     * Called by the presenter after each filter or sort edit. It first pushes the model's filters
     * and sort into searchResultModel, then updates the toolbar from the model's default state.
     */
    public void refreshSearch() {
        onSearchParamsUpdated();
        updateApplyButton();
    }

    private void setupToolbar() {
        Toolbar toolbar = ((Toolbar)findViewById(R.id.filterToolbar));
        toolbarPresenter = new FilterToolbarPresenter(this, toolbar);
        toolbarPresenter.setUp();
        ToolbarHelper.setCloseIcon(getSupportActionBar(), getResources().getColor(R.color.text_color_60));
    }

    private void updateApplyButton() {
        // The clear button replaces the title only while the model reports non-default filters.
        if (!filterModel.isDefault(this)) {
            toolbarPresenter.showClearButton();
            toolbarPresenter.hideTitle();
        } else {
            toolbarPresenter.hideClearButton();
            toolbarPresenter.showTitle();
        }
    }

    private void onSearchParamsUpdated() {
        // Starts from the current search params so other fields carry over, then overwrites the
        // filters with the model's current values.
        SearchModelBuilder builder = new SearchModelBuilder(searchResultModel.getSearchParams());
        builder.setFilters(filterModel.getFilterParams());

        // With no sort option selected, the sort order already in the params is kept.
        if (ValueChecks.isNotNull(filterModel.getSortOption())) {
            builder.setSortOrder(filterModel.getSortOption().getParamValueParsedFromUrl());
        }
        searchResultModel.setSearchParams(builder.build());
    }

    /**
     * Reads the three intent extras; the map flag falls back to false.
     */
    private void onRefreshTick() {
        if (getIntent() != null) {
            searchParamDto = getIntent().getParcelableExtra(IntentExtraKey.SEARCH_PARAMS.getQualifiedName());
            searchResultModel = getIntent().getParcelableExtra(IntentExtraKey.SEARCH_MODEL_EXTRA_KEY.getQualifiedName());
            showingOnMap = getIntent().getBooleanExtra(IntentExtraKey.SEARCH_FILTER_IS_ON_MAP_KEY.getQualifiedName(), false);

            // openSignInPage only copies the result's price filter multiplier into the request's
            // price filter.
            openSignInPage();
        }
    }

    private void onRefreshStopped() {
        // Wraps the params' current filters in a new FilterParams and lets FilterParamsInitializer
        // fill in defaults. The selected sort option is looked up among the result's sort options
        // using the result's sort order.
        filterParams = new FilterParamsInitializer(this, new FilterParams(searchResultModel.getSearchParams().getFilters())).applyDefaults();
        sortOption = SortOption.findSelected(searchResultModel.getSearchResult().getSortOptions(),
                                             searchResultModel.getSearchResult().getSortOrder());
    }

    private void openSignInPage() {
        // After this copy, the request's price filter carries the same multiplier as the search
        // result's price filter.
        Integer priceFilterMultiplier = searchResultModel.getSearchResult().getPriceFilter().getPriceFilterMultiplier();
        searchResultModel.getSearchParams().getFilters().getPriceFilter().setPriceFilterMultiplier(priceFilterMultiplier);
    }

    private void recreateActivity() {

        filterView.getApplyButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onApplyClicked();
            }
        });

        // Closing here never calls setResult, so the caller receives RESULT_CANCELED.
        filterView.getFilterFrame().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void onApplyClicked() {
        // Runs first so searchResultModel holds the latest filters and sort before
        // saveSearchHistory copies its params into the DTO.
        onSearchParamsUpdated();

        if (canApplyFilters()) {
            saveFilterFlags();
            applyAndFinish();
        } else {
            // With no changes or no network, the screen closes without setting a result, so the
            // caller sees RESULT_CANCELED.
            finish();
        }
    }

    private boolean canApplyFilters() {
        // Because && short-circuits, the network is checked only when the model reports changes.
        return filterModel.hasChanges() && NetworkConnectionService.getInstance().isNetworkAvailable();
    }

    private void saveFilterFlags() {
        // Filters count as applied unless the params are unfiltered relative to
        // PriceRangeFormatter's maximum price. The same flag is stored under both
        // FILTER_JUST_APPLIED and MAP_FILTER_JUST_APPLIED.
        boolean filtersApplied = !filterModel.getFilterParams().isUnfiltered(PriceRangeFormatter.getInstance().getMaxPrice(this));

        AppPreferences.getInstance().putBoolean(AppPreferences.PreferenceKey.FILTER_JUST_APPLIED,
                                                 Boolean.valueOf(filtersApplied),
                                                 HotelsAndroidApplication.getAppContext());
        AppPreferences.getInstance().putBoolean(AppPreferences.PreferenceKey.MAP_FILTER_JUST_APPLIED,
                                                 Boolean.valueOf(filtersApplied),
                                                 HotelsAndroidApplication.getAppContext());
    }

    private void applyAndFinish() {
        // The history and params must be written into the DTO before setResultAndFinish puts the
        // DTO into the result intent.
        saveSearchHistory();
        setResultAndFinish();
    }

    private void resetPaging() {
        // Clears the unavailable hotel id and the from-hotel-details flag on the incoming params
        // before the filters are read from them.
        searchResultModel.setSearchParams(new SearchModelBuilder(searchResultModel.getSearchParams())
                                                  .setUnavailableHotelId((Long)null).setFromHotelDetails(false).build());
    }

    private void setResultAndFinish() {
        Intent intent = new Intent();
        // Returns the same DTO object received in the intent, now carrying the updated search
        // model and history.
        intent.putExtra(IntentExtraKey.CHANGED_SEARCH_PARAMS.getQualifiedName(), searchParamDto);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void saveSearchHistory() {
        // A fresh history records SearchPage.SRP as the entrance page.
        SearchFormInputParams params = new SearchFormInputParams.Builder().setEntrancePage(SearchPage.SRP).build();
        SearchFormHistory history = new SearchFormHistory().applyParams(params);

        searchParamDto.setFormHistory(history);
        searchParamDto.setSearchModel(searchResultModel.getSearchParams());
    }
}
