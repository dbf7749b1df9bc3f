/*
 * Receives the recommended-destinations result that the presenter passes on after each successful
 * request.
 */
package com.norbevia.android.modules.homepage.modules.recommendeddestinations.presenter.callback;

import com.norbevia.android.modules.destination.model.recommendation.RecommendedDestinationsResult;

public interface RecommendedDestinationsCallback {

    public void onLoaded(RecommendedDestinationsResult result);

}
