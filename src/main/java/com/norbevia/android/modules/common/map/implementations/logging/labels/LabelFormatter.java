/*
 * Gives a text label for a marker type for use in logs: the enum constant name followed by the
 * selected flag.
 */
package com.norbevia.android.modules.common.map.implementations.logging.labels;

import com.norbevia.android.modules.common.map.contracts.MarkerType;
import com.norbevia.android.modules.common.map.contracts.MarkerTypeFactory;

public class LabelFormatter implements MarkerTypeFactory {

    @Override
    public Object create(MarkerType markerType, boolean selected) {
        return describe(markerType, selected);
    }

    /**
     * For example, SRP_HOTEL_SAVED with true gives "SRP_HOTEL_SAVED selected: true". A null type
     * throws at name().
     */
    public String describe(MarkerType markerType, boolean selected) {
        return markerType.name() + " selected: " + selected;
    }
}
