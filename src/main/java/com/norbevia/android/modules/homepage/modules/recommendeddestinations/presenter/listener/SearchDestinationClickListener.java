/*
 * Turns a tap on a recommended destination into a destination search. The constructor builds the
 * search model once from the destination's name and id. Each click first records the tap with the
 * homepage tracker, then starts navigation to the recommended-destination search with that model.
 */
package com.norbevia.android.modules.homepage.modules.recommendeddestinations.presenter.listener;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.norbevia.android.analytics.HomepageTracker;
import com.norbevia.android.modules.common.listeners.ClickListener;
import com.norbevia.android.modules.common.navigation.factory.BaseSearchNavigationFactory;
import com.norbevia.android.modules.destination.model.recommendation.RecommendedDestination;
import com.norbevia.android.modules.search.model.DestinationParams;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.search.searchmodel.model.SearchModelBuilder;

public class SearchDestinationClickListener extends ClickListener {

    private final FragmentActivity activity;
    private final SearchModel searchModel;
    private final HomepageTracker tracker;

    /**
     * Only the derived search model is kept, so every click on this listener searches the same
     * destination with the same parameters.
     */
    public SearchDestinationClickListener(FragmentActivity activity, RecommendedDestination destination,
            HomepageTracker tracker) {
        this.activity = activity;
        final DestinationParams destinationParams = new DestinationParams.Builder()
                .setDestination(destination.getDestinationName())
                .setDestinationId(destination.getDestinationId()).build();
        this.searchModel = new SearchModelBuilder().setDestinationData(destinationParams).build();
        this.tracker = tracker;
    }

    @Override
    public void onViewClicked(View v) {
        tracker.trackRecommendedDestinationsTap();
        // A fresh navigation factory is created on each click, and its navigation is started at
        // once.
        new BaseSearchNavigationFactory().navigateToRecommendedDestination(activity, searchModel).start();
    }
}
