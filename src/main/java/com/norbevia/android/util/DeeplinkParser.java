/*
 * Turns a deeplink URI string into a DeeplinkModel. The path picks the target screen type, and the
 * raw query is split into a map with decoded, lower-cased names, from which referral id, city,
 * destination id, arrival and departure dates, hotel id, surname, itinerary and confirmation ids
 * and origin are copied. Numeric ids are set only when they are all digits, otherwise logged and
 * left unset. A blank or unparsable URI only gets type HOME set.
 */
package com.norbevia.android.util;

import android.net.Uri;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.model.deeplink.DeeplinkModel;
import com.norbevia.android.modules.common.model.deeplink.DeeplinkType;

import java.net.URI;
import java.net.URISyntaxException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public final class DeeplinkParser {

    /**
     * Read from AppConfig once, when the class is loaded.
     */
    public static final String DEEPLINK_URI_PREFIX = AppConfig.getString(ConfigKey.DEEPLINK_URI_PREFIIX);

    public static DeeplinkModel parse(String uri) {
        DeeplinkModel deeplinkModel = new DeeplinkModel();
        // Null when the text is blank or not a valid URI.
        URI parsedUri = parseUri(uri);

        if (ValueChecks.isNotNull(parsedUri)) {
            // getPath is null for opaque URIs such as mailto:x, which then fall to HOME.
            applyDeeplinkType(deeplinkModel, parsedUri.getPath());
            // The raw query keeps percent escapes, so an encoded & or = inside a value does not
            // split it; decoding happens per name and value in parseQuery.
            Map<String, String> queryParams = parseQuery(parsedUri.getRawQuery());
            applyRffrid(deeplinkModel, queryParams);
            applyCityAndDestination(deeplinkModel, queryParams);
            applyDates(deeplinkModel, queryParams);
            applyHotelId(deeplinkModel, queryParams);
            applyItineraryAndConfirmation(deeplinkModel, queryParams);
            applyOrigin(deeplinkModel, queryParams);
        } else {
            // failed to parse URI - go home
            deeplinkModel.setDeeplinkType(DeeplinkType.HOME);
        }

        return deeplinkModel;
    }

    private static void applyHotelId(DeeplinkModel deeplinkModel, Map<String, String> queryParams) {
        String hotelid = getParamIgnoreCase(queryParams, "hotelid");
        if (ValueChecks.isNotBlankText(hotelid)) {
            // Only ASCII digits pass, so leading or trailing spaces fail; digit strings beyond
            // Long.MAX_VALUE still throw NumberFormatException from Long.valueOf.
            if (hotelid.matches("^\\d+$")) {
                deeplinkModel.setHotelid(Long.valueOf(hotelid));
            } else {
                Logger.infoFormatted("DeeplinkParser", "Could not parse hotel id from deeplink url: %s", hotelid);
            }
        }
    }

    private static URI parseUri(String uri) {
        if (ValueChecks.isNotBlankText(uri)) {
            try {
                return new URI(uri);
            } catch (URISyntaxException e) {
                // The format argument is null, so the message does not include the rejected text.
                Logger.infoFormatted("DeeplinkParser", "Invalid deeplink url: %s", (Object) null);
            }
        }
        return null;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> queryParams = new HashMap<String, String>();
        if (ValueChecks.isNotBlankText(rawQuery)) {
            // Splitting at the first = keeps later ones in the value: a=b=c maps a to b=c. Names
            // are lower-cased, so HotelId and hotelid collide and the last one wins; an empty item
            // from && is stored under an empty name.
            for (String item : rawQuery.split("&")) {
                String name;
                String value;
                int equalsPosition = item.indexOf("=");
                if (equalsPosition == -1) {
                    value = null;
                    name = item;
                } else {
                    name = item.substring(0, equalsPosition);
                    value = item.substring(equalsPosition + 1);
                }
                queryParams.put(Uri.decode(name).toLowerCase(), Uri.decode(value));
            }
        }
        return queryParams;
    }

    private static void applyDeeplinkType(DeeplinkModel deeplinkModel, String path) {
        // Matches are exact and case-sensitive: /ppcsearch or /PPCSearch/ leads to HOME.
        if ("/PPCHotelDetails".equals(path)) {
            deeplinkModel.setDeeplinkType(DeeplinkType.HOTEL_DETAILS);
        } else if ("/PPCSearch".equals(path)) {
            deeplinkModel.setDeeplinkType(DeeplinkType.SEARCH);
        } else if ("/PPCWelcomeRewards".equals(path)) {
            deeplinkModel.setDeeplinkType(DeeplinkType.HOTELS_REWARDS);
        } else if ("/PPCReservationList".equals(path)) {
            deeplinkModel.setDeeplinkType(DeeplinkType.RESERVATION_LIST);
        } else if ("/PPCReservationDetails".equals(path)) {
            deeplinkModel.setDeeplinkType(DeeplinkType.RESERVATION_DETAILS);
        } else if ("/PPCGuestReview".equals(path)) {
            deeplinkModel.setDeeplinkType(DeeplinkType.REVIEW_FORM);
        } else if ("/PPCNotificationSummary".equals(path)) {
            deeplinkModel.setDeeplinkType(DeeplinkType.NOTIFICATION_INBOX);
        } else {
            deeplinkModel.setDeeplinkType(DeeplinkType.HOME);
        }
    }

    private static void applyRffrid(DeeplinkModel deeplinkModel, Map<String, String> queryParams) {
        // Set even when absent, as null.
        deeplinkModel.setRffrid(getParamIgnoreCase(queryParams, "rffrid"));
    }

    private static void applyCityAndDestination(DeeplinkModel deeplinkModel, Map<String, String> queryParams) {
        deeplinkModel.setCity(getParamIgnoreCase(queryParams, "city"));

        String destinationid = getParamIgnoreCase(queryParams, "destinationid");
        if (ValueChecks.isNotBlankText(destinationid)) {
            if (destinationid.matches("^\\d+$")) {
                deeplinkModel.setDestinationid(Long.valueOf(destinationid));
            } else {
                Logger.infoFormatted("DeeplinkParser", "Could not parse destination id from deeplink url: %s", destinationid);
            }
        }
    }

    private static void applyItineraryAndConfirmation(DeeplinkModel deeplinkModel, Map<String, String> queryParams) {
        deeplinkModel.setLastName(getParamIgnoreCase(queryParams, "surname"));

        // The mixed-case name is lower-cased in getParamIgnoreCase, so it finds the key parseQuery
        // stored as itineraryid.
        String itineraryId = getParamIgnoreCase(queryParams, "itineraryId");
        if (ValueChecks.isNotBlankText(itineraryId)) {
            if (itineraryId.matches("^\\d+$")) {
                deeplinkModel.setItineraryId(Long.valueOf(itineraryId));
            } else {
                Logger.infoFormatted("DeeplinkParser", "Could not parse itinerary id from deeplink url: %s", itineraryId);
            }
        }

        String confirmationId = getParamIgnoreCase(queryParams, "confirmationId");
        if (ValueChecks.isNotBlankText(confirmationId)) {
            if (confirmationId.matches("^\\d+$")) {
                deeplinkModel.setConfirmationId(Long.valueOf(confirmationId));
            } else {
                Logger.infoFormatted("DeeplinkParser", "Could not parse confirmation id from deeplink url: %s", confirmationId);
            }
        }
    }

    private static void applyDates(DeeplinkModel deeplinkModel, Map<String, String> queryParams) {
        // input format dd/MM/yyyy
        DateFormat dateInputDf = new SimpleDateFormat("dd/MM/yyyy");
        // Strict parsing rejects 31/02/2016 instead of rolling it into March; text after the year,
        // as in 05/03/2016x, is still accepted by parse(String).
        dateInputDf.setLenient(false);

        String arrivalDate = getParamIgnoreCase(queryParams, "arrivalDate");
        String departureDate = getParamIgnoreCase(queryParams, "departureDate");
        // One try covers both dates: a bad arrival skips departure, while a good arrival stays set
        // if departure then fails.
        try {
            // the parsed dates are shifted to 07:00
            Calendar cal = Calendar.getInstance();
            if (ValueChecks.isNotBlankText(arrivalDate)) {
                cal.setTime(dateInputDf.parse(arrivalDate));
                // Parsed dates are local midnight, so 05/03/2016 becomes 5 March 2016 07:00 in the
                // default time zone.
                cal.add(Calendar.HOUR_OF_DAY, 7);
                deeplinkModel.setArrivalDate(cal.getTime());
            }
            if (ValueChecks.isNotBlankText(departureDate)) {
                // setTime replaces the calendar's whole time, so the arrival value does not carry
                // over.
                cal.setTime(dateInputDf.parse(departureDate));
                cal.add(Calendar.HOUR_OF_DAY, 7);
                deeplinkModel.setDepartureDate(cal.getTime());
            }
        } catch (ParseException e) {
            Logger.infoFormatted("DeeplinkParser", "Could not parse dates from deeplink url: %s %s", arrivalDate, departureDate);
        }
    }

    private static void applyOrigin(DeeplinkModel deeplinkModel, Map<String, String> queryParams) {
        deeplinkModel.setOrigin(getParamIgnoreCase(queryParams, "origin"));
    }

    private static String getParamIgnoreCase(Map<String, String> queryParams, String paramName) {
        // Matching works only because parseQuery lower-cases every key it stores.
        return queryParams.get(paramName.toLowerCase());
    }

}
