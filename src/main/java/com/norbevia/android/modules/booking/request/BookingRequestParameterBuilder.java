/*
 * Builds the booking request for a chosen hotel room: a base URL made from the secure server URL
 * plus a configured path, and a query string of booking fields. buildBookingUrl passes one
 * StringBuilder through a fixed sequence of private append helpers. Each helper writes
 * "name=value&", so every field ends with an ampersand and the closing "header=none" needs no
 * separator. Values are appended in their plain string form, so a null getter result appears as
 * the text "null".
 */
package com.norbevia.android.modules.booking.request;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsRemoteResult;
import com.norbevia.android.modules.hoteldetails.model.HotelRoomDetail;
import com.norbevia.android.modules.hoteldetails.model.TravelDetailsRoomInfo;
import com.norbevia.android.util.UrlUtils;

import java.util.Locale;

public final class BookingRequestParameterBuilder {

    /**
     * Joins the two parts with no separator, so the configured path must supply any leading slash
     * itself.
     */
    public static String buildMobileBookingUrl() {
        return UrlUtils.secureServerUrl() + AppConfig.getString(ConfigKey.MOBILE_BOOKING_URL);
    }

    /**
     * The order of the calls below is the order of the fields in the output. hotelDetails supplies
     * the stay and hotel fields and roomDetails the rate and room fields; both must be non-null
     * because every helper dereferences them.
     */
    public static String buildBookingUrl(HotelDetailsRemoteResult hotelDetails, HotelRoomDetail roomDetails) {
        StringBuilder sbBookingUrl = new StringBuilder();
        appendArrivalDate(hotelDetails, sbBookingUrl);

        appendDepartureDate(hotelDetails, sbBookingUrl);

        appendDestinationId(hotelDetails, sbBookingUrl);

        appendCurrency(roomDetails, sbBookingUrl);

        appendHotelId(hotelDetails, sbBookingUrl);

        appendHotelSupplier(hotelDetails, sbBookingUrl);

        appendRateCode(roomDetails, sbBookingUrl);

        appendRoomTypeCode(roomDetails, sbBookingUrl);

        appendHrnQuoteKey(roomDetails, sbBookingUrl);

        appendBusinessModel(roomDetails, sbBookingUrl);

        appendRatePlanConfiguration(roomDetails, sbBookingUrl);

        appendHotelContractCardinality(roomDetails, sbBookingUrl);

        appendRoomOccupancies(hotelDetails, sbBookingUrl);

        // This is the only field written without a trailing ampersand, so it must stay last for
        // the string to end cleanly.
        sbBookingUrl.append("header=none");

        // Logs the whole query string at info level, including the quote key and the occupancy
        // data.
        Logger.infoFormatted("BookingRequestParameterBuilder", "Booking URL: %s", sbBookingUrl.toString());

        return sbBookingUrl.toString();
    }

    /**
     * Indexes rooms and children from zero, and childIndex restarts for each room. For example, a
     * room with 2 adults and children aged 5 and 8, followed by a room with 1 adult, gives
     * roomOccupancies[0].numberOfAdults=2&, roomOccupancies[0].childrenAges[0]=5&,
     * roomOccupancies[0].childrenAges[1]=8&, then roomOccupancies[1].numberOfAdults=1&.
     */
    private static void appendRoomOccupancies(HotelDetailsRemoteResult hotelDetails, StringBuilder sbBookingUrl) {
        int roomIndex = 0;
        for (TravelDetailsRoomInfo travelDetailsRoomInfo : hotelDetails.getTravelDetails().getRoomDetails()) {
            // Locale.US keeps the formatted index digits in ASCII whatever the device locale is.
            sbBookingUrl.append(String.format(Locale.US, "initialBookingData.roomOccupancies[%d].numberOfAdults=", roomIndex));
            sbBookingUrl.append(travelDetailsRoomInfo.getNumberOfAdults()).append("&");

            int childIndex = 0;
            // A room with no children adds only its numberOfAdults field.
            for (Integer age : travelDetailsRoomInfo.getChildrenAges()) {
                sbBookingUrl.append(
                        String.format(Locale.US, "initialBookingData.roomOccupancies[%d].childrenAges[%d]=", roomIndex, childIndex));
                sbBookingUrl.append(age).append("&");
                childIndex++;
            }
            roomIndex++;
        }
    }

    private static void appendHrnQuoteKey(HotelRoomDetail roomDetails, StringBuilder sbBookingUrl) {
        sbBookingUrl.append("initialBookingData.hrnQuoteKey=");
        sbBookingUrl.append(roomDetails.getHrnQuoteKey()).append("&");
    }

    private static void appendBusinessModel(HotelRoomDetail roomDetails, StringBuilder sbBookingUrl) {
        sbBookingUrl.append("businessModel=");
        sbBookingUrl.append(roomDetails.getBusinessModel()).append("&");
    }

    private static void appendRatePlanConfiguration(HotelRoomDetail roomDetails, StringBuilder sbBookingUrl) {
        sbBookingUrl.append("ratePlanConfiguration=");
        sbBookingUrl.append(roomDetails.getRatePlanConfiguration()).append("&");
    }

    private static void appendHotelContractCardinality(HotelRoomDetail roomDetails, StringBuilder sbBookingUrl) {
        sbBookingUrl.append("hotelContractCardinality=");
        sbBookingUrl.append(roomDetails.getHotelContractCardinality()).append("&");
    }

    private static void appendRoomTypeCode(HotelRoomDetail roomDetails, StringBuilder sbBookingUrl) {
        sbBookingUrl.append("initialBookingData.roomTypeCode=");
        sbBookingUrl.append(roomDetails.getRoomTypeCode()).append("&");
    }

    private static void appendRateCode(HotelRoomDetail roomDetails, StringBuilder sbBookingUrl) {
        sbBookingUrl.append("initialBookingData.rateCode=");
        sbBookingUrl.append(roomDetails.getRateCode()).append("&");
    }

    private static void appendHotelSupplier(HotelDetailsRemoteResult hotelDetails, StringBuilder sbBookingUrl) {
        sbBookingUrl.append("initialBookingData.hotelSupplier=");
        sbBookingUrl.append(hotelDetails.getHotelSupplier()).append("&");
    }

    private static void appendHotelId(HotelDetailsRemoteResult hotelDetails, StringBuilder sbBookingUrl) {
        sbBookingUrl.append("initialBookingData.hotelId=");
        sbBookingUrl.append(hotelDetails.getHotelId()).append("&");
    }

    private static void appendCurrency(HotelRoomDetail roomDetails, StringBuilder sbBookingUrl) {
        sbBookingUrl.append("initialBookingData.currency=");
        sbBookingUrl.append(roomDetails.getCurrency()).append("&");
    }

    private static void appendDestinationId(HotelDetailsRemoteResult hotelDetails, StringBuilder sbBookingUrl) {
        sbBookingUrl.append("initialBookingData.destinationId=");
        sbBookingUrl.append(hotelDetails.getDestinationId()).append("&");
    }

    /**
     * Reads from the same travel details object as the arrival date and the room occupancies.
     */
    private static void appendDepartureDate(HotelDetailsRemoteResult hotelDetails, StringBuilder sbBookingUrl) {
        sbBookingUrl.append("initialBookingData.departureDate=");
        sbBookingUrl.append(hotelDetails.getTravelDetails().getDepartureDate()).append("&");
    }

    private static void appendArrivalDate(HotelDetailsRemoteResult hotelDetails, StringBuilder sbBookingUrl) {
        sbBookingUrl.append("initialBookingData.arrivalDate=");
        sbBookingUrl.append(hotelDetails.getTravelDetails().getArrivalDate()).append("&");
    }
}
