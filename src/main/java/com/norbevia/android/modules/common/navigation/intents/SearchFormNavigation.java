/*
 * Builds the intent that opens the search form. Chainable methods write optional hotel or
 * changed-search extras straight into the base intent. prepareIntent only fixes the target class,
 * taken from the overridable getTargetActivity. createActivityOptions adds a shared-element
 * transition when a view was given.
 */
package com.norbevia.android.modules.common.navigation.intents;

import android.content.Intent;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.hoteldetails.model.local.LastViewedHotelBean;
import com.norbevia.android.modules.search.form.common.presenter.SearchFormActivity;

public class SearchFormNavigation extends IntentNavigation {

    private View sharedView;

    public SearchFormNavigation(FragmentActivity activity, Intent intent, DialogFactory dialogFactory, View sharedView) {
        super(activity, intent, dialogFactory);
        this.sharedView = sharedView;
    }

    @Override
    protected void prepareIntent(Intent intent) {
        intent.setClass(getActivity(), getTargetActivity());
    }

    @Override
    protected ActivityOptionsCompat createActivityOptions() {
        ActivityOptionsCompat options = null;
        if (sharedView != null) {
            // Without a shared view the options stay null and the start is plain; "searchField"
            // must match the transition name of the matching view in the target screen.
            options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), sharedView, "searchField");
        }

        return options;
    }

    public SearchFormNavigation withLastViewedHotel(LastViewedHotelBean hotel) {
        // The hotel must be non-null; its fields are copied as they are, nulls included.
        final Long hotelId = hotel.getHotelId();
        final Long destinationId = hotel.getDestinationId();
        final String hotelName = hotel.getHotelName();
        putHotelExtras(hotelId, destinationId, hotelName);
        return this;
    }

    public SearchFormNavigation withHotel(Long hotelId, Long destinationId, String hotelName) {
        putHotelExtras(hotelId, destinationId, hotelName);
        return this;
    }

    public SearchFormNavigation withChangedSearch() {
        getIntent().putExtra(IntentExtraKey.SEARCH_FORM_CHANGE_SEARCH.getQualifiedName(), true);
        return this;
    }

    private void putHotelExtras(Long hotelId, Long destinationId, String hotelName) {
        // A Long argument picks putExtra's Serializable overload, so a null id is stored as null
        // instead of failing on unboxing.
        getIntent().putExtra(IntentExtraKey.SEARCH_RESULT_HOTEL_ID.getQualifiedName(), hotelId);
        getIntent().putExtra(IntentExtraKey.SEARCH_RESULT_DESTINATION_ID.getQualifiedName(), destinationId);
        getIntent().putExtra(IntentExtraKey.SEARCH_HOTEL_NAME.getQualifiedName(), hotelName);
    }

    protected Class<?> getTargetActivity() {
        // Subclasses can override this to send the same extras to another screen.
        return SearchFormActivity.class;
    }

}
