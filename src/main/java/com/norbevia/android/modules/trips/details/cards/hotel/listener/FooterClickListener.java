/*
 * Routes clicks on a hotel trip card to trip detail sub-pages. onViewClicked compares the clicked
 * view with views from the shared TripHotelCardViews holder and opens the reviews page with a tab
 * position in the bundle, or opens the location page and records a tracking event. onActionClick
 * opens the hotel page for any footer action item.
 */
package com.norbevia.android.modules.trips.details.cards.hotel.listener;

import android.os.Bundle;
import android.view.View;

import com.norbevia.android.analytics.MapPresenter;
import com.norbevia.android.modules.common.listeners.ClickListener;
import com.norbevia.android.modules.common.widget.card.footer.FooterView;
import com.norbevia.android.modules.common.widget.card.footer.model.FooterActionItem;
import com.norbevia.android.modules.trips.details.cards.hotel.view.TripHotelCardViews;
import com.norbevia.android.modules.trips.details.presenter.TripDetailsActivity;
import com.norbevia.android.modules.trips.details.subpage.TripSubPage;

public class FooterClickListener extends ClickListener implements FooterView.ActionClickListener {

    private TripHotelCardViews viewHolder;
    private TripDetailsActivity activity;
    private MapPresenter tracker;

    public FooterClickListener(TripDetailsActivity activity, TripHotelCardViews viewHolder, MapPresenter tracker) {
        this.viewHolder = viewHolder;
        this.activity = activity;
        this.tracker = tracker;
    }

    @Override
    public void onViewClicked(View view) {
        // Each branch compares the clicked view with one holder view; a click on any other view
        // passes every branch and does nothing.
        if (view.equals(viewHolder.getTripAdvisorReviewHolder())) {
            Bundle bundle = new Bundle();
            // A click on getTripAdvisorReviewHolder opens REVIEWS at tab position 1, and the
            // getHcomReviewHolder branch below opens it at position 0.
            bundle.putInt("selected_tab_position", 1);
            activity.showFragment(TripSubPage.REVIEWS, bundle);
        } else if (view.equals(viewHolder.getHcomReviewHolder())) {
            Bundle bundle = new Bundle();
            bundle.putInt("selected_tab_position", 0);
            activity.showFragment(TripSubPage.REVIEWS, bundle);
        } else if (view.equals(viewHolder.getMoreNearbyActivitiesText())) {
            activity.showFragment(TripSubPage.ABOUT_THIS_LOCATION, new Bundle());
            tracker.trackTripDetailsLocation();
        }
    }

    @Override
    public void onActionClick(FooterActionItem item) {
        // The item is not read, so every footer action opens ABOUT_THIS_HOTEL with an empty
        // bundle.
        activity.showFragment(TripSubPage.ABOUT_THIS_HOTEL, new Bundle());
    }
}
