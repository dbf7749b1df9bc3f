/*
 * Supplies the one drawable resource id used for a map pin.
 */
package com.norbevia.android.modules.hotel.details.card.map.pin;

import com.norbevia.android.R;

public final class MapPinDrawables {

    public static int getPinDrawable() {
        return R.drawable.map_pin_solid_blank;
    }

}
