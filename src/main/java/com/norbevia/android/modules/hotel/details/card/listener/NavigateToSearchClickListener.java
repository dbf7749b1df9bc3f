/*
 * Click listener that captures an activity, search model, search form history, hotel details
 * context and hotel image result at construction. On each click it passes them unchanged to a new
 * NavigationFactory, which builds a hotel details navigation that is then started. Despite the
 * class name, the navigation it creates is the hotel details one.
 */
package com.norbevia.android.modules.hotel.details.card.listener;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.norbevia.android.modules.common.listeners.ClickListener;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsContext;
import com.norbevia.android.modules.hotelimage.model.HotelImageResult;
import com.norbevia.android.modules.search.form.common.history.SearchFormHistory;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;

public class NavigateToSearchClickListener extends ClickListener {

    private final FragmentActivity activity;
    private final SearchModel searchModel;
    private final SearchFormHistory searchFormHistory;
    private final HotelDetailsContext hotelDetailsContext;
    private final HotelImageResult hotelImageResult;

    public NavigateToSearchClickListener(final FragmentActivity activity, final SearchModel searchModel, SearchFormHistory searchFormHistory,
                                         final HotelDetailsContext hotelDetailsContext, HotelImageResult hotelImageResult) {
        super();
        this.activity = activity;
        this.searchModel = searchModel;
        this.searchFormHistory = searchFormHistory;
        this.hotelDetailsContext = hotelDetailsContext;
        this.hotelImageResult = hotelImageResult;

    }

    @Override
    public void onViewClicked(final View v) {
        // A fresh factory is built on every click and nothing is cached between taps, so each
        // click starts a new navigation from the same captured values.
        NavigationFactory navigationFactory = new NavigationFactory();
        navigationFactory.createHotelDetailsNavigation(activity, searchModel, searchFormHistory, hotelDetailsContext, hotelImageResult).start();
    }

}
