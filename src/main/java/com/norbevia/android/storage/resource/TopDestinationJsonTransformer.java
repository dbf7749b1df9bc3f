/*
 * Parses a JSON array of destination objects into TopDestination values. Each one holds a detId
 * and two Geolocation points built from the first two numbers of the pointA and pointB arrays.
 * Entries that are not objects, or that lack a field, are skipped one at a time. Text that is not
 * a JSON array gives an empty list, so JSON errors produce a shorter list instead of an exception.
 */
package com.norbevia.android.storage.resource;

import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.model.geolocation.Geolocation;
import com.norbevia.android.storage.ThrowingFunction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TopDestinationJsonTransformer
        implements ThrowingFunction<List<TopDestinationJsonTransformer.TopDestination>, String> {

    @Override
    public List<TopDestination> apply(String destinations) throws Exception {
        List<TopDestination> destList = new ArrayList<>();
        try {
            JSONArray destinationsArray = new JSONArray(destinations);
            int size = destinationsArray.length();
            for (int i = 0; i < size; i++) {
                try {
                    // optJSONObject returns null for elements that are not objects, so those are
                    // skipped without a log entry.
                    JSONObject destinationObject = destinationsArray.optJSONObject(i);
                    if (destinationObject != null) {
                        // A missing or wrongly typed field throws JSONException, which is caught
                        // for this element alone. For three entries where the second lacks pointB,
                        // the list holds two.
                        JSONArray pointA = destinationObject.getJSONArray("pointA");
                        JSONArray pointB = destinationObject.getJSONArray("pointB");
                        destList.add(new TopDestination(
                                        destinationObject.getLong("detId"),
                                        new Geolocation(
                                                pointA.getDouble(0),
                                                pointA.getDouble(1)),
                                        new Geolocation(
                                                pointB.getDouble(0),
                                                pointB.getDouble(1))
                        )
                        );
                    }
                } catch (JSONException e) {
                    Logger.errorWithThrowable("TopDestinationJsonTransformer", "Cannot transform from destinationObject", e);
                }
            }
        } catch (JSONException e) {
            // Reached only when the whole text is not a JSON array, so destList is still empty
            // here.
            Logger.errorWithThrowable("TopDestinationJsonTransformer", "Cannot transform from json", e);
        }
        return destList;
    }


    /**
     * Holds the parsed values; the fields are set only by the constructor.
     */
    public static class TopDestination {
        private Long detId;

        private Geolocation pointA;

        private Geolocation pointB;

        public TopDestination(Long detId, Geolocation pointA, Geolocation pointB) {
            this.detId = detId;
            this.pointA = pointA;
            this.pointB = pointB;
        }

        public Long getDetId() {
            return detId;
        }

        public Geolocation getPointA() {
            return pointA;
        }

        public Geolocation getPointB() {
            return pointB;
        }
    }
}
