/*
 * Stand-in: the trips part of the local replacement server (test scope).
 * - Reservation list (RESERVATION_LIST_URL): GET lists the signed-in user's reservations (the user
 *   is the account that the request's session names, AccountHandler.user) as upcoming,
 *   completed and cancelled by today's date and status; POST search=true&lastName=&itineraryId=
 *   &creditCardNumber= finds a guest's booking by last name and itinerary (or confirmation) number
 *   or card number.
 * - Reservation details (RESERVATION_DETAILS_URL ?surname=&itineraryId=&confirmationId=&cur=), each
 *   room with its own confirmation id (the booking's and -1, -2, ...), priced for the rooms still
 *   booked in the currency cur (converted as SearchHandler converts), and the cancel page
 *   (RESERVATION_CANCEL_URL: GET shows the booking or, by a room's id, the room; POST cancels it).
 * - Weather (WEATHER_API_*): location key by coordinates (nearest destination), daily forecasts and
 *   monthly climate normals, both from trips_climate.tsv.
 * - Exchange rates (OANDA_RATES_URL) from trips_rates.tsv.
 * - Shortlist (SHORTLIST_BASE_URL): saved trips per user (GET), save a hotel (PUT), remove a trip
 *   or a hotel (DELETE), kept in memory from trips_shortlist.tsv; saves and removals of a signed-in
 *   user (the session that AccountHandler gave) go under the account number, a guest's under the
 *   device id (guid).
 * Dates in the data files are yyyy-MM-dd or relative to today (today-1, today+2), as StubServer.readTable reads them.
 * Data: reservations.tsv, hotels.tsv, destinations.tsv and the trips_*.tsv files.
 */
package com.norbevia.stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class TripsHandler implements ServerPart, HttpHandler {

    static final String LIST_PATH = "/mobile/reservations/list.json";
    static final String DETAILS_PATH = "/mobile/reservations/details.json";
    static final String CANCEL_PATH = "/mobile/reservations/cancel.json";

    /** reservations.tsv columns after SecureSiteHandler's. */
    static final int CONFIRMATION = 10, CARD = 11, ROOM_TYPE = 12;
    /** hotels.tsv columns. */
    static final int H_ID = 0, H_NAME = 1, H_DEST = 2, H_STARS = 3, H_RATING = 4, H_REVIEWS = 5, H_LAT = 6, H_LNG = 7,
            H_ADDRESS = 8, H_POSTAL = 9, H_PRICE = 10, H_PHONE = 12;
    /** destinations.tsv columns. */
    static final int D_ID = 0, D_NAME = 1, D_CITY = 3, D_COUNTRY = 4, D_COUNTRY_CODE = 5, D_LAT = 6, D_LNG = 7;

    private List<String[]> reservations;
    private List<String[]> hotels;
    private List<String[]> destinations;
    private List<String[]> climate;
    private List<String[]> rates;
    private final Set<String> cancelled = Collections.synchronizedSet(new HashSet<String>());
    private final List<Map<String, Object>> trips = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private int nextTripId = 6000;
    private StubServer server;

    @Override
    public void attach(StubServer server) throws IOException {
        this.server = server;
        reservations = StubServer.readTable("reservations.tsv");
        hotels = StubServer.readTable("hotels.tsv");
        destinations = StubServer.readTable("destinations.tsv");
        climate = StubServer.readTable("trips_climate.tsv");
        rates = StubServer.readTable("trips_rates.tsv");
        for (String[] row : StubServer.readTable("trips_shortlist.tsv")) {
            Map<String, Object> trip = new LinkedHashMap<String, Object>();
            trip.put("tripId", row[0]);
            trip.put("userId", row[1]);
            trip.put("destinationId", row[2]);
            trip.put("checkIn", row[3]);
            trip.put("checkOut", row[4]);
            trip.put("adults", row[5]);
            trip.put("children", row[6]);
            trip.put("hotelIds", new ArrayList<String>(java.util.Arrays.asList(row[7].split(","))));
            trip.put("timestamp", row[8]);
            trips.add(trip);
        }
        server.route("/mobile/reservations/", this);
        server.route("/weather/", this);
        server.route("/rates/", this);
        server.route("/shortlist/", this);
        server.route("/sle/shortlist/", this);
        server.putConfig("WEATHER_API_BASE_URL_ENVIRONMENT_FRAGMENT", server.getHostAndPort());
        server.putConfig("OANDA_RATES_URL", server.url("/rates/%s.json?api_key=%s&date=%s&quote=%s"));
        server.putConfig("SHORTLIST_BASE_URL", server.url("/shortlist"));
    }

    /** "METHOD path?query" of each request this part received, oldest first. */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<String>(received);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        String query = exchange.getRequestURI().getRawQuery();
        received.add(method + " " + path + (query == null ? "" : "?" + query));
        Map<String, String> params = StubServer.queryParams(exchange);
        if (path.equals(LIST_PATH)) {
            if ("POST".equals(method)) {
                json(exchange, search(StubServer.bodyParams(exchange)));
            } else {
                String user = user(exchange);
                json(exchange, user == null ? error("Please sign in to see your bookings.") : list(user));
            }
        } else if (path.equals(DETAILS_PATH)) {
            json(exchange, details(params));
        } else if (path.equals(CANCEL_PATH)) {
            cancelPage(exchange, "POST".equals(method) ? StubServer.bodyParams(exchange) : params, "POST".equals(method));
        } else if (path.startsWith("/weather/")) {
            weather(exchange, path.substring("/weather".length()), params);
        } else if (path.startsWith("/rates/")) {
            rate(exchange, path.substring("/rates/".length()).replace(".json", ""), params);
        } else if (path.startsWith("/shortlist/") || path.startsWith("/sle/shortlist/")) {
            shortlist(exchange, method, path);
        } else {
            StubServer.send(exchange, 404, "text/plain", "no such path");
        }
    }

    // ------------------------------------------------------------------------------------------
    // Reservations
    // ------------------------------------------------------------------------------------------

    /** The signed-in user: the account's e-mail address that the request's session names. */
    private String user(HttpExchange exchange) {
        return server.part(AccountHandler.class).user(exchange);
    }

    private String list(String email) {
        List<String[]> found = new ArrayList<String[]>();
        for (String[] row : reservations) {
            if (row[SecureSiteHandler.EMAIL].equalsIgnoreCase(email)) {
                found.add(row);
            }
        }
        return result(found);
    }

    private String search(Map<String, String> form) {
        String lastName = StubServer.trimmed(form.get("lastName"));
        String number = StubServer.trimmed(form.get("itineraryId"));
        String card = StubServer.trimmed(form.get("creditCardNumber")).replace(" ", "");
        if (lastName.isEmpty() || (number.isEmpty() && card.isEmpty())) {
            return error("Enter your last name and your itinerary number or card number.");
        }
        List<String[]> found = new ArrayList<String[]>();
        for (String[] row : reservations) {
            boolean byNumber = !number.isEmpty() && (row[SecureSiteHandler.ITINERARY].equals(number) || row[CONFIRMATION].equals(number));
            boolean byCard = number.isEmpty() && row[CARD].equals(card);
            if (row[SecureSiteHandler.LAST_NAME].equalsIgnoreCase(lastName) && (byNumber || byCard)) {
                found.add(row);
            }
        }
        return found.isEmpty() ? error("We could not find a booking for " + lastName + " with these details.") : result(found);
    }

    private String result(List<String[]> rows) {
        List<String> upcoming = new ArrayList<String>();
        List<String> completed = new ArrayList<String>();
        List<String> cancelledList = new ArrayList<String>();
        long today = startOfToday();
        for (String[] row : rows) {
            String item = reservation(row);
            if (isCancelled(row)) {
                cancelledList.add(item);
            } else if (millis(row[SecureSiteHandler.CHECK_OUT]) < today) {
                completed.add(item);
            } else {
                upcoming.add(item);
            }
        }
        return "{\"viewType\":\"SUCCESS\",\"reservationResult\":{\"reservationUpcoming\":[" + join(upcoming)
                + "],\"reservationCompleted\":[" + join(completed) + "],\"reservationCancelled\":[" + join(cancelledList)
                + "],\"reservationPending\":[]}}";
    }

    private String reservation(String[] row) {
        String[] hotel = hotel(row[SecureSiteHandler.HOTEL]);
        String[] destination = destination(hotel[H_DEST]);
        String itinerary = row[SecureSiteHandler.ITINERARY];
        return "{" + field("hotelName", hotel[H_NAME]) + "," + field("hotelId", hotel[H_ID]) + ","
                + field("location", destination[D_CITY] + ", " + destination[D_COUNTRY]) + ","
                + field("checkIn", display(row[SecureSiteHandler.CHECK_IN])) + ",\"checkInDate\":" + millis(row[SecureSiteHandler.CHECK_IN]) + ","
                + field("checkOut", display(row[SecureSiteHandler.CHECK_OUT])) + ",\"checkOutDate\":" + millis(row[SecureSiteHandler.CHECK_OUT]) + ","
                + field("itineraryId", itinerary) + "," + field("confirmationId", row[CONFIRMATION]) + ","
                + field("guestEncryptedLastName", row[SecureSiteHandler.LAST_NAME]) + ","
                + field("reviewUrl", HotelHandler.REVIEW_FORM_PATH + "?hotelId=" + hotel[H_ID] + "&itineraryId=" + itinerary + "&lastName=" + row[SecureSiteHandler.LAST_NAME]) + ","
                + field("encryptedChangeId", "chg" + itinerary) + "," + field("address1", hotel[H_ADDRESS]) + ","
                + field("city", destination[D_CITY]) + "," + field("postalCode", hotel[H_POSTAL]) + ","
                + field("country", destination[D_COUNTRY_CODE]) + ",\"coordinates\":{\"lat\":" + hotel[H_LAT] + ",\"lng\":" + hotel[H_LNG] + "}}";
    }

    private String details(Map<String, String> params) {
        String[] row = find(params.get("surname"), params.get("itineraryId"), params.get("confirmationId"));
        if (row == null) {
            return error("We could not find this booking.");
        }
        String[] hotel = hotel(row[SecureSiteHandler.HOTEL]);
        String[] destination = destination(hotel[H_DEST]);
        long checkIn = millis(row[SecureSiteHandler.CHECK_IN]);
        long checkOut = millis(row[SecureSiteHandler.CHECK_OUT]);
        int nights = (int) Math.round((checkOut - checkIn) / 86400000.0);
        int rooms = Integer.parseInt(row[SecureSiteHandler.ROOMS]);
        boolean isCancelled = isCancelled(row);
        // A booking counts the rooms still booked (a cancelled booking all of its rooms).
        int booked = 0;
        for (int i = 1; i <= rooms; i++) {
            booked += isCancelled || !cancelled.contains(row[CONFIRMATION] + "-" + i) ? 1 : 0;
        }
        String[] rate = server.part(SearchHandler.class).rate(params.get("cur"));
        double nightly = Double.parseDouble(hotel[H_PRICE]) * Double.parseDouble(rate[2]);
        double total = nightly * nights * booked;
        String status = isCancelled ? "CANCELLED" : "CONFIRMED";
        String policy = "Free cancellation until " + display(dayBefore(row[SecureSiteHandler.CHECK_IN], 2))
                + ". After that, the first night (" + money(rate[1], nightly) + ") is charged.";
        int adults = count(row[SecureSiteHandler.GUESTS], "adult");
        int children = count(row[SecureSiteHandler.GUESTS], "child");
        StringBuilder roomItems = new StringBuilder();
        StringBuilder cancelledRooms = new StringBuilder();
        for (int i = 1; i <= rooms; i++) {
            // Each room has its own confirmation id (the booking's, "-" and the room's number) and is cancelled on its own.
            String room = row[CONFIRMATION] + "-" + i;
            boolean roomCancelled = isCancelled || cancelled.contains(room);
            StringBuilder items = roomCancelled ? cancelledRooms : roomItems;
            StringBuilder prices = new StringBuilder();
            for (int n = 0; n < nights; n++) {
                prices.append(n == 0 ? "" : ",").append("{").append(field("nightlyPrice", money(rate[1], nightly))).append(",")
                        .append(field("date", display(format(checkIn + n * 86400000L)))).append("}");
            }
            items.append(items.length() == 0 ? "" : ",").append("{").append(field("confirmationId", room)).append(",\"segment\":").append(i)
                    .append(",\"status\":\"").append(roomCancelled ? "CANCELLED" : status).append("\",\"changeable\":").append(!roomCancelled)
                    .append(",\"cancellable\":").append(!roomCancelled).append(",").append(field("roomType", row[ROOM_TYPE])).append(",")
                    .append(field("firstName", "Guest")).append(",").append(field("lastName", row[SecureSiteHandler.LAST_NAME]))
                    .append(",\"totalAdults\":").append(adults / rooms).append(",\"totalChildren\":").append(i == 1 ? children : 0).append(",")
                    .append(field("formattedDateRange", display(row[SecureSiteHandler.CHECK_IN]) + " - " + display(row[SecureSiteHandler.CHECK_OUT])))
                    .append(",").append(field("guests", row[SecureSiteHandler.GUESTS])).append(",").append(field("cancellationPolicy", policy))
                    .append(",\"dates\":{\"checkInDate\":").append(checkIn).append(",\"checkOutDate\":").append(checkOut)
                    .append("},\"accessibilities\":[],").append(field("preferences", "Non-smoking"))
                    .append(",\"nightlyPrice\":[").append(prices).append("]}");
        }
        return "{\"viewType\":\"SUCCESS\",\"reservationDetails\":{" + field("itineraryId", row[SecureSiteHandler.ITINERARY]) + ","
                + field("confirmationNo", row[CONFIRMATION]) + ",\"price\":{" + field("price", money(rate[1], total)) + ","
                + field("priceLabel", "Total price") + "," + field("taxPolicy", "Taxes and fees included") + ","
                + field("taxesAndFees", money(rate[1], total * 0.1)) + "},\"hotel\":{" + field("hotelId", hotel[H_ID]) + ","
                + field("hotelName", hotel[H_NAME]) + ",\"starRating\":" + hotel[H_STARS] + ","
                + field("hotelAddress", hotel[H_ADDRESS] + ", " + hotel[H_POSTAL] + " " + destination[D_CITY] + ", " + destination[D_COUNTRY]) + ","
                + field("hotelAddressLocalized", hotel[H_ADDRESS] + ", " + hotel[H_POSTAL] + " " + destination[D_CITY]) + ","
                + "\"location\":{\"lat\":" + hotel[H_LAT] + ",\"lng\":" + hotel[H_LNG] + "}," + field("cancellationPolicy", policy) + ","
                + field("phoneNumber", hotel[H_PHONE]) + "}," + field("roomAmount", String.valueOf(booked)) + ",\"reward\":" + (isCancelled ? 0 : nights * booked) + ",\"dates\":{\"checkInDate\":" + checkIn
                + ",\"checkOutDate\":" + checkOut + "," + field("checkInDateAp", display(row[SecureSiteHandler.CHECK_IN])) + ","
                + field("checkOutDateAp", display(row[SecureSiteHandler.CHECK_OUT])) + "," + field("duration", nights + (nights == 1 ? " night" : " nights"))
                + "}," + field("reservationStatus", isCancelled ? "Cancelled" : "Confirmed") + ",\"rooms\":{\""
                + "upcoming\":[" + roomItems + "],\"cancelled\":[" + cancelledRooms + "]},\"paymentInformation\":{" + field("lastNameOnCard", row[SecureSiteHandler.LAST_NAME]) + ","
                + field("creditCardType", row[CARD].startsWith("4") ? "Visa" : "MasterCard") + ","
                + field("creditCardNumber", "XXXX-" + row[CARD].substring(row[CARD].length() - 4)) + "}}}";
    }

    private void cancelPage(HttpExchange exchange, Map<String, String> params, boolean confirm) throws IOException {
        String[] row = find(params.get("surname"), params.get("itineraryId"), params.get("confirmationId"));
        if (row == null) {
            StubServer.send(exchange, 404, "text/html", StubServer.page("Cancel your booking", "<p>We could not find this booking.</p>"));
            return;
        }
        // A room's own confirmation id cancels that room only.
        String room = row[CONFIRMATION].equals(params.get("confirmationId")) ? null : params.get("confirmationId");
        String what = StubServer.escapeHtml(row[SecureSiteHandler.HOTEL] + ", " + display(row[SecureSiteHandler.CHECK_IN]) + " - "
                + display(row[SecureSiteHandler.CHECK_OUT]) + ", itinerary " + row[SecureSiteHandler.ITINERARY] + (room == null ? "" : ", room " + room));
        if (confirm) {
            cancelled.add(room == null ? row[SecureSiteHandler.ITINERARY] : room);
            StubServer.send(exchange, 200, "text/html", StubServer.page("Booking cancelled", "<p>Your booking is cancelled: " + what + ".</p>"));
        } else if (isCancelled(row) || cancelled.contains(room)) {
            StubServer.send(exchange, 200, "text/html", StubServer.page("Cancel your booking", "<p>This booking is already cancelled: " + what + ".</p>"));
        } else {
            StringBuilder hidden = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                hidden.append("<input type=\"hidden\" name=\"").append(StubServer.escapeHtml(entry.getKey())).append("\" value=\"")
                        .append(StubServer.escapeHtml(entry.getValue())).append("\">");
            }
            StubServer.send(exchange, 200, "text/html", StubServer.page("Cancel your booking", "<p>" + what + "</p><form method=\"post\" action=\""
                    + CANCEL_PATH + "\">" + hidden + "<button type=\"submit\">Cancel booking</button></form>"));
        }
    }

    private String[] find(String surname, String itinerary, String confirmation) {
        for (String[] row : reservations) {
            if (row[SecureSiteHandler.ITINERARY].equals(itinerary) && (row[CONFIRMATION].equals(confirmation) || isRoom(row, confirmation))
                    && row[SecureSiteHandler.LAST_NAME].equalsIgnoreCase(StubServer.trimmed(surname))) {
                return row;
            }
        }
        return null;
    }

    /** Whether the id is the own confirmation id of one of the booking's rooms. */
    private static boolean isRoom(String[] row, String confirmation) {
        for (int i = 1; i <= Integer.parseInt(row[SecureSiteHandler.ROOMS]); i++) {
            if ((row[CONFIRMATION] + "-" + i).equals(confirmation)) {
                return true;
            }
        }
        return false;
    }

    private boolean isCancelled(String[] row) {
        return "Cancelled".equalsIgnoreCase(row[SecureSiteHandler.STATUS]) || cancelled.contains(row[SecureSiteHandler.ITINERARY]);
    }

    private static String error(String message) {
        return "{\"viewType\":\"ERROR\",\"errorObject\":{\"errors\":[\"" + StubServer.escapeJson(message) + "\"]}}";
    }

    // ------------------------------------------------------------------------------------------
    // Weather
    // ------------------------------------------------------------------------------------------

    private void weather(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
        // Any non-empty apikey is accepted here and its value is never checked, whereas a real
        // weather service answers 401 only for keys it did not issue, not just for a missing one.
        if (StubServer.trimmed(params.get("apikey")).isEmpty()) {
            StubServer.send(exchange, 401, "application/json", "{\"Code\":\"Unauthorized\",\"Message\":\"Api Authorization failed\"}");
            return;
        }
        String[] parts = path.split("/");
        // Unlike a real geoposition lookup, the key returned is that of the destinations.tsv row
        // with the smallest squared difference in latitude and longitude, so any coordinates
        // resolve to some destination and the answer always holds exactly one entry.
        if (path.startsWith("/locations/geoposition")) {
            String[] latLng = StubServer.trimmed(params.get("q")).split(",");
            double lat = Double.parseDouble(latLng[0]);
            double lng = Double.parseDouble(latLng[1]);
            String[] nearest = null;
            double best = Double.MAX_VALUE;
            for (String[] destination : destinations) {
                double d = Math.pow(Double.parseDouble(destination[D_LAT]) - lat, 2) + Math.pow(Double.parseDouble(destination[D_LNG]) - lng, 2);
                if (d < best) {
                    best = d;
                    nearest = destination;
                }
            }
            json(exchange, "[{\"Key\":\"" + nearest[D_ID] + "\",\"LocalizedName\":\"" + StubServer.escapeJson(nearest[D_NAME]) + "\"}]");
        } else if (path.startsWith("/forecasts/daily/")) {
            // /forecasts/daily/{n}day/{key}
            int days = Integer.parseInt(parts[3].replace("day", ""));
            boolean metric = "true".equals(params.get("metric"));
            Calendar day = Calendar.getInstance();
            StringBuilder items = new StringBuilder();
            for (int i = 0; i < days; i++) {
                // These figures are not a forecast: each day gets its month's climate normals from
                // trips_climate.tsv, so a trip spanning a month end switches rows, and a missing
                // row for any day turns the whole answer into a 404.
                String[] normals = climate(parts[4], day.get(Calendar.MONTH) + 1);
                if (normals == null) {
                    notFound(exchange);
                    return;
                }
                // A fixed swing of -1, 0 or +1 degree replaces real variation: on the 14th, 14 % 3
                // = 2 gives +1, and on the 15th, 0 gives -1; the night part is a fixed clear sky
                // on every day.
                int swing = day.get(Calendar.DAY_OF_MONTH) % 3 - 1;
                items.append(i == 0 ? "" : ",").append("{\"EpochDate\":").append(startOfDay(day) / 1000).append(",\"Temperature\":{\"Minimum\":")
                        .append(temperature(Integer.parseInt(normals[2]) + swing, metric)).append(",\"Maximum\":")
                        .append(temperature(Integer.parseInt(normals[3]) + swing, metric)).append("},\"Day\":{\"Icon\":").append(normals[4])
                        .append(",\"IconPhrase\":\"").append(normals[5]).append("\"},\"Night\":{\"Icon\":34,\"IconPhrase\":\"Mostly clear\"}}");
                day.add(Calendar.DAY_OF_YEAR, 1);
            }
            json(exchange, "{\"DailyForecasts\":[" + items + "]}");
        } else if (path.startsWith("/climo/summary/")) {
            // /climo/summary/{year}/{month}/{key}
            String[] normals = climate(parts[5], Integer.parseInt(parts[4]));
            if (normals == null) {
                notFound(exchange);
                return;
            }
            int min = Integer.parseInt(normals[2]);
            int max = Integer.parseInt(normals[3]);
            // One summary object (the app stores this body and reads it back as one response).
            json(exchange, "{\"Normals\":{\"Temperatures\":{\"Maximum\":{\"Metric\":" + temperature(max, true) + ",\"Imperial\":"
                    + temperature(max, false) + "},\"Minimum\":{\"Metric\":" + temperature(min, true) + ",\"Imperial\":"
                    + temperature(min, false) + "}}}}");
        } else {
            notFound(exchange);
        }
    }

    private String[] climate(String destinationId, int month) {
        for (String[] row : climate) {
            if (row[0].equals(destinationId) && Integer.parseInt(row[1]) == month) {
                return row;
            }
        }
        return null;
    }

    private static String temperature(int celsius, boolean metric) {
        return metric ? "{\"Value\":" + celsius + ",\"UnitType\":17}" : "{\"Value\":" + Math.round(celsius * 9 / 5.0 + 32) + ",\"UnitType\":18}";
    }

    private static void notFound(HttpExchange exchange) throws IOException {
        StubServer.send(exchange, 404, "application/json", "{\"Code\":\"ResourceNotFound\",\"Message\":\"No data for this location and date.\"}");
    }

    // ------------------------------------------------------------------------------------------
    // Exchange rates
    // ------------------------------------------------------------------------------------------

    private void rate(HttpExchange exchange, String base, Map<String, String> params) throws IOException {
        String quote = StubServer.trimmed(params.get("quote"));
        // Only the api_key's presence is checked, and the date parameter is echoed back without
        // changing the rate, so every date gets the same bid from trips_rates.tsv.
        if (StubServer.trimmed(params.get("api_key")).isEmpty()) {
            StubServer.send(exchange, 401, "application/json", "{\"message\":\"api_key required\"}");
            return;
        }
        // A pair stored one way also answers the other way by inverting it, so a row of 1.25 for
        // one direction gives 1 / 1.25 = 0.8 for the reverse; when several rows match, the last
        // one wins, and a currency against itself is 1 even without a row.
        Double bid = base.equals(quote) ? Double.valueOf(1) : null;
        for (String[] row : rates) {
            if (row[0].equals(base) && row[1].equals(quote)) {
                bid = Double.parseDouble(row[2]);
            } else if (row[1].equals(base) && row[0].equals(quote)) {
                bid = 1 / Double.parseDouble(row[2]);
            }
        }
        if (bid == null) {
            StubServer.send(exchange, 404, "application/json", "{\"message\":\"unknown currency pair\"}");
            return;
        }
        json(exchange, "{\"base_currency\":\"" + base + "\",\"quotes\":{\"" + quote + "\":{\"bid\":\""
                + String.format(Locale.US, "%.4f", bid) + "\",\"date\":\"" + StubServer.trimmed(params.get("date")) + "\"}}}");
    }

    // ------------------------------------------------------------------------------------------
    // Shortlist (trip planner)
    // ------------------------------------------------------------------------------------------

    private void shortlist(HttpExchange exchange, String method, String path) throws IOException {
        String[] parts = path.split("/");
        String last = parts[parts.length - 1];
        if ("GET".equals(method) && path.startsWith("/shortlist/users/") && path.endsWith("/trips")) {
            json(exchange, trips(parts[3]));
        } else if ("DELETE".equals(method) && path.startsWith("/shortlist/trips/")) {
            boolean removed = false;
            synchronized (trips) {
                for (java.util.Iterator<Map<String, Object>> it = trips.iterator(); it.hasNext();) {
                    if (it.next().get("tripId").equals(last)) {
                        it.remove();
                        removed = true;
                    }
                }
            }
            StubServer.send(exchange, removed ? 200 : 404, "application/json", removed ? "{}" : "{\"errorMessage\":\"no such trip\"}");
        } else if (("PUT".equals(method) || "DELETE".equals(method)) && path.contains("/hotels/")) {
            JsonNode body = new ObjectMapper().readTree(exchange.getRequestBody());
            if (body == null || StubServer.trimmed(body.path("guid").asText()).isEmpty()) {
                StubServer.send(exchange, 400, "application/json", "{\"errorMessage\":\"guid required\"}");
                return;
            }
            // A signed-in user's saves go under the account of the session that sign-in gave, a guest's under the device id.
            String[] account = server.part(AccountHandler.class).sessionAccount(exchange);
            Map<String, Object> trip = trip(body, account == null ? body.path("guid").asText() : account[AccountHandler.ACCOUNT_NUMBER], "PUT".equals(method));
            if (trip != null) {
                @SuppressWarnings("unchecked")
                List<String> hotelIds = (List<String>) trip.get("hotelIds");
                hotelIds.remove(last);
                if ("PUT".equals(method)) {
                    hotelIds.add(last);
                }
            }
            json(exchange, "{}");
        } else {
            StubServer.send(exchange, 404, "application/json", "{\"errorMessage\":\"no such path\"}");
        }
    }

    /** The user's trip for the body's destination and dates; a new one when create is set. */
    private Map<String, Object> trip(JsonNode body, String user, boolean create) {
        String destination = body.path("destinationId").asText();
        String checkIn = body.path("checkInDate").asText();
        String checkOut = body.path("checkOutDate").asText();
        synchronized (trips) {
            for (Map<String, Object> trip : trips) {
                if (trip.get("userId").equals(user) && trip.get("destinationId").equals(destination)
                        && trip.get("checkIn").equals(checkIn) && trip.get("checkOut").equals(checkOut)) {
                    return trip;
                }
            }
            if (!create) {
                return null;
            }
            int adults = 0;
            int children = 0;
            for (JsonNode room : body.path("rooms")) {
                adults += room.path("numAdults").asInt();
                children += room.path("childrenAges").size();
            }
            Map<String, Object> trip = new LinkedHashMap<String, Object>();
            trip.put("tripId", String.valueOf(nextTripId++));
            trip.put("userId", user);
            trip.put("destinationId", destination);
            trip.put("checkIn", checkIn);
            trip.put("checkOut", checkOut);
            trip.put("adults", String.valueOf(adults));
            trip.put("children", children == 0 ? "" : String.valueOf(children));
            trip.put("hotelIds", new ArrayList<String>());
            SimpleDateFormat stamp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            stamp.setTimeZone(TimeZone.getTimeZone("UTC"));
            trip.put("timestamp", stamp.format(new Date()));
            trips.add(trip);
            return trip;
        }
    }

    private String trips(String userId) {
        List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
        synchronized (trips) {
            for (Map<String, Object> trip : trips) {
                if (trip.get("userId").equals(userId)) {
                    mine.add(trip);
                }
            }
        }
        Collections.sort(mine, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return ((String) b.get("timestamp")).compareTo((String) a.get("timestamp"));
            }
        });
        StringBuilder out = new StringBuilder("{\"tripSearchResponse\":[");
        for (int t = 0; t < mine.size(); t++) {
            Map<String, Object> trip = mine.get(t);
            StringBuilder hotelsJson = new StringBuilder();
            @SuppressWarnings("unchecked")
            List<String> hotelIds = (List<String>) trip.get("hotelIds");
            for (String hotelId : hotelIds) {
                String[] hotel = hotelById(hotelId);
                if (hotel == null) {
                    continue;
                }
                String[] destination = destination(hotel[H_DEST]);
                hotelsJson.append(hotelsJson.length() == 0 ? "" : ",").append("{\"hotelId\":").append(hotel[H_ID]).append(",")
                        .append(field("hotelName", hotel[H_NAME])).append(",").append(field("address1", hotel[H_ADDRESS])).append(",")
                        .append(field("locality", destination[D_CITY])).append(",").append(field("postalCode", hotel[H_POSTAL])).append(",")
                        .append(field("countryName", destination[D_COUNTRY])).append(",").append(field("starRating", hotel[H_STARS])).append(",")
                        .append(field("guestRatingValue", hotel[H_RATING])).append(",\"guestRatingScale\":\"5\",\"latitude\":").append(hotel[H_LAT])
                        .append(",\"longitude\":").append(hotel[H_LNG]).append(",\"reviewsTotalCount\":").append(hotel[H_REVIEWS])
                        .append(",\"isSavedHotel\":true,").append(field("savedTime", (String) trip.get("timestamp"))).append("}");
            }
            String children = (String) trip.get("children");
            int childCount = children.isEmpty() ? 0 : Integer.parseInt(children);
            StringBuilder ages = new StringBuilder();
            // Every child is reported as age 8 and the room count is fixed at 1, because a trip
            // keeps only the number of children and adults, not the ages or rooms sent when it was
            // saved.
            for (int i = 0; i < childCount; i++) {
                ages.append(i == 0 ? "" : ",").append("8");
            }
            out.append(t == 0 ? "" : ",").append("{").append(field("tripId", (String) trip.get("tripId"))).append(",")
                    .append(field("guid", (String) trip.get("userId"))).append(",").append(field("dossierId", "d" + trip.get("tripId"))).append(",")
                    .append(field("destinationId", (String) trip.get("destinationId"))).append(",\"numRooms\":1,")
                    .append(field("timestamp", (String) trip.get("timestamp"))).append(",").append(field("checkInDate", (String) trip.get("checkIn")))
                    .append(",").append(field("checkOutDate", (String) trip.get("checkOut"))).append(",\"shortListHotels\":[").append(hotelsJson)
                    .append("],\"shortListRooms\":[{\"numAdults\":").append(trip.get("adults")).append(",\"numChildren\":").append(childCount)
                    .append(",\"childrenAges\":[").append(ages).append("]}]}");
        }
        return out.append("]}").toString();
    }

    // ------------------------------------------------------------------------------------------
    // Helpers
    // ------------------------------------------------------------------------------------------

    private String[] hotel(String name) {
        for (String[] row : hotels) {
            if (row[H_NAME].equals(name)) {
                return row;
            }
        }
        throw new IllegalStateException("no hotel " + name);
    }

    private String[] hotelById(String id) {
        for (String[] row : hotels) {
            if (row[H_ID].equals(id)) {
                return row;
            }
        }
        return null;
    }

    private String[] destination(String id) {
        for (String[] row : destinations) {
            if (row[D_ID].equals(id)) {
                return row;
            }
        }
        throw new IllegalStateException("no destination " + id);
    }

    private static int count(String guests, String word) {
        for (String part : guests.split(",")) {
            String[] amount = part.trim().split(" ");
            if (amount.length == 2 && amount[1].startsWith(word)) {
                return Integer.parseInt(amount[0]);
            }
        }
        return 0;
    }

    private static long millis(String isoDate) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(isoDate).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(isoDate, e);
        }
    }

    private static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    private static String dayBefore(String isoDate, int days) {
        return format(millis(isoDate) - days * 86400000L);
    }

    private static String display(String isoDate) {
        return new SimpleDateFormat("MMM d, yyyy", Locale.US).format(new Date(millis(isoDate)));
    }

    private static long startOfToday() {
        return startOfDay(Calendar.getInstance());
    }

    private static long startOfDay(Calendar day) {
        Calendar start = (Calendar) day.clone();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        return start.getTimeInMillis();
    }

    private static String money(String symbol, double amount) {
        return symbol + String.format(Locale.US, "%,.2f", amount);
    }

    private static String field(String name, String value) {
        return "\"" + name + "\":\"" + StubServer.escapeJson(value) + "\"";
    }

    private static String join(List<String> items) {
        StringBuilder sb = new StringBuilder();
        for (String item : items) {
            sb.append(sb.length() == 0 ? "" : ",").append(item);
        }
        return sb.toString();
    }

    private static void json(HttpExchange exchange, String body) throws IOException {
        StubServer.send(exchange, 200, "application/json", body);
    }
}
