/*
 * Shows recommended destinations as image rows under a recommended-destinations header, with row
 * clicks turned off in the constructor. loadRecommendations runs a cached request on the
 * fragment's offline spice manager. On success the listener stores the destinations and refreshes
 * the fragment with whether the list is non-empty; on failure it refreshes with false. toModel
 * maps each destination to a row model of image URI and name.
 */
package com.norbevia.android.modules.search.form.autosuggest.recommended;

import android.net.Uri;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.destinations.recommendation.CachedRecommendedDestinationsRequest;
import com.norbevia.android.modules.common.image.ImageUriProvider;
import com.norbevia.android.modules.destination.model.recommendation.RecommendedDestination;
import com.norbevia.android.modules.destination.model.recommendation.RecommendedDestinationsResult;
import com.norbevia.android.modules.search.form.autosuggest.adapter.SuggestionAdapter;
import com.norbevia.android.modules.search.form.autosuggest.adapter.SuggestionClickHandler;
import com.norbevia.android.modules.search.form.autosuggest.model.UriSuggestion;
import com.norbevia.android.modules.search.form.autosuggest.presenter.fragment.AutoSuggestListFragment;
import com.norbevia.android.util.ValueChecks;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

public class RecommendedDestinationsSuggestions extends SuggestionAdapter<RecommendedDestination> {

    private AutoSuggestListFragment fragment;

    private RequestListener<RecommendedDestinationsResult> recommendationsListener = new RequestListener<RecommendedDestinationsResult>() {
        @Override
        public void onRequestFailure(SpiceException spiceException) {
            // Refreshes with false, the same flag an empty successful result would pass.
            fragment.refresh(false);
        }

        @Override
        public void onRequestSuccess(RecommendedDestinationsResult recommendedDestinationsResult) {
            // setItems runs before refresh, so the fragment refreshes with the new list already in
            // the adapter.
            setItems(recommendedDestinationsResult.getRecommendedDestinations());
            fragment.refresh(ValueChecks.isNotEmpty(recommendedDestinationsResult.getRecommendedDestinations()));
        }
    };

    public RecommendedDestinationsSuggestions(AutoSuggestListFragment listFragment, SuggestionClickHandler<RecommendedDestination> clickHandler) {
        super(R.string.hp_recommended_destinations_header, clickHandler);
        this.fragment = listFragment;
        // Rows are made non-clickable even though a click handler is handed to the parent adapter.
        setClickable(false);
    }

    @Override
    protected UriSuggestion toModel(RecommendedDestination item) {
        Uri imageUri;

        // Falls back to a placeholder image when the destination has none
        if (ValueChecks.isEmpty(item.getImages())) {
            imageUri = ImageUriProvider.getResourceUri(R.drawable.recent_searches_placeholder_city);
        } else {
            // Only the first image's URL is used; any further images are ignored.
            imageUri = Uri.parse(item.getImages().get(0).getUrl());
        }

        return new UriSuggestion(imageUri, item.getDestinationName());
    }

    public void loadRecommendations() {
        // A new request object is made on each call. It runs on the offline spice manager, unlike
        // the recent searches, which use getSpiceManager.
        CachedRecommendedDestinationsRequest request = new CachedRecommendedDestinationsRequest();
        fragment.getOfflineSpiceManager().execute(request, recommendationsListener);
    }
}
