/*
 * Builds the SearchModel the search form starts with. The model comes from the launching Intent's
 * search-model extra when it is present, otherwise from StoredSearchModelFactory. Then, depending
 * on the history's entrance page and check-in method, saved preferences may overwrite the dates,
 * nights, rooms and destination text. Finally, hotel and destination ids carried in the extras are
 * applied. The activity must already hold its presenter and history, because the entrance page is
 * read before anything else.
 */
package com.norbevia.android.modules.search.form.common.model;

import android.content.Intent;
import android.os.Bundle;

import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.search.form.common.history.SearchFormHistoryChecks;
import com.norbevia.android.modules.search.form.common.history.SearchPage;
import com.norbevia.android.modules.search.form.common.presenter.SearchFormActivity;
import com.norbevia.android.modules.search.model.DestinationParams;
import com.norbevia.android.modules.search.searchmodel.factory.StoredSearchModelFactory;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.search.searchmodel.model.SearchModelBuilder;
import com.norbevia.android.modules.search.session.SearchStorage;

import java.util.Date;

public class SearchModelExtractor {

    public SearchModel extract(final SearchFormActivity activity, final Intent intent) {

        SearchModel searchModel;

        final Bundle extras = intent.getExtras();
        // The history's entrance page decides two things: whether the intent's hotel id is copied,
        // and whether saved preferences overwrite the model.
        SearchPage entryPoint = activity.getPresenter().getHistory().getFirstPage();

        // A missing bundle and a bundle without the model key both fall back to the stored model.
        if (extras != null) {
            if (extras.containsKey(IntentExtraKey.SEARCH_MODEL_EXTRA_KEY.getQualifiedName())) {
                searchModel = (SearchModel) extras.get(IntentExtraKey.SEARCH_MODEL_EXTRA_KEY.getQualifiedName());
                // For entries from SRP or PDP, the hotel id comes from the intent and replaces the
                // one inside the passed model.
                if (entryPoint == SearchPage.SRP || entryPoint == SearchPage.PDP) {
                    searchModel.getDestinationData().setHotelId((Long) intent.getSerializableExtra(IntentExtraKey.SEARCH_RESULT_HOTEL_ID.getQualifiedName()));
                }
            } else {
                searchModel = new StoredSearchModelFactory(activity).create();
            }
        } else {
            searchModel = new StoredSearchModelFactory(activity).create();
        }

        SearchModelBuilder builder = new SearchModelBuilder(searchModel);

        // Preferences apply only when the form was not entered from SRP, PDP, TRP or
        // TRIP_PLANNER_PAST_SEARCH and the history reports no check-in method. For example, an
        // entry from TRP keeps the passed model's dates untouched.
        if (entryPoint != SearchPage.SRP && entryPoint != SearchPage.PDP && entryPoint != SearchPage.TRP
                && entryPoint != SearchPage.TRIP_PLANNER_PAST_SEARCH) {
            if (SearchFormHistoryChecks.getCheckInMethod(activity.getPresenter().getHistory()) == null) {
                final Date savedCheckInDate = SearchStorage.getCheckInDate(activity);
                // A missing saved check-in date leaves the model's date as it is, while nights,
                // rooms and destination text are always overwritten in this branch.
                if (savedCheckInDate != null) {
                    builder.setCheckInDate(savedCheckInDate);
                }
                builder.setNights(SearchStorage.getNumberOfNights(activity));

                builder.setRoomsFromPreferences(activity);
                builder.getDestinationData().setDestination(SearchStorage.getDestinationText(activity));
            }
        }

        // Runs after the preference step, and the builder's destination data is replaced with the
        // object returned here.
        if (extras != null) {
            builder.setDestinationData(applyDestinationExtras(extras, searchModel));
        }

        return builder.build();
    }

    /**
     * Changes the model's own DestinationParams in place and returns that same object. When both
     * keys are present, both branches run: a hotel id 42 with a destination id 7 sets both ids and
     * turns current location off. Bundle.getLong yields 0 when the value is not a long, and the
     * hotel name is null when its key is absent.
     */
    private DestinationParams applyDestinationExtras(final Bundle extras, final SearchModel searchModel) {
        DestinationParams destination = searchModel.getDestinationData();

        if (extras.containsKey(IntentExtraKey.SEARCH_RESULT_HOTEL_ID.getQualifiedName())) {
            destination.setHotelId(extras.getLong(IntentExtraKey.SEARCH_RESULT_HOTEL_ID.getQualifiedName()));
            destination.setDestination(extras.getString(IntentExtraKey.SEARCH_HOTEL_NAME.getQualifiedName()));
            destination.setUseCurrentLocation(false);
        }
        if (extras.containsKey(IntentExtraKey.SEARCH_RESULT_DESTINATION_ID.getQualifiedName())) {
            destination.setDestinationId(extras.getLong(IntentExtraKey.SEARCH_RESULT_DESTINATION_ID.getQualifiedName()));
            destination.setUseCurrentLocation(false);
        }

        return destination;
    }
}
