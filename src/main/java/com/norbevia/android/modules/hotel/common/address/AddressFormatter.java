/*
 * Builds a one-line hotel address and a hotel page URL from a HotelSummary. formatAddress picks
 * one of two string resources depending on whether a postal code is present. It fills the chosen
 * resource with a street part and a city/region part, each assembled by appendPart, which drops
 * blank pieces and puts ", " only between pieces that are present.
 */
package com.norbevia.android.modules.hotel.common.address;

import android.content.Context;

import com.norbevia.android.R;
import com.norbevia.android.modules.hoteldetails.model.HotelSummary;
import com.norbevia.android.util.UrlUtils;
import com.norbevia.android.util.ValueChecks;

public final class AddressFormatter {

    public String formatAddress(Context context, HotelSummary hotelSummary){
        // With a non-blank postal code the four-argument resource is used; otherwise the
        // three-argument one without the postal code is used, so the argument order must match
        // each resource's placeholders.
        if (ValueChecks.isNotBlankText(hotelSummary.getPostalCode())) {
            return context.getString(R.string.pdp_p_address_formatter, buildStreetAddress(hotelSummary), buildCityRegion(hotelSummary), hotelSummary.getPostalCode(), hotelSummary.getCountryName());
        } else {
            return context.getString(R.string.pdp_p_address_formatter_without_zip_code, buildStreetAddress(hotelSummary), buildCityRegion(hotelSummary), hotelSummary.getCountryName());
        }
    }

    public String buildHotelUrl(String hotelPath) {
        // Joins the server URL, the literal "ho", the given path and a trailing slash; the path is
        // inserted as given, with no encoding.
        return String.format("%1$sho%2$s/", UrlUtils.serverUrl(), hotelPath);
    }

    private String buildStreetAddress(HotelSummary hotelSummary){
        StringBuilder addressBuilder = new StringBuilder();
        appendPart(addressBuilder, hotelSummary.getAddress1(), false);
        appendPart(addressBuilder, hotelSummary.getAddress2(), true);
        return addressBuilder.toString();
    }

    private String buildCityRegion(HotelSummary hotelSummary){
        StringBuilder addressBuilder = new StringBuilder();
        appendPart(addressBuilder, hotelSummary.getLocality(), false);
        appendPart(addressBuilder, hotelSummary.getRegion(), true);
        return addressBuilder.toString();
    }

    /**
     * The first part is appended with addComma false, so it never gets a separator; the second
     * gets ", " only if something is already in the builder. For example, a blank locality with
     * region "Ontario" gives "Ontario", not ", Ontario".
     */
    private void appendPart(StringBuilder stringBuilder, String part, boolean addComma) {
        if (ValueChecks.isNotBlankText(part)) {
            if (addComma) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(", ");
                }
            }
            stringBuilder.append(part);
        }
    }

}
