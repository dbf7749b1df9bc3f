/*
 * Prepares the intent for the search results screen. Callers set the target class, search
 * parameters and a reloaded flag through chainable setters. prepareIntent then turns these into
 * extras and adds a CLEAR_TOP flag.
 */
package com.norbevia.android.modules.common.navigation.intents;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.search.result.presenter.common.card.CardMode;
import com.norbevia.android.modules.search.result.presenter.controller.SearchParamDTO;
import com.norbevia.android.modules.search.searchmodel.type.SearchEntryPoint;
import com.norbevia.android.util.DeviceUtils;
import com.norbevia.android.util.ValueChecks;

public class SearchResultsNavigation extends IntentNavigation {

    private SearchParamDTO searchParams;
    private boolean reloaded;

    public SearchResultsNavigation(FragmentActivity activity, Intent intent, DialogFactory dialogFactory) {
        super(activity, intent, dialogFactory);
    }

    @Override
    public SearchResultsNavigation setTargetClass(Class<?> targetClass) {
        getIntent().setClass(getActivity(), targetClass);
        return this;
    }

    public SearchResultsNavigation withSearchParams(SearchParamDTO searchParams) {
        this.searchParams = searchParams;
        return this;
    }

    public SearchResultsNavigation withReloaded(boolean reloaded) {
        this.reloaded = reloaded;
        return this;
    }

    @Override
    protected void prepareIntent(Intent intent) {

        // All search extras are skipped when no params were given.
        if(ValueChecks.isNotNull(searchParams)) {
            getIntent().putExtra(IntentExtraKey.SEARCH_PARAMS.getQualifiedName(), searchParams);
            getIntent().putExtra(IntentExtraKey.FROM_DEEPLINK.getQualifiedName(), searchParams.isFlagged());
            // TRIP_PLANNER searches open on the trip planner card mode; every other search type
            // opens on ALL.
            getIntent().putExtra(
                    IntentExtraKey.SRP_STARTING_FRAGMENT.getQualifiedName(),
                    searchParams.getSearchType() == SearchEntryPoint.TRIP_PLANNER ? CardMode.TRIP_PLANNER.getValue() : CardMode.ALL.getValue());
        }

        /*
         * Open settings dialog automatically if:
         * a) tablet UI is active and
         * b) the activity is reloaded
         */
        getIntent().putExtra(IntentExtraKey.TABLET_HOME_OPEN_SETTINGS_DIALOG.getQualifiedName(), DeviceUtils.isTabletUi(getActivity()) && reloaded);
        // Written on every call, false unless withReloaded(true) was used.
        getIntent().putExtra(IntentExtraKey.ACTIVITY_RELOADED_AFTER_POS_CHANGE.getQualifiedName(), reloaded);

        // If the target is already in the task, the activities above it are finished instead of
        // another copy being stacked on top.
        getIntent().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

    }

}
