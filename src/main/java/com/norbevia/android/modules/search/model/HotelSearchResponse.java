/*
 * Wraps a hotel search service reply, adding a list of disambiguation locations and a stricter
 * error check.
 */
package com.norbevia.android.modules.search.model;

import com.norbevia.android.modules.common.model.response.ServiceResponse;
import com.norbevia.android.modules.common.model.response.ViewType;
import com.norbevia.android.util.ValueChecks;

import java.io.Serializable;
import java.util.List;

public class HotelSearchResponse extends ServiceResponse<HotelSearchResult, HotelSearchErrors> implements Serializable {

    private List<DisambiguationLocation> disambiguationLocations;

    @Override
    public boolean isError() {
        // A reply with no result counts as an error even when the base class reports none, so
        // callers that pass this check can read getResult without a null test.
        return super.isError() || getResult() == null;
    }

    public List<DisambiguationLocation> getDisambiguationLocations() {
        return disambiguationLocations;
    }

    public void setDisambiguationLocations(List<DisambiguationLocation> disambiguationLocations) {
        this.disambiguationLocations = disambiguationLocations;
    }

    public boolean isDisambiguation() {
        return getViewType() == ViewType.DISAMBIGUATION && ValueChecks.isEmptyCollection(disambiguationLocations);
    }

}
