/*
 * Null-safe checks that tell callers whether parts of a HotelDetailsRemoteResult are present, each
 * stopping at the first null link.
 */
package com.norbevia.android.modules.hoteldetails.validator;

import com.norbevia.android.modules.hoteldetails.model.HotelDetailsRemoteResult;
import com.norbevia.android.util.ValueChecks;

public final class HotelDetailsValidator {
    
    /**
     * Checks if hotel details have a description with bulleted content
     * 
     * @return true if available
     */
    public static boolean isValidDescription(HotelDetailsRemoteResult result) {
        return ValueChecks.isNotNull(result) && ValueChecks.isNotNull(result.getDescription()) 
                                            && ValueChecks.isNotNull(result.getDescription().getBulletedContent());
    }
    
    /**
     * True when the result and its amenities object exist, and the amenities' contents are not
     * examined.
     */
    public static boolean hasAmenities(HotelDetailsRemoteResult result) {
        return ValueChecks.isNotNull(result) && ValueChecks.isNotNull(result.getAmenities());
    }
    
    /**
     * Builds on hasAmenities by also requiring the room amenities and their values to be non-null.
     */
    public static boolean hasRoomAmenities(HotelDetailsRemoteResult result) {
        return hasAmenities(result) && ValueChecks.isNotNull(result.getAmenities().getRoomAmenities())
                                    && ValueChecks.isNotNull(result.getAmenities().getRoomAmenities().getValues());
    }
}
