/*
 * Reports search form screens and controls to the Tracker. Most events are bare names; the
 * autosuggest page and the SQM selectors also send their inputs as strings.
 */
package com.norbevia.android.analytics;

import com.norbevia.android.omniture.Tracker;

import java.util.HashMap;
import java.util.Map;

public class SearchFormTracker {

    private final Tracker tracker;

    public SearchFormTracker(final Tracker tracker) {
        this.tracker = tracker;
    }

    /**
     * The flag is sent as "true" or "false" through String.valueOf.
     */
    public void trackAutosuggestPage(final boolean hasRecommendations) {
        final Map<String, String> params = new HashMap<>();
        params.put("has_recommendations", String.valueOf(hasRecommendations));
        tracker.track("Search Form Autosuggest Page", params);
    }

    public void trackQueryPage() {
        tracker.track("Search Form Query Page");
    }

    public void trackChangeSearch() {
        tracker.track("Search Form Change Search");
    }

    public void trackDestinationErrorPage() {
        tracker.track("Search Form Destination Error Page");
    }

    public void trackDisambiguationPage() {
        tracker.track("Search Form Disambiguation Page");
    }

    public void trackVoiceSearchClicked() {
        tracker.track("Voice Search Button Clicked");
    }

    /**
     * Both values are sent as text; for example, isAdult false with newValue 2 gives is_adult
     * "false" and new_value "2". No range check is made on the value.
     */
    public void trackSqmSelectors(final boolean isAdult, final int newValue) {
        final Map<String, String> params = new HashMap<>();
        params.put("is_adult", String.valueOf(isAdult));
        params.put("new_value", String.valueOf(newValue));
        tracker.track("SQM Selectors", params);
    }

}
