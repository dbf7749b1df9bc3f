/*
 * Writes a hotel price into a TextView, using the promo price when one is present. On non-tablet
 * UIs it shrinks the text size as the string gets longer. It also joins price info and summary,
 * separated by a space, into one description string.
 */
package com.norbevia.android.modules.hotel.details.room.cards;

import android.util.TypedValue;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.modules.hoteldetails.model.HotelPriceModule;
import com.norbevia.android.util.DeviceUtils;
import com.norbevia.android.util.ValueChecks;

public final class PriceViewBinder {

    public static void bindPriceView(TextView priceText, HotelPriceModule hotelPrice) {

        // Only the normal-price branch sets the text color; a promo price keeps whatever color the
        // view already had.
        if (ValueChecks.isNull(hotelPrice.getPricePromo())) {
            setFittedText(priceText, hotelPrice.getPriceNormal());
            priceText.setTextColor(priceText.getContext().getResources().getColor(R.color.pdp_p_etp_price_text_color));
        } else {
            setFittedText(priceText, hotelPrice.getPricePromo());
        }
    }

    private static void setFittedText(TextView textView, String text) {
        textView.setText(text);

        if (!DeviceUtils.isTabletUi(textView.getContext())) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getFittedTextSize(text));
        }
    }

    public static String getPriceDescription(HotelPriceModule hotelPrice) {
        return hotelPrice.getPriceInfo() + " " + hotelPrice.getPriceSummary();
    }

    // longer texts get a smaller size
    static int getFittedTextSize(String text) {
        // Sizes are in dip. For example, a 7-character price gets 28, 9 characters gets 24, 11 or
        // more gets 20, and 6 or fewer keeps 32.
        int size = 32;
        if (text.length() > 10) {
            size = 20;
        } else if (text.length() > 8) {
            size = 24;
        } else if (text.length() > 6) {
            size = 28;
        }
        return size;
    }
}
