/*
 * Stand-in: the hotel part of the app's web services (test scope), answering from hotels.tsv and
 * the hotel part's own data files (hotel_rooms, hotel_info, hotel_images, hotel_reviews,
 * hotel_review_form):
 * - GET  HOTEL_DETAILS_URL   the hotel's page: rooms and rates priced by the request's dates and
 *                            guests (stayPrice, the pricing that search and booking share too),
 *                            in the currency cur, converted as the search converts (search_rates.tsv),
 *                            description, map, featured review;
 *                            an unknown hotel is an error, a hotel without a room for the guests
 *                            or with a sold-out night of the stay (search_soldout.tsv) is
 *                            unavailable.
 * - GET  GUEST_REVIEWS_URL   the hotel's reviews (own or TripAdvisor), newest first, paged.
 * - GET  /ice/image-catalog/v1/hotels/{id}/images  the hotel's and its rooms' photos.
 * - GET  /images/...         a photo: a small PNG of a plain solid shape in the photo's colour.
 * - GET  REVIEW_FORM_PATH    the review form of a stay; POST REVIEW_SUBMIT_URL checks and stores
 *                            the answers and answers the feedback form; POST FEEDBACK_PATH stores
 *                            the feedback and thanks.
 * The booking page that a rate posts to is the mobile site's (MobileSiteHandler).
 */
package com.norbevia.stubserver;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public class HotelHandler implements ServerPart, HttpHandler {

    static final String DETAILS_PATH = "/mobile/hotel/details.json";
    static final String REVIEWS_PATH = "/mobile/hotel/reviews.json";
    static final String IMAGE_CATALOG_PATH = "/ice/image-catalog/v1/hotels/";
    static final String IMAGES_PATH = "/images/";
    static final String REVIEW_FORM_PATH = "/mobile/reviews/form.json";
    static final String REVIEW_SUBMIT_PATH = "/mobile/reviews/submit.json";
    static final String FEEDBACK_PATH = "/mobile/reviews/feedback.json";

    static final int REVIEWS_PER_PAGE = 5;
    /** Friday and Saturday nights cost this much more. */
    static final double WEEKEND_SURCHARGE = 1.15;
    /** Each guest of a room past the second costs this share of the room's price more. */
    static final double EXTRA_GUEST = 0.25;

    /** hotels.tsv columns. */
    static final int ID = 0, NAME = 1, DESTINATION = 2, STARS = 3, RATING = 4, REVIEW_COUNT = 5, LAT = 6, LNG = 7,
            ADDRESS = 8, POSTAL_CODE = 9, PRICE = 10, STRIKE_PRICE = 11, PHONE = 12;
    /** hotel_rooms.tsv columns. */
    static final int R_HOTEL = 0, R_TYPE = 1, R_RATE = 2, R_NAME = 3, R_DESCRIPTION = 4, R_BEDS = 5, R_ADULTS = 6,
            R_CHILDREN = 7, R_FACTOR = 8, R_PAYMENT = 9, R_FREE_CANCEL = 10, R_LEFT = 11;
    /** hotel_reviews.tsv columns. */
    static final int V_HOTEL = 0, V_SOURCE = 1, V_POSTED = 2, V_RATING = 3, V_TITLE = 4, V_SUMMARY = 5, V_BY = 6;

    private final ObjectMapper json = new ObjectMapper();
    private final Map<String, String[]> hotels = new LinkedHashMap<String, String[]>();
    private final Map<String, String[]> destinations = new LinkedHashMap<String, String[]>();
    private List<String[]> rooms;
    private List<String[]> info;
    private List<String[]> images;
    private List<String[]> questions;
    private List<String[]> soldOut;
    private final List<String[]> reviews = new CopyOnWriteArrayList<String[]>();
    private final List<Map<String, String>> feedback = new CopyOnWriteArrayList<Map<String, String>>();
    private StubServer server;

    @Override
    public void attach(StubServer server) throws IOException {
        this.server = server;
        for (String[] row : StubServer.readTable("hotels.tsv")) {
            hotels.put(row[ID], row);
        }
        for (String[] row : StubServer.readTable("destinations.tsv")) {
            destinations.put(row[0], row);
        }
        rooms = StubServer.readTable("hotel_rooms.tsv");
        info = StubServer.readTable("hotel_info.tsv");
        images = StubServer.readTable("hotel_images.tsv");
        questions = StubServer.readTable("hotel_review_form.tsv");
        soldOut = StubServer.readTable("search_soldout.tsv");
        reviews.addAll(StubServer.readTable("hotel_reviews.tsv"));
        for (String path : Arrays.asList(DETAILS_PATH, REVIEWS_PATH, IMAGE_CATALOG_PATH, IMAGES_PATH, REVIEW_FORM_PATH,
                REVIEW_SUBMIT_PATH, FEEDBACK_PATH)) {
            server.route(path, this);
        }
        server.putConfig("ICE_HOST_BASE_URL", server.url("/"));
    }

    /** The review feedback posted so far. */
    public List<Map<String, String>> getFeedback() {
        return feedback;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean post = "POST".equals(exchange.getRequestMethod());
        if (path.equals(DETAILS_PATH)) {
            sendJson(exchange, details(StubServer.queryParams(exchange)));
        } else if (path.equals(REVIEWS_PATH)) {
            sendJson(exchange, reviews(StubServer.queryParams(exchange)));
        } else if (path.startsWith(IMAGE_CATALOG_PATH) && path.endsWith("/images")) {
            Object catalog = imageCatalog(path.substring(IMAGE_CATALOG_PATH.length(), path.length() - "/images".length()));
            if (catalog == null) {
                StubServer.send(exchange, 404, "application/json", "{}");
            } else {
                sendJson(exchange, catalog);
            }
        } else if (path.startsWith(IMAGES_PATH)) {
            sendImage(exchange, path);
        } else if (path.equals(REVIEW_FORM_PATH)) {
            sendJson(exchange, reviewForm(StubServer.queryParams(exchange)));
        } else if (path.equals(REVIEW_SUBMIT_PATH) && post) {
            sendJson(exchange, submitReview(StubServer.bodyParams(exchange)));
        } else if (path.equals(FEEDBACK_PATH) && post) {
            sendJson(exchange, submitFeedback(StubServer.bodyParams(exchange)));
        } else {
            StubServer.send(exchange, 404, "text/plain", "No such page");
        }
    }

    // -------------------------------------------------------------------------------------------
    // Hotel details
    // -------------------------------------------------------------------------------------------

    private Map<String, Object> details(Map<String, String> params) {
        String[] hotel = hotels.get(String.valueOf(params.get("hotelId")));
        if (hotel == null) {
            return map("viewType", "ERROR", "errors", map("hotelDetailsErrors", new ArrayList<Object>()));
        }
        Stay stay = Stay.of(params);
        stay.rate = server.part(SearchHandler.class).rate(params.get("cur"));
        List<Object> roomDetails = new ArrayList<Object>();
        for (String[] room : roomsOf(hotel[ID])) {
            if (stay.fits(Integer.parseInt(room[R_ADULTS]), Integer.parseInt(room[R_CHILDREN])) && !stay.soldOut(soldOut, hotel[ID])) {
                String payment = room[R_PAYMENT];
                if (!"later".equals(payment)) {
                    roomDetails.add(roomDetail(hotel, room, stay, true, "hybrid".equals(payment)));
                }
                if (!"now".equals(payment)) {
                    roomDetails.add(roomDetail(hotel, room, stay, false, "hybrid".equals(payment)));
                }
            }
        }
        if (roomDetails.isEmpty()) {
            return map("viewType", "ERROR", "errors", map("hotelDetailsErrors", Collections.singletonList("HOTEL_UNAVAILABLE")));
        }
        return map("viewType", "SUCCESS", "result", hotelResult(hotel, stay, roomDetails), "omniture", map("prop71", "hotel:" + hotel[ID]));
    }

    private Map<String, Object> hotelResult(String[] hotel, Stay stay, List<Object> roomDetails) {
        String[] text = infoOf(hotel[ID]);
        String city = city(hotel);
        int lowest = Integer.MAX_VALUE;
        for (Object detail : roomDetails) {
            lowest = Math.min(lowest, (Integer) ((Map<?, ?>) ((Map<?, ?>) ((Map<?, ?>) ((Map<?, ?>) detail).get("roomPrice"))
                    .get("priceModule")).get("priceNormalDetails")).get("value"));
        }
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("hotelId", Long.valueOf(hotel[ID]));
        result.put("destinationId", Long.valueOf(hotel[DESTINATION]));
        result.put("hotelSupplier", "MERCHANT");
        result.put("dealOfTheDay", !hotel[STRIKE_PRICE].isEmpty());
        result.put("roomRates", map("roomDetails", roomDetails,
                "hotelSummary", map("hotelName", hotel[NAME], "starRating", Double.valueOf(hotel[STARS]),
                        "reviewsTotalCount", countReviews(hotel[ID], "HOTELS"), "guestRatingValue", Double.valueOf(hotel[RATING]),
                        "guestRatingText", hotel[RATING] + " / 5", "qualitativeBadgeText", badge(Double.parseDouble(hotel[RATING])),
                        "tripAdvisorReviewSummary", map("score", Double.valueOf(hotel[RATING]), "totalReviewCount", countReviews(hotel[ID], "TRIP_ADVISOR")),
                        "locality", city, "countryName", destination(hotel)[4], "postalCode", hotel[POSTAL_CODE], "address1", hotel[ADDRESS]),
                "checkInPolicy", "Check-in from 2 PM, check-out until 11 AM",
                "lowPrice", stay.money(lowest), "lowPriceDetails", map("value", lowest),
                "priceInfo", "per night", "priceSummary", stay.summary()));
        result.put("description", map("bulletedContent", map("propertySection", lines(text[3]),
                "locationSection", list(fill(text[6], hotel)), "tagLine", fill(text[1], hotel), "freebies", list(text[8]))));
        result.put("amenities", map("roomAmenities", map("title", "Room amenities", "values", list(text[2])),
                "accessibilityOptions", map("title", "Accessibility", "values", list("Lift|Accessible bathroom on request"))));
        result.put("map", map("geoloc", map("lat", Double.valueOf(hotel[LAT]), "lng", Double.valueOf(hotel[LNG])),
                "staticMapUrl", server.url(IMAGES_PATH + "map/" + hotel[ID] + "_z.jpg"),
                "distanceGroupsAll", Collections.singletonList(map("label", "What's around", "groupDestinations", list(fill(text[7], hotel)))),
                "areaName", fill(text[5], hotel), "areaDescription", fill(text[6], hotel)));
        result.put("omniture", map("prop71", "hotel:" + hotel[ID]));
        result.put("travelDetails", stay.travelDetails());
        List<Object> photos = new ArrayList<Object>();
        for (String[] image : imagesOf(hotel[ID])) {
            if (image[1].isEmpty()) {
                String url = imageBase(hotel[ID], image);
                photos.add(map("url", url + "_z.jpg", "thumbnailUrl", url + "_t.jpg"));
            }
        }
        result.put("photos", photos);
        String[] featured = null;
        for (String[] review : sortedReviews(hotel[ID], "HOTELS")) {
            featured = review;
            break;
        }
        if (featured != null) {
            result.put("featuredReview", map("summary", featured[V_SUMMARY], "postedOn", postedOn(featured)));
        }
        result.put("inTheHotel", map("items", sections(text[3])));
        result.put("inTheRoom", map("items", sections(text[4])));
        result.put("atAGlance", map("keyFactsAttributes", map("items", Arrays.asList(
                map("title", "Check-in and check-out", "items", Arrays.asList("Check-in from 2 PM", "Check-out until 11 AM")),
                map("title", "The hotel", "items", Arrays.asList(hotel[STARS] + "-star hotel", hotel[ADDRESS] + ", " + hotel[POSTAL_CODE] + " " + city))))));
        result.put("smallPrints", map("content", map(
                "policies", map("title", "Policies", "servicePolicies", "Pets are not allowed."),
                "mandatoryFees", map("title", "Mandatory fees", "intro", "You pay at the hotel:", "mandatoryDeposits", list(text[9]),
                        "mandatoryFees", list(text[10]), "mandatoryFeesInBooking", list(text[11]), "mandatoryTaxes", list(text[12])),
                "cancelPolicy", map("cancelPolicy", "Each rate shows its own cancellation policy."),
                "termsAndCondition", map("title", "Terms", "currencyDisclaimer", "Prices are in " + stay.rate[0] + "."))));
        result.put("welcomeRewards", map("welcomeRewardsCollectText", "Collect 1 night for every 10 nights"));
        result.put("payNowMessages", map("paymentCurrencyMessage", "You pay now, in " + stay.rate[0] + ".",
                "etpInterstitialPre_hcomPayment", "Pay now by card", "etpInterstitialPre_cancelPolicy", "Free cancellation as the rate says"));
        result.put("payLaterMessages", map("paymentCurrencyMessage", "You pay at the hotel, in the local currency.",
                "etpInterstitialPost_payAtHotel", "Pay at the hotel when you stay", "etpInterstitialPost_cancelPolicy", "Free cancellation as the rate says"));
        return result;
    }

    private Map<String, Object> roomDetail(String[] hotel, String[] room, Stay stay, boolean payNow, boolean hybrid) {
        int total = (int) Math.round(Math.round(roomPrice(hotel, room, stay.checkIn, stay.nights, stay.guests)) * Double.parseDouble(stay.rate[2]));
        int perNight = (int) Math.round(nightly(hotel, room, stay) * Double.parseDouble(stay.rate[2]));
        Map<String, Object> priceModule = new LinkedHashMap<String, Object>();
        priceModule.put("priceNormal", stay.money(perNight));
        priceModule.put("priceNormalDetails", map("value", perNight));
        String promo = null;
        if (!hotel[STRIKE_PRICE].isEmpty()) {
            int original = (int) Math.round(perNight * Double.parseDouble(hotel[STRIKE_PRICE]) / Double.parseDouble(hotel[PRICE]));
            priceModule.put("priceOrig", stay.money(original));
            priceModule.put("priceOrigDetails", map("value", original));
            priceModule.put("pricePromo", stay.money(perNight));
            priceModule.put("pricePromoDetails", map("value", perNight));
            promo = "Save " + Math.round(100 - 100.0 * perNight / original) + "%";
        }
        priceModule.put("priceInfo", "per night");
        priceModule.put("priceSummary", stay.money(total) + " total for " + stay.summary());
        int freeDays = Integer.parseInt(room[R_FREE_CANCEL]);
        Map<String, Object> detail = new LinkedHashMap<String, Object>();
        detail.put("roomRateName", room[R_NAME] + (payNow ? "" : " - pay at the hotel"));
        detail.put("roomTypeName", room[R_NAME]);
        detail.put("roomTypeDesc", room[R_DESCRIPTION]);
        detail.put("roomTypeQualifier", "<p>" + room[R_DESCRIPTION] + "</p><p>" + room[R_BEDS].replace("|", ", ") + ", for up to "
                + room[R_ADULTS] + " adults</p>");
        detail.put("roomTypeCode", room[R_TYPE]);
        detail.put("rateCode", room[R_RATE]);
        detail.put("hrnQuoteKey", hotel[ID] + "-" + room[R_TYPE] + "-" + room[R_RATE] + "-" + stay.key() + (payNow ? "-N" : "-L"));
        detail.put("currency", stay.rate[0]);
        detail.put("businessModel", payNow ? "MERCHANT" : "AGENCY");
        detail.put("ratePlanConfiguration", "REGULAR");
        detail.put("hotelContractCardinality", "SINGLE");
        detail.put("bedTypes", list(room[R_BEDS]));
        detail.put("roomValueAdds", list(infoOf(hotel[ID])[8]));
        detail.put("hybrid", hybrid);
        if (hybrid) {
            detail.put("hybridPrice", stay.money(perNight));
        }
        detail.put("payNow", payNow);
        detail.put("occupancy", map("maxAdults", Integer.valueOf(room[R_ADULTS]), "maxChildren", Integer.valueOf(room[R_CHILDREN])));
        detail.put("roomPrice", map("priceModule", priceModule, "roomPromoDescription", promo, "roomPromoId", promo == null ? null : "P" + hotel[ID]));
        String cancellation;
        List<Object> highlights = new ArrayList<Object>();
        if (freeDays > 0) {
            String until = stay.dayBeforeCheckIn(freeDays);
            cancellation = "Free cancellation until " + until + ". After that, the first night is charged.";
            detail.put("freeCancellationPeriodEndText", "Free cancellation until " + until);
            detail.put("freeCancellationPeriodEndDate", until);
            highlights.add(map("id", "FREE_CANCELLATION", "description", "Free cancellation", "visible", true));
        } else {
            cancellation = "This rate is non-refundable.";
            highlights.add(map("id", "RATE_NON_REFUNDABLE", "description", "Non-refundable", "visible", true));
        }
        detail.put("cancellationPolicy", cancellation);
        detail.put("cancellationPolicyTooltip", "<p>" + cancellation + "</p>");
        detail.put("highlights", highlights);
        if (!room[R_LEFT].isEmpty()) {
            detail.put("urgencyMessage", map("message", SearchHandler.roomsLeft(room[R_LEFT]), "urgent", true));
        }
        detail.put("welcomeRewardsFlags", map("welcomeRewardsCollect", payNow, "welcomeRewardsRedeem", payNow));
        detail.put("hotelDetailsPhoto", roomPhoto(hotel[ID], room[R_TYPE]));
        return detail;
    }

    /**
     * The price of a room and rate of the hotel for the stay (the room, rate and stay that the
     * booking page is posted), or -1 when the hotel does not sell that room and rate.
     */
    double roomPrice(String hotelId, String roomTypeCode, String rateCode, Calendar checkIn, int nights, List<int[]> rooms) {
        for (String[] room : hotels.containsKey(hotelId) ? roomsOf(hotelId) : new ArrayList<String[]>()) {
            if (room[R_TYPE].equals(roomTypeCode) && room[R_RATE].equals(rateCode)) {
                return roomPrice(hotels.get(hotelId), room, checkIn, nights, rooms);
            }
        }
        return -1;
    }

    /**
     * The price a night (USD) of the hotel's cheapest room that takes the stay's guests, as the hotel
     * page shows it, or -1 when no room takes them or a night is sold out.
     */
    int lowestNightly(String hotelId, Stay stay) {
        int lowest = -1;
        for (String[] room : stay.soldOut(soldOut, hotelId) ? new ArrayList<String[]>() : roomsOf(hotelId)) {
            if (stay.fits(Integer.parseInt(room[R_ADULTS]), Integer.parseInt(room[R_CHILDREN]))) {
                int nightly = nightly(hotels.get(hotelId), room, stay);
                lowest = lowest < 0 ? nightly : Math.min(lowest, nightly);
            }
        }
        return lowest;
    }

    /** The room's price a night (USD) for each room of the stay: its rounded total shared out, rounded. */
    private static int nightly(String[] hotel, String[] room, Stay stay) {
        return (int) Math.round(Math.round(roomPrice(hotel, room, stay.checkIn, stay.nights, stay.guests)) / (double) (stay.nights * stay.rooms()));
    }

    /** The price of the hotel's room (its rate's factor of the hotel's nightly price) for the stay. */
    private static double roomPrice(String[] hotel, String[] room, Calendar checkIn, int nights, List<int[]> rooms) {
        return stayPrice(Double.parseDouble(hotel[PRICE]) * Double.parseDouble(room[R_FACTOR]), checkIn, nights, rooms);
    }

    /**
     * The one pricing of a stay, which the search, the hotel page and the booking page share: each
     * room (adults, children) at the nightly price, Friday and Saturday nights WEEKEND_SURCHARGE
     * dearer, each guest of a room past the second EXTRA_GUEST more.
     */
    static double stayPrice(double nightly, Calendar checkIn, int nights, List<int[]> rooms) {
        double total = 0;
        Calendar night = (Calendar) checkIn.clone();
        for (int i = 0; i < nights; i++) {
            int weekday = night.get(Calendar.DAY_OF_WEEK);
            double price = weekday == Calendar.FRIDAY || weekday == Calendar.SATURDAY ? nightly * WEEKEND_SURCHARGE : nightly;
            for (int[] room : rooms) {
                total += price * (1 + EXTRA_GUEST * Math.max(0, room[0] + room[1] - 2));
            }
            night.add(Calendar.DAY_OF_MONTH, 1);
        }
        return total;
    }

    // -------------------------------------------------------------------------------------------
    // Reviews
    // -------------------------------------------------------------------------------------------

    private Map<String, Object> reviews(Map<String, String> params) {
        String hotelId = params.get("hotelId");
        if (!hotels.containsKey(hotelId)) {
            return map("viewType", "ERROR", "errors", map("errorCodes", new ArrayList<Object>()));
        }
        String source = "true".equals(params.get("tar")) ? "TRIP_ADVISOR" : "HOTELS";
        List<String[]> all = sortedReviews(hotelId, source);
        int page = params.get("page") == null ? 1 : Math.max(1, Integer.parseInt(params.get("page")));
        int from = Math.min(all.size(), (page - 1) * REVIEWS_PER_PAGE);
        int to = Math.min(all.size(), from + REVIEWS_PER_PAGE);
        List<Object> items = new ArrayList<Object>();
        float sum = 0;
        int[] amounts = new int[5];
        for (String[] review : all) {
            sum += Float.parseFloat(review[V_RATING]);
            amounts[Integer.parseInt(review[V_RATING]) - 1]++;
        }
        for (String[] review : all.subList(from, to)) {
            items.add(map("title", review[V_TITLE], "summary", review[V_SUMMARY], "postedOn", postedOn(review),
                    "recommendedBy", review[V_BY], "rating", Float.valueOf(review[V_RATING]),
                    "qualitativeBadgeText", badge(Double.parseDouble(review[V_RATING]))));
        }
        float overall = all.isEmpty() ? 0 : Math.round(10 * sum / all.size()) / 10f;
        List<Object> breakdown = new ArrayList<Object>();
        for (int score = 5; score >= 1; score--) {
            breakdown.add(map("score", String.valueOf(score), "amount", amounts[score - 1]));
        }
        Map<String, Object> group = map("id", source, "title", "TRIP_ADVISOR".equals(source) ? "TripAdvisor reviews" : "Guest reviews",
                "totalCount", all.size(), "overall", overall, "reviews", items);
        return map("viewType", "SUCCESS", "result", map("guestReviewGroups", map(
                "guestReviews", Collections.singletonList(group),
                "guestReviewPagination", map("page", page, "nextPage", to < all.size()),
                "guestReviewOverview", map("totalCount", all.size(), "qualitativeBadgeText", badge(overall), "overall", overall,
                        "overallScoreBreakdown", breakdown))));
    }

    private List<String[]> sortedReviews(String hotelId, String source) {
        List<String[]> found = new ArrayList<String[]>();
        for (String[] review : reviews) {
            if (review[V_HOTEL].equals(hotelId) && review[V_SOURCE].equals(source)) {
                found.add(review);
            }
        }
        Collections.sort(found, new Comparator<String[]>() {
            @Override
            public int compare(String[] a, String[] b) {
                return b[V_POSTED].compareTo(a[V_POSTED]);
            }
        });
        return found;
    }

    private int countReviews(String hotelId, String source) {
        return sortedReviews(hotelId, source).size();
    }

    // -------------------------------------------------------------------------------------------
    // Images
    // -------------------------------------------------------------------------------------------

    private Object imageCatalog(String hotelId) {
        if (!hotels.containsKey(hotelId)) {
            return null;
        }
        List<Object> hotelImages = new ArrayList<Object>();
        Map<String, List<Object>> roomImages = new LinkedHashMap<String, List<Object>>();
        for (String[] image : imagesOf(hotelId)) {
            Map<String, Object> data = map("tag", image[2], "baseUrl", imageBase(hotelId, image), "sizes", Arrays.asList(
                    map("suffix", "t", "type", 1), map("suffix", "b", "type", 3), map("suffix", "z", "type", 15)));
            if (image[1].isEmpty()) {
                hotelImages.add(data);
            } else {
                if (!roomImages.containsKey(image[1])) {
                    roomImages.put(image[1], new ArrayList<Object>());
                }
                roomImages.get(image[1]).add(data);
            }
        }
        List<Object> roomData = new ArrayList<Object>();
        for (Map.Entry<String, List<Object>> entry : roomImages.entrySet()) {
            roomData.add(map("roomId", entry.getKey(), "images", entry.getValue()));
        }
        return map("hotel", map("hotelId", Long.valueOf(hotelId), "hotelImages", hotelImages, "rooms", roomData));
    }

    private String imageBase(String hotelId, String[] image) {
        return server.url(IMAGES_PATH + hotelId + "/" + image[3] + "/" + image[2].replaceAll("[^A-Za-z0-9]+", "-").toLowerCase(Locale.US));
    }

    private String roomPhoto(String hotelId, String roomType) {
        for (String[] image : imagesOf(hotelId)) {
            if (image[1].equals(roomType)) {
                return imageBase(hotelId, image) + "_b.jpg";
            }
        }
        return null;
    }

    /**
     * Draws the photo of a path "/images/{hotelId}/{colour}/{name}_{size}.jpg" (or
     * "/images/map/{hotelId}_{size}.jpg"): a plain solid shape on a light ground, PNG encoded.
     */
    private void sendImage(HttpExchange exchange, String path) throws IOException {
        String[] parts = path.substring(IMAGES_PATH.length()).split("/");
        Color colour = parts.length >= 3 && parts[1].matches("[0-9a-fA-F]{6}") ? new Color(Integer.parseInt(parts[1], 16)) : new Color(0x4f7f4f);
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xf2f2f2));
        g.fillRect(0, 0, 64, 48);
        g.setColor(colour);
        if (parts[0].equals("map")) {
            g.fillOval(24, 14, 16, 16);
        } else {
            g.fillRect(8, 8, 48, 32);
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        OutputStream out = exchange.getResponseBody();
        out.write(png.toByteArray());
        out.close();
    }

    // -------------------------------------------------------------------------------------------
    // Review form
    // -------------------------------------------------------------------------------------------

    /** The review form of a stay: the link carries hotelId, itineraryId and lastName. */
    private Map<String, Object> reviewForm(Map<String, String> params) {
        String[] hotel = hotels.get(String.valueOf(params.get("hotelId")));
        if (hotel == null || isBlank(params.get("itineraryId"))) {
            return map("errorObject", map("errorHeader", "Review", "error", "We could not find this stay."));
        }
        Map<String, List<Object>> blocks = new LinkedHashMap<String, List<Object>>();
        for (String[] question : questions) {
            if (!"feedback".equals(question[0])) {
                if (!blocks.containsKey(question[0])) {
                    blocks.put(question[0], new ArrayList<Object>());
                }
                blocks.get(question[0]).add(question(question));
            }
        }
        List<Object> fromBlocks = new ArrayList<Object>();
        for (List<Object> block : blocks.values()) {
            fromBlocks.add(map("questions", block));
        }
        String[] first = imagesOf(hotel[ID]).get(0);
        return map("reviewForm", map("tellAboutStayTitle", "Tell us about your stay", "hotelName", hotel[NAME],
                "hotelImage", imageBase(hotel[ID], first) + "_b.jpg", "starRatingValue", hotel[STARS],
                "guestRating", hotel[RATING], "noGuestReviews", countReviews(hotel[ID], "HOTELS") + " reviews",
                "disclaimerTitle", "Before you write", "disclaimerText", "Reviews are published with your first name.",
                "hpropertyId", hidden("hpropertyId", hotel[ID]), "productId", hidden("productId", "HOTEL"),
                "itineraryId", hidden("itineraryId", params.get("itineraryId")),
                "userLastName", hidden("userLastName", params.get("lastName")), "origin", hidden("origin", "APP"),
                "fromBlocks", fromBlocks));
    }

    /**
     * Checks the answers (a title, an overall rating 1..5 and a text are needed), stores the
     * review and answers the feedback form.
     */
    private Map<String, Object> submitReview(Map<String, String> params) {
        String[] hotel = hotels.get(String.valueOf(params.get("hpropertyId")));
        List<String> errors = new ArrayList<String>();
        if (hotel == null || isBlank(params.get("itineraryId"))) {
            errors.add("We could not find this stay.");
        }
        int overall = 0;
        try {
            overall = Integer.parseInt(String.valueOf(params.get("overall")).trim());
        } catch (NumberFormatException e) {
            overall = 0;
        }
        if (overall < 1 || overall > 5) {
            errors.add("Rate your stay from 1 to 5.");
        }
        if (isBlank(params.get("title"))) {
            errors.add("Give your review a title.");
        }
        if (isBlank(params.get("summary"))) {
            errors.add("Tell other travellers about your stay.");
        }
        if (!errors.isEmpty()) {
            return map("errorObject", map("errorHeader", "Please check your review", "errors", errors));
        }
        reviews.add(new String[] { hotel[ID], "HOTELS", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()),
                String.valueOf(overall), params.get("title"), params.get("summary"),
                isBlank(params.get("tripType")) ? "Guest" : params.get("tripType") });
        List<Object> feedbackQuestions = new ArrayList<Object>();
        for (String[] question : questions) {
            if ("feedback".equals(question[0])) {
                feedbackQuestions.add(question(question));
            }
        }
        return map("feedbackForm", map("headerMessage", "Thank you, your review of " + hotel[NAME] + " is saved.",
                "thankyouMessage", "One more question", "itineraryNumber", hidden("itineraryNumber", params.get("itineraryId")),
                "questions", feedbackQuestions, "feedbackUrl", server.url(FEEDBACK_PATH)));
    }

    private Map<String, Object> submitFeedback(Map<String, String> params) {
        if (isBlank(params.get("itineraryNumber"))) {
            return map("errorObject", map("errorHeader", "Feedback", "error", "No stay given."));
        }
        feedback.add(params);
        return map("messages", map("thakYouText", "Thank you for your feedback!"));
    }

    private static Map<String, Object> question(String[] row) {
        Map<String, Object> question = map("id", row[1], "type", row[2], "message", row[3],
                "maxLength", Integer.valueOf(row[4]), "maxValue", Integer.valueOf(row[5]));
        if (!row[6].isEmpty()) {
            Map<String, String> values = new LinkedHashMap<String, String>();
            for (String pair : row[6].split("\\|")) {
                values.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
            question.put("values", values);
        }
        if (!row[7].isEmpty()) {
            question.put("enables", row[7]);
            question.put("enablingState", row[8]);
        }
        return question;
    }

    private static Map<String, Object> hidden(String id, String value) {
        return map("id", id, "type", "hidden", "value", value);
    }

    // -------------------------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------------------------

    private List<String[]> roomsOf(String hotelId) {
        return rowsOf(rooms, hotelId);
    }

    private List<String[]> imagesOf(String hotelId) {
        return rowsOf(images, hotelId);
    }

    private String[] infoOf(String hotelId) {
        return rowsOf(info, hotelId).get(0);
    }

    /** The hotel's own rows, or the "*" rows when it has none. */
    private static List<String[]> rowsOf(List<String[]> table, String hotelId) {
        List<String[]> own = new ArrayList<String[]>();
        List<String[]> common = new ArrayList<String[]>();
        for (String[] row : table) {
            if (row[0].equals(hotelId)) {
                own.add(row);
            } else if (row[0].equals("*")) {
                common.add(row);
            }
        }
        return own.isEmpty() ? common : own;
    }

    private String[] destination(String[] hotel) {
        return destinations.get(hotel[DESTINATION]);
    }

    private String city(String[] hotel) {
        return destination(hotel) == null ? "" : destination(hotel)[3];
    }

    private String fill(String text, String[] hotel) {
        return text.replace("{name}", hotel[NAME]).replace("{city}", city(hotel));
    }

    private static List<Object> sections(String text) {
        List<Object> sections = new ArrayList<Object>();
        for (String section : text.split("\\|")) {
            int colon = section.indexOf(':');
            sections.add(map("title", section.substring(0, colon), "items", Arrays.asList(section.substring(colon + 1).split(";"))));
        }
        return sections;
    }

    /** Each section "title:item;item" as one line "title: item, item". */
    private static List<String> lines(String text) {
        List<String> lines = new ArrayList<String>();
        for (String section : text.split("\\|")) {
            lines.add(section.replace(":", ": ").replace(";", ", "));
        }
        return lines;
    }

    private static List<String> list(String text) {
        return text.isEmpty() ? new ArrayList<String>() : Arrays.asList(text.split("\\|"));
    }

    private static Long postedOn(String[] review) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format.parse(review[V_POSTED]).getTime();
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    static String badge(double rating) {
        return rating >= 4.5 ? "Exceptional" : rating >= 4 ? "Very good" : rating >= 3 ? "Good" : "Fair";
    }

    private static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    private void sendJson(HttpExchange exchange, Object body) throws IOException {
        StubServer.send(exchange, 200, "application/json", json.writeValueAsString(body));
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) {
                map.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        }
        return map;
    }

    /**
     * The dates and guests of a request: check-in and nights, and the adults and children of each
     * room. Without dates the stay is one night from tomorrow, two adults in one room.
     */
    static final class Stay {
        Calendar checkIn;
        int nights;
        final List<int[]> guests = new ArrayList<int[]>();
        final List<List<Integer>> childrenAges = new ArrayList<List<Integer>>();
        /** The currency asked (search_rates.tsv row: currency, symbol, rate from USD). */
        String[] rate;

        static Stay of(Map<String, String> params) {
            Stay stay = new Stay();
            stay.checkIn = utcDay(new Date());
            stay.checkIn.add(Calendar.DAY_OF_MONTH, 1);
            stay.nights = 1;
            String ymIn = params.get("ymCheckIn");
            String ymOut = params.get("ymCheckOut");
            if (ymIn != null && ymOut != null && params.get("dayInMonthCheckIn") != null && params.get("dayInMonthCheckOut") != null) {
                Calendar in = day(ymIn, params.get("dayInMonthCheckIn"));
                Calendar out = day(ymOut, params.get("dayInMonthCheckOut"));
                int nights = (int) Math.round((out.getTimeInMillis() - in.getTimeInMillis()) / 86400000.0);
                if (nights > 0) {
                    stay.checkIn = in;
                    stay.nights = nights;
                }
            }
            int roomCount = params.get("roomno") == null ? 0 : Integer.parseInt(params.get("roomno"));
            for (int i = 0; i < roomCount; i++) {
                String adults = params.get("rooms[" + i + "].numberOfAdults");
                String children = params.get("children[" + i + "]");
                stay.guests.add(new int[] { adults == null ? 1 : Integer.parseInt(adults), children == null ? 0 : Integer.parseInt(children) });
                List<Integer> ages = new ArrayList<Integer>();
                for (int j = 0; params.containsKey("rooms[" + i + "].childrenAges[" + j + "]"); j++) {
                    ages.add(Integer.valueOf(params.get("rooms[" + i + "].childrenAges[" + j + "]")));
                }
                stay.childrenAges.add(ages);
            }
            if (stay.guests.isEmpty()) {
                stay.guests.add(new int[] { 2, 0 });
            }
            return stay;
        }

        private static Calendar day(String yearMonth, String day) {
            String[] ym = yearMonth.split("\\|");
            Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
            calendar.clear();
            calendar.set(Integer.parseInt(ym[0]), Integer.parseInt(ym[1]) - 1, Integer.parseInt(day));
            return calendar;
        }

        private static Calendar utcDay(Date date) {
            Calendar local = Calendar.getInstance();
            local.setTime(date);
            Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
            calendar.clear();
            calendar.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH));
            return calendar;
        }

        int rooms() {
            return guests.size();
        }

        /** An amount in the currency asked, as its symbol and the amount. */
        String money(int amount) {
            return rate[1] + amount;
        }

        /** A night of the stay (rows hotelId, yyyy-MM-dd) has no room left. */
        boolean soldOut(List<String[]> nights, String hotelId) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            for (String[] row : nights) {
                Calendar night = (Calendar) checkIn.clone();
                for (int i = 0; i < this.nights; i++, night.add(Calendar.DAY_OF_MONTH, 1)) {
                    if (row[0].equals(hotelId) && row[1].equals(format.format(night.getTime()))) {
                        return true;
                    }
                }
            }
            return false;
        }

        /** Every room of the request takes its adults and children. */
        boolean fits(int maxAdults, int maxChildren) {
            for (int[] room : guests) {
                if (room[0] > maxAdults || room[1] > maxChildren) {
                    return false;
                }
            }
            return true;
        }

        Calendar checkOut() {
            Calendar out = (Calendar) checkIn.clone();
            out.add(Calendar.DAY_OF_MONTH, nights);
            return out;
        }

        String format(Calendar day) {
            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format.format(day.getTime());
        }

        String dayBeforeCheckIn(int days) {
            Calendar day = (Calendar) checkIn.clone();
            day.add(Calendar.DAY_OF_MONTH, -days);
            return format(day);
        }

        String key() {
            return format(checkIn).replace("/", "") + "-" + nights;
        }

        String summary() {
            int adults = 0;
            int children = 0;
            for (int[] room : guests) {
                adults += room[0];
                children += room[1];
            }
            return nights + (nights == 1 ? " night, " : " nights, ") + rooms() + (rooms() == 1 ? " room, " : " rooms, ")
                    + adults + (adults == 1 ? " adult" : " adults") + (children > 0 ? ", " + children + (children == 1 ? " child" : " children") : "");
        }

        Map<String, Object> travelDetails() {
            List<Object> roomInfo = new ArrayList<Object>();
            for (int i = 0; i < guests.size(); i++) {
                roomInfo.add(map("numberOfAdults", guests.get(i)[0],
                        "childrenAges", i < childrenAges.size() ? childrenAges.get(i) : new ArrayList<Integer>()));
            }
            return map("arrivalDate", format(checkIn), "departureDate", format(checkOut()),
                    "checkIn", String.valueOf(checkIn.getTimeInMillis()), "roomDetails", roomInfo);
        }
    }
}
