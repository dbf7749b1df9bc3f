/*
 * Turns an autosuggest response into display items of one requested type. getResultsFor walks
 * every suggestion group and every entity in it. It keeps the entities whose type string equals
 * the requested type's toString, and maps each one to an AutosuggestItem whose label is the
 * caption with HTML markup removed.
 */
package com.norbevia.android.modules.autosuggest.model;

import android.text.Html;

import com.norbevia.android.util.ValueChecks;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts back-end suggestion data into our UI presentable format.
 */
public class AutosuggestResultProcessor {

    private final AutosuggestResult result;

    public AutosuggestResultProcessor(AutosuggestResult result) {
        this.result = result;
    }

    public List<AutosuggestItem> getResultsFor(final AutoSuggestType requiredSuggestionType) {
        final List<AutosuggestItem> resultList = new ArrayList<AutosuggestItem>();
        // A null type or an empty suggestion list gives an empty, modifiable list rather than
        // null.
        if ((requiredSuggestionType == null) || !ValueChecks.isNotEmptyCollection(result.getSuggestions())) {
            return resultList;
        }

        for (Suggestions megaMasSuggestion : result.getSuggestions()) {
            List<Entities> entities = megaMasSuggestion.getEntities();
            if (!ValueChecks.isNotEmptyCollection(entities)) {
                continue;
            }
            for (Entities entity : entities) {
                if (!entity.getType().equals(requiredSuggestionType.toString())) {
                    continue;
                }

                AutosuggestItem item = new AutosuggestItem();
                item.setLabel(Html.fromHtml(entity.getCaption()).toString());

                // The id string must be numeric, otherwise Long.parseLong throws
                // NumberFormatException out of the method.
                long id = Long.parseLong(entity.getDestinationId());

                if (entity.getType().equals(AutoSuggestType.HOTEL.toString())) {
                    item.setHotelId(id);
                } else {
                    item.setDestinationId(id);
                }

                // Landmarks are filed under their city: an entity with id "123" and landmark city
                // "45" ends with destinationId 45 and landmarkId 123.
                if (entity.getLandmarkCityDestinationId() != null) {
                    item.setDestinationId(Long.parseLong(entity.getLandmarkCityDestinationId()));
                    item.setLandmarkId(id);
                }
                resultList.add(item);
            }
        }

        return resultList;
    }

}
