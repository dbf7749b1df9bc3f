/*
 * Stand-in: the hotel search service of the app (test scope), on the shared catalog
 * (destinations.tsv, hotels.tsv) and the search part's own data (search_*.tsv).
 *
 * GET <server>/mobile/search/list.json and /mobile/search/map.json (HOTEL_SEARCH_URL,
 * HOTEL_MAP_SEARCH_URL): the destination by resolvedLocation ("CITY:<id>:CITY:HIGH"),
 * destinationId, destinationName (no match: an ERROR reply with a destination name error; several
 * destinations of that name: a DISAMBIGUATION reply listing them), hid (one hotel; with
 * fromHotelDetails=true, after its page found no room, the hotels of its destination, it first) or the
 * pointName/lat/lon of the device (the nearest destination); the stay from ymCheckIn=yyyy|M,
 * dayInMonthCheckIn, ymCheckOut, dayInMonthCheckOut (months 1-based; without them tonight, one
 * night); rooms from nr and roomInfoList[i].numberOfAdults / childrenAges[j]. Each hotel is priced
 * a night as the hotel page prices its cheapest room that takes the guests
 * (HotelHandler.lowestNightly), converted to the currency cur (search_rates.tsv); a hotel with no
 * room for the guests or a sold-out night (search_soldout.tsv) is unavailable. Filters: hotelName,
 * minp/maxp (x pfm), sr (stars), ming, dfe=on (deals), nids, lids + dst (km from the landmark),
 * ptid, aid, tid/ted; sort so = PRICE, STAR_RATING_HIGHEST_FIRST, GUEST_RATING,
 * DISTANCE_FROM_LANDMARK or BEST_SELLER (the default);
 * pages of PAGE_SIZE by pn; on the map (vt=MAP) the hotels inside mb (swLat,swLng,neLat,neLng), at
 * most mmh. The reply is the app's HotelSearchResponse as JSON. Each search is also kept as a
 * recent search (SearchServicesHandler serves them). Hotel pictures: GET /search/images/<id>_<s>.png,
 * a plain picture in the hotel's colour.
 */
package com.norbevia.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.imageio.ImageIO;

public class SearchHandler implements ServerPart, HttpHandler {

    static final String LIST_PATH = "/mobile/search/list.json";
    static final String MAP_PATH = "/mobile/search/map.json";
    static final String IMAGE_PATH = "/search/images/";
    static final int PAGE_SIZE = 2;
    /** Every error list of a reply is present; the ones without errors are empty. */
    static final String NO_ERRORS = "\"searchError\":[],\"globalError\":[],\"arrivalDateError\":[],\"departureDateError\":[]";

    /** destinations.tsv, hotels.tsv, search_hotels.tsv, search_places.tsv columns. */
    static final int D_ID = 0, D_NAME = 1, D_TYPE = 2, D_COUNTRY = 4, D_LAT = 6, D_LON = 7;
    static final int H_ID = 0, H_NAME = 1, H_DEST = 2, H_STARS = 3, H_RATING = 4, H_REVIEWS = 5, H_LAT = 6, H_LON = 7,
            H_ADDRESS = 8, H_POSTAL = 9, H_PRICE = 10, H_STRIKE = 11;
    static final int S_NEIGHBOURHOOD = 1, S_TYPE = 2, S_AMENITIES = 3, S_THEMES = 4, S_LANDMARK = 5, S_LANDMARK_KM = 6,
            S_BADGE = 7, S_DEAL_OF_DAY = 8, S_PROMO = 9, S_ROOMS_LEFT = 10, S_COLOUR = 11;
    static final int P_KIND = 0, P_ID = 1, P_TITLE = 2, P_DEST = 3;

    List<String[]> destinations, hotels, searchHotels, places, rates;
    /** Searches received, newest first: destinationId, check-in, check-out, rooms (search_recent.tsv form). */
    final List<String[]> received = Collections.synchronizedList(new ArrayList<String[]>());
    /** The path and query of the last search received. */
    public volatile String lastQuery;
    private StubServer server;

    @Override
    public void attach(StubServer server) throws IOException {
        this.server = server;
        destinations = StubServer.readTable("destinations.tsv");
        hotels = StubServer.readTable("hotels.tsv");
        searchHotels = StubServer.readTable("search_hotels.tsv");
        places = StubServer.readTable("search_places.tsv");
        rates = StubServer.readTable("search_rates.tsv");
        server.route(LIST_PATH, this);
        server.route(MAP_PATH, this);
        server.route(IMAGE_PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                sendImage(exchange);
            }
        });
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        lastQuery = exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getRawQuery();
        Map<String, List<String>> q = multiParams(exchange.getRequestURI().getRawQuery());
        StubServer.send(exchange, 200, "application/json", search(q, exchange.getRequestURI().getPath().equals(MAP_PATH)));
    }

    String search(Map<String, List<String>> q, boolean map) {
        String[] destination;
        String hotelId = first(q, "hid");
        if (first(q, "resolvedLocation") != null) {
            destination = row(destinations, D_ID, first(q, "resolvedLocation").split(":")[1]);
        } else if (first(q, "destinationId") != null) {
            destination = row(destinations, D_ID, first(q, "destinationId"));
        } else if (first(q, "lat") != null) {
            destination = nearest(Double.parseDouble(first(q, "lat")), Double.parseDouble(first(q, "lon")));
        } else if (hotelId != null) {
            destination = row(destinations, D_ID, row(hotels, H_ID, hotelId)[H_DEST]);
        } else {
            String name = String.valueOf(first(q, "destinationName")).trim();
            List<String[]> named = new ArrayList<String[]>();
            for (String[] d : destinations) {
                if (d[D_NAME].equalsIgnoreCase(name) || displayName(d).equalsIgnoreCase(name)) {
                    named.add(d);
                }
            }
            if (named.isEmpty()) {
                return "{\"viewType\":\"ERROR\",\"errors\":{" + NO_ERRORS + ",\"destinationNameError\":[\"We could not find "
                        + StubServer.escapeJson(name) + ". Check the spelling or try a nearby city.\"]}}";
            }
            if (named.size() > 1) {
                StringBuilder json = new StringBuilder("{\"viewType\":\"DISAMBIGUATION\",\"disambiguationLocations\":[");
                for (int i = 0; i < named.size(); i++) {
                    json.append(i > 0 ? "," : "").append("{\"name\":\"").append(StubServer.escapeJson(displayName(named.get(i))))
                            .append("\",\"resolvedLocation\":\"").append(resolvedLocation(named.get(i))).append("\"}");
                }
                return json.append("]}").toString();
            }
            destination = named.get(0);
        }
        if (destination == null) {
            return "{\"viewType\":\"ERROR\",\"errors\":{\"arrivalDateError\":[],\"departureDateError\":[],\"globalError\":[\"This destination is not known.\"]}}";
        }

        Stay stay = new Stay(q);
        received.add(0, new String[] {destination[D_ID], day(stay.checkIn), day(stay.checkOut), stay.roomsText()});
        String[] rate = rate(first(q, "cur"));
        List<Offer> offers = new ArrayList<Offer>();
        for (String[] hotel : hotels) {
            if (hotel[H_DEST].equals(destination[D_ID]) && (hotelId == null || hotel[H_ID].equals(hotelId) || "true".equals(first(q, "fromHotelDetails")))) {
                Offer offer = new Offer(hotel, row(searchHotels, H_ID, hotel[H_ID]), stay, Double.parseDouble(rate[2]));
                if (offer.matches(q)) {
                    offers.add(offer);
                }
            }
        }
        String sort = first(q, "so") == null ? "BEST_SELLER" : first(q, "so");
        Collections.sort(offers, comparator(sort));
        // The hotel asked for (hid) comes first.
        for (int i = 0; i < offers.size(); i++) {
            if (offers.get(i).hotel[H_ID].equals(hotelId)) {
                offers.add(0, offers.remove(i));
            }
        }
        if (map && first(q, "mb") != null) {
            String[] b = first(q, "mb").split(",");
            List<Offer> inside = new ArrayList<Offer>();
            for (Offer o : offers) {
                double lat = Double.parseDouble(o.hotel[H_LAT]), lon = Double.parseDouble(o.hotel[H_LON]);
                if (lat >= Double.parseDouble(b[0]) && lon >= Double.parseDouble(b[1]) && lat <= Double.parseDouble(b[2])
                        && lon <= Double.parseDouble(b[3])) {
                    inside.add(o);
                }
            }
            offers = inside;
        }
        int page = first(q, "pn") == null ? 1 : Integer.parseInt(first(q, "pn"));
        int from = map ? 0 : (page - 1) * PAGE_SIZE;
        int to = map ? Math.min(offers.size(), first(q, "mmh") == null ? offers.size() : Integer.parseInt(first(q, "mmh")))
                : Math.min(offers.size(), from + PAGE_SIZE);

        StringBuilder json = new StringBuilder("{\"viewType\":\"SUCCESS\",\"result\":{");
        json.append("\"page\":").append(page).append(",\"moreResultsAvailable\":").append(!map && to < offers.size());
        json.append(",\"destinationId\":").append(destination[D_ID]);
        json.append(",\"resolvedLocation\":\"").append(resolvedLocation(destination)).append('"');
        json.append(",\"resolvedDestination\":\"").append(StubServer.escapeJson(displayName(destination))).append('"');
        json.append(",\"lat\":").append(destination[D_LAT]).append(",\"lon\":").append(destination[D_LON]);
        json.append(",\"hotelName\":").append(quote(first(q, "hotelName")));
        json.append(",\"sortOrder\":\"").append(StubServer.escapeJson(sort)).append("\",\"sortOptions\":[");
        String[][] sorts = {{"BEST_SELLER", "Recommended"}, {"PRICE", "Price (low to high)"},
                {"STAR_RATING_HIGHEST_FIRST", "Star rating"}, {"GUEST_RATING", "Guest rating"}, {"DISTANCE_FROM_LANDMARK", "Distance"}};
        for (int i = 0; i < sorts.length; i++) {
            json.append(i > 0 ? "," : "").append("{\"title\":\"").append(sorts[i][1]).append("\",\"url\":\"/search.do?destinationId=")
                    .append(destination[D_ID]).append("&so=").append(sorts[i][0]).append("\",\"selected\":").append(sorts[i][0].equals(sort))
                    .append('}');
        }
        int maxPrice = 0;
        for (Offer o : offers) {
            maxPrice = Math.max(maxPrice, (int) Math.ceil(o.price));
        }
        json.append("],\"priceFilter\":{\"minPrice\":0,\"maxPrice\":").append(Math.max(maxPrice, 1)).append(",\"priceFilterMultiplier\":1}");
        json.append(",\"starsFilter\":").append(numbers(q.get("sr")));
        json.append(",\"guestRatingFilter\":{\"minGuestRating\":").append(first(q, "ming") == null ? "0" : first(q, "ming"))
                .append(",\"maxGuestRating\":5}");
        json.append(",\"neighborhoods\":").append(filterItems("NEIGHBOURHOOD", destination[D_ID], q.get("nids"), false));
        json.append(",\"landmarks\":").append(filterItems("LANDMARK", destination[D_ID], q.get("lids"), false));
        json.append(",\"accommodations\":").append(filterItems("ACCOMMODATION", null, q.get("ptid"), false));
        json.append(",\"amenities\":").append(filterItems("AMENITY", null, q.get("aid"), false));
        List<String> themes = new ArrayList<String>(values(q, "tid"));
        themes.addAll(values(q, "ted"));
        json.append(",\"themes\":").append(filterItems("THEME", null, themes, true));
        json.append(",\"landmarkDistances\":[");
        String[] distances = {"1", "2", "5"};
        for (int i = 0; i < distances.length; i++) {
            json.append(i > 0 ? "," : "").append("{\"value\":\"").append(distances[i]).append("\",\"title\":\"Within ").append(distances[i])
                    .append(" km\",\"selected\":").append(distances[i].equals(first(q, "dst"))).append('}');
        }
        json.append("],\"omniture\":{\"eVar9\":\"").append(destination[D_ID]).append("\",\"prop7\":\"").append(day(stay.checkIn))
                .append("\",\"prop8\":\"").append(day(stay.checkOut)).append("\",\"prop9\":\"").append(stay.nights)
                .append("\",\"eVar63\":\"").append(offers.size()).append("\"}");
        json.append(",\"hotels\":[");
        for (int i = from; i < to; i++) {
            json.append(i > from ? "," : "").append(offers.get(i).json(rate[1]));
            // The list drops the entry after an unavailable first hotel (SearchResultListHelper.removeLateNightPlaceholder):
            // a placeholder takes that slot.
            if (i == 0 && !map && offers.get(0).unavailable) {
                json.append(",{\"hotelId\":0,\"hotelName\":\"LATENIGHTPLACEHOLDERHOTELNAME\",\"unavailable\":true}");
            }
        }
        return json.append("]}}").toString();
    }

    /** One hotel priced for the stay. */
    final class Offer {
        final String[] hotel, search;
        final double price, strike;
        final boolean unavailable;

        Offer(String[] hotel, String[] search, Stay stay, double rate) {
            this.hotel = hotel;
            this.search = search;
            int nightly = server.part(HotelHandler.class).lowestNightly(hotel[H_ID], stay.hotelStay());
            this.price = Math.round(nightly * rate);
            this.strike = hotel[H_STRIKE].isEmpty() ? 0 : Math.round(price * Double.parseDouble(hotel[H_STRIKE]) / Double.parseDouble(hotel[H_PRICE]));
            this.unavailable = nightly < 0;
        }

        boolean isDeal() {
            return strike > 0 || !search[S_PROMO].isEmpty();
        }

        boolean matches(Map<String, List<String>> q) {
            double multiplier = first(q, "pfm") == null ? 1 : Double.parseDouble(first(q, "pfm"));
            String name = first(q, "hotelName");
            return (name == null || hotel[H_NAME].toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT)))
                    && (first(q, "minp") == null || price >= Double.parseDouble(first(q, "minp")) * multiplier)
                    && (first(q, "maxp") == null || price <= Double.parseDouble(first(q, "maxp")) * multiplier)
                    && (values(q, "sr").isEmpty() || values(q, "sr").contains(hotel[H_STARS]))
                    && (first(q, "ming") == null || Double.parseDouble(hotel[H_RATING]) >= Double.parseDouble(first(q, "ming")))
                    && (!"on".equals(first(q, "dfe")) || isDeal())
                    && (values(q, "nids").isEmpty() || values(q, "nids").contains(search[S_NEIGHBOURHOOD]))
                    && (values(q, "ptid").isEmpty() || values(q, "ptid").contains(search[S_TYPE]))
                    && containsAll(search[S_AMENITIES], values(q, "aid"))
                    && containsAll(search[S_THEMES], values(q, "tid")) && containsAll(search[S_THEMES], values(q, "ted"))
                    && (first(q, "lids") == null || first(q, "lids").equals(search[S_LANDMARK])
                            && (first(q, "dst") == null || Double.parseDouble(search[S_LANDMARK_KM]) <= Double.parseDouble(first(q, "dst"))));
        }

        String json(String symbol) {
            String id = hotel[H_ID];
            String[] landmark = row(places, P_ID, search[S_LANDMARK]);
            StringBuilder json = new StringBuilder("{");
            json.append("\"hotelId\":").append(id).append(",\"hotelName\":\"").append(StubServer.escapeJson(hotel[H_NAME])).append('"');
            json.append(",\"starRating\":").append(hotel[H_STARS]).append(",\"guestReviewRating\":").append(hotel[H_RATING]);
            json.append(",\"numberOfGuestReviews\":\"").append(hotel[H_REVIEWS]).append('"');
            json.append(",\"qualitativeBadgeText\":").append(quote(search[S_BADGE]));
            json.append(",\"thumbnailUrl\":\"").append(server.url(IMAGE_PATH + id + "_t.png")).append('"');
            json.append(",\"imageUrl\":\"").append(server.url(IMAGE_PATH + id + "_t.png")).append('"');
            json.append(",\"lat\":").append(hotel[H_LAT]).append(",\"lon\":").append(hotel[H_LON]);
            json.append(",\"address1\":\"").append(StubServer.escapeJson(hotel[H_ADDRESS])).append("\",\"postalCode\":\"").append(hotel[H_POSTAL]).append('"');
            json.append(",\"locality\":\"").append(StubServer.escapeJson(row(destinations, D_ID, hotel[H_DEST])[D_NAME])).append('"');
            json.append(",\"localizedCountryName\":\"").append(StubServer.escapeJson(row(destinations, D_ID, hotel[H_DEST])[D_COUNTRY])).append('"');
            json.append(",\"distanceFromBaseLandmark\":\"").append(search[S_LANDMARK_KM]).append(" km from <b>")
                    .append(StubServer.escapeJson(landmark[P_TITLE])).append("</b>\"");
            json.append(",\"roomsLeft\":").append(search[S_ROOMS_LEFT]);
            json.append(",\"dealOfTheDay\":").append(search[S_DEAL_OF_DAY]);
            json.append(",\"unavailable\":").append(unavailable);
            if (!unavailable) {
                String shown = symbol + Math.round(price);
                if (strike > 0) {
                    json.append(",\"promoPrice\":\"").append(StubServer.escapeJson(shown)).append("\",\"promoPriceDetails\":{\"value\":").append(Math.round(price)).append('}');
                    json.append(",\"avgPrice\":\"").append(StubServer.escapeJson(symbol + Math.round(strike))).append("\",\"avgPriceDetails\":{\"value\":")
                            .append(Math.round(strike)).append('}');
                } else {
                    json.append(",\"avgPrice\":\"").append(StubServer.escapeJson(shown)).append("\",\"avgPriceDetails\":{\"value\":").append(Math.round(price)).append('}');
                }
                json.append(",\"avgPriceDescription\":\"per night\",\"promoPriceId\":").append(quote(search[S_PROMO]));
                json.append(",\"urgencyMessage\":").append("0".equals(search[S_ROOMS_LEFT]) || Integer.parseInt(search[S_ROOMS_LEFT]) > 3 ? "null"
                        : "{\"message\":\"" + roomsLeft(search[S_ROOMS_LEFT]) + "\"}");
            }
            return json.append('}').toString();
        }
    }

    /** The stay of a request: dates and rooms. */
    /** The urgency message for the rooms left: "Only 1 room left", "Only 3 rooms left". */
    static String roomsLeft(String left) {
        return "Only " + left + ("1".equals(left) ? " room" : " rooms") + " left";
    }

    static final class Stay {
        final Date checkIn, checkOut;
        final int nights;
        final List<int[]> rooms = new ArrayList<int[]>(); // adults, children
        final List<String> ages = new ArrayList<String>(); // each room's ",age,age"

        Stay(Map<String, List<String>> q) {
            Calendar in = today();
            if (first(q, "ymCheckIn") != null) {
                in = date(first(q, "ymCheckIn"), first(q, "dayInMonthCheckIn"));
            }
            Calendar out = (Calendar) in.clone();
            out.add(Calendar.DAY_OF_MONTH, 1);
            if (first(q, "ymCheckOut") != null) {
                out = date(first(q, "ymCheckOut"), first(q, "dayInMonthCheckOut"));
            }
            checkIn = in.getTime();
            checkOut = out.getTime();
            nights = (int) Math.max(1, Math.round((checkOut.getTime() - checkIn.getTime()) / 86400000.0));
            int count = first(q, "nr") == null ? 1 : Integer.parseInt(first(q, "nr"));
            for (int i = 0; i < count; i++) {
                String adults = first(q, "roomInfoList[" + i + "].numberOfAdults");
                String children = first(q, "roomInfoList[" + i + "].numberOfChildren");
                rooms.add(new int[] {adults == null ? 2 : Integer.parseInt(adults), children == null ? 0 : Integer.parseInt(children)});
                StringBuilder roomAges = new StringBuilder();
                for (int j = 0; first(q, "roomInfoList[" + i + "].childrenAges[" + j + "]") != null; j++) {
                    roomAges.append(',').append(first(q, "roomInfoList[" + i + "].childrenAges[" + j + "]"));
                }
                ages.add(roomAges.toString());
            }
        }

        /** The stay as the hotel page takes it, which prices it (HotelHandler.lowestNightly). */
        HotelHandler.Stay hotelStay() {
            HotelHandler.Stay stay = new HotelHandler.Stay();
            stay.checkIn = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            stay.checkIn.setTime(checkIn);
            stay.nights = nights;
            stay.guests.addAll(rooms);
            return stay;
        }

        /** The rooms as search_recent.tsv keeps them: each room's adults, then its children's ages. */
        String roomsText() {
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < rooms.size(); i++) {
                text.append(text.length() > 0 ? ";" : "").append(rooms.get(i)[0]).append(ages.get(i));
            }
            return text.toString();
        }
    }

    private static Comparator<Offer> comparator(final String sort) {
        return new Comparator<Offer>() {
            @Override
            public int compare(Offer a, Offer b) {
                if (a.unavailable != b.unavailable) {
                    return a.unavailable ? 1 : -1;
                }
                if ("PRICE".equals(sort)) {
                    return Double.compare(a.price, b.price);
                } else if ("STAR_RATING_HIGHEST_FIRST".equals(sort)) {
                    return b.hotel[H_STARS].compareTo(a.hotel[H_STARS]);
                } else if ("GUEST_RATING".equals(sort)) {
                    return Double.compare(Double.parseDouble(b.hotel[H_RATING]), Double.parseDouble(a.hotel[H_RATING]));
                } else if ("DISTANCE_FROM_LANDMARK".equals(sort)) {
                    return Double.compare(Double.parseDouble(a.search[S_LANDMARK_KM]), Double.parseDouble(b.search[S_LANDMARK_KM]));
                }
                return Integer.parseInt(b.hotel[H_REVIEWS]) - Integer.parseInt(a.hotel[H_REVIEWS]);
            }
        };
    }

    private String filterItems(String kind, String destinationId, List<String> checked, boolean theme) {
        StringBuilder json = new StringBuilder("[");
        for (String[] place : places) {
            if (place[P_KIND].equals(kind) && (destinationId == null || place[P_DEST].equals(destinationId))) {
                json.append(json.length() > 1 ? "," : "").append("{\"id\":").append(place[P_ID]).append(",\"title\":\"")
                        .append(StubServer.escapeJson(place[P_TITLE])).append("\",\"checked\":")
                        .append(checked != null && checked.contains(place[P_ID])).append(theme ? ",\"theme\":true" : "").append('}');
            }
        }
        return json.append(']').toString();
    }

    String[] nearest(double lat, double lon) {
        String[] best = null;
        double bestDistance = Double.MAX_VALUE;
        for (String[] d : destinations) {
            double distance = Math.hypot(Double.parseDouble(d[D_LAT]) - lat, Double.parseDouble(d[D_LON]) - lon);
            if (distance < bestDistance) {
                best = d;
                bestDistance = distance;
            }
        }
        return best;
    }

    String[] rate(String currency) {
        String[] found = row(rates, 0, currency);
        return found != null ? found : rates.get(0);
    }

    static String displayName(String[] destination) {
        return destination[D_NAME] + ", " + destination[D_COUNTRY];
    }

    static String resolvedLocation(String[] destination) {
        return destination[D_TYPE] + ":" + destination[D_ID] + ":" + destination[D_TYPE] + ":HIGH";
    }

    private void sendImage(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(IMAGE_PATH.length());
        String[] search = row(searchHotels, H_ID, name.split("_")[0]);
        if (search == null) {
            StubServer.send(exchange, 404, "text/plain", "no such picture");
            return;
        }
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        int colour = Color.decode(search[S_COLOUR]).getRGB();
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        exchange.getResponseBody().write(png.toByteArray());
        exchange.getResponseBody().close();
    }

    // --- helpers --------------------------------------------------------------------------------

    /** The query's parameters; a name given several times keeps every value. */
    static Map<String, List<String>> multiParams(String raw) {
        Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (pair.isEmpty()) {
                    continue;
                }
                String name = decode(eq < 0 ? pair : pair.substring(0, eq));
                String value = decode(eq < 0 ? "" : pair.substring(eq + 1));
                if (!params.containsKey(name)) {
                    params.put(name, new ArrayList<String>());
                }
                params.get(name).add(value);
            }
        }
        return params;
    }

    /** The first value of a parameter; absent, empty and "null" count as no value. */
    static String first(Map<String, List<String>> q, String name) {
        List<String> v = q.get(name);
        return v == null || v.get(0).isEmpty() || "null".equals(v.get(0)) ? null : v.get(0);
    }

    static List<String> values(Map<String, List<String>> q, String name) {
        return q.containsKey(name) ? q.get(name) : Collections.<String>emptyList();
    }

    static String[] row(List<String[]> table, int column, String value) {
        for (String[] row : table) {
            if (row[column].equals(value)) {
                return row;
            }
        }
        return null;
    }

    static boolean containsAll(String commaList, List<String> wanted) {
        List<String> have = java.util.Arrays.asList(commaList.split(","));
        return have.containsAll(wanted);
    }

    static String quote(String text) {
        return text == null || text.isEmpty() ? "null" : "\"" + StubServer.escapeJson(text) + "\"";
    }

    static String numbers(List<String> values) {
        StringBuilder json = new StringBuilder("[");
        if (values != null) {
            for (String v : values) {
                json.append(json.length() > 1 ? "," : "").append(Integer.parseInt(v));
            }
        }
        return json.append(']').toString();
    }

    static Calendar today() {
        Calendar today = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today;
    }

    static Calendar date(String yearMonth, String day) {
        String[] ym = yearMonth.split("\\|");
        Calendar date = today();
        date.set(Integer.parseInt(ym[0]), Integer.parseInt(ym[1]) - 1, Integer.parseInt(day));
        return date;
    }

    static String day(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
