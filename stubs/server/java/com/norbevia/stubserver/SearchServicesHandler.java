/*
 * Stand-in: the services around the hotel search (test scope), on the shared catalog and the
 * search part's data, answering as JSON:
 * - GET /autosuggest/json?query=&locale= (AUTOSUGGEST_QUERY_URL on the server's host): the
 *   destinations, landmarks, airports (search_places.tsv) and hotels whose name or a word of it
 *   starts with the query, grouped by type, the matched start in <b>..</b>;
 * - under MAS_BASE_URL (<server>/mas): GET /destinations/search?destinationId= (name and picture
 *   of a destination); GET /destinations/recommended (destinations with hotels, nearest to lat/lon
 *   first when given, else by number of hotels); GET /recentsearches?count=&guid= (the searches
 *   that SearchHandler received in this run, newest first, then the guid's rows of
 *   search_recent.tsv); POST /availability (JSON body: hotelIds, checkin/checkoutTimeStamp, rooms,
 *   currency): a price for each asked hotel that is free for the stay, the others unavailable.
 */
package com.norbevia.stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SearchServicesHandler implements ServerPart, HttpHandler {

    static final String AUTOSUGGEST_PATH = "/autosuggest/json";
    static final String MAS_PATH = "/mas";

    private StubServer server;
    /** The hotel ids of each availability request received, as JSON arrays. */
    public final List<String> availabilityAsked = Collections.synchronizedList(new ArrayList<String>());

    @Override
    public void attach(StubServer server) throws IOException {
        this.server = server;
        server.route(AUTOSUGGEST_PATH, this);
        server.route(MAS_PATH + "/destinations/", this);
        server.route(MAS_PATH + "/recentsearches", this);
        server.route(MAS_PATH + "/availability", this);
        server.putConfig("MAS_BASE_URL", server.url(MAS_PATH));
    }

    private SearchHandler search() {
        return server.part(SearchHandler.class);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, List<String>> q = SearchHandler.multiParams(exchange.getRequestURI().getRawQuery());
        String json;
        if (path.equals(AUTOSUGGEST_PATH)) {
            json = autosuggest(String.valueOf(SearchHandler.first(q, "query")));
        } else if (path.equals(MAS_PATH + "/destinations/search")) {
            String[] d = SearchHandler.row(search().destinations, SearchHandler.D_ID, SearchHandler.first(q, "destinationId"));
            json = d == null ? "{}" : destination(d, "destinationName");
        } else if (path.equals(MAS_PATH + "/destinations/recommended")) {
            json = recommended(SearchHandler.first(q, "lat"), SearchHandler.first(q, "lon"));
        } else if (path.equals(MAS_PATH + "/recentsearches")) {
            json = recent(SearchHandler.first(q, "guid"), Integer.parseInt(SearchHandler.first(q, "count")));
        } else if (path.equals(MAS_PATH + "/availability") && "POST".equals(exchange.getRequestMethod())) {
            json = availability(new ObjectMapper().readTree(exchange.getRequestBody()));
        } else {
            StubServer.send(exchange, 404, "text/plain", "no such service");
            return;
        }
        StubServer.send(exchange, 200, "application/json", json);
    }

    String autosuggest(String query) {
        Map<String, StringBuilder> groups = new LinkedHashMap<String, StringBuilder>();
        for (String type : new String[] {"CITY", "LANDMARK", "AIRPORT", "HOTEL"}) {
            groups.put(type, new StringBuilder());
        }
        for (String[] d : search().destinations) {
            add(groups.get("CITY"), "CITY", SearchHandler.displayName(d), d[SearchHandler.D_ID], null, query);
        }
        for (String[] p : search().places) {
            if (groups.containsKey(p[SearchHandler.P_KIND])) {
                add(groups.get(p[SearchHandler.P_KIND]), p[SearchHandler.P_KIND], p[SearchHandler.P_TITLE], p[SearchHandler.P_ID],
                        p[SearchHandler.P_DEST], query);
            }
        }
        for (String[] h : search().hotels) {
            add(groups.get("HOTEL"), "HOTEL", h[SearchHandler.H_NAME], h[SearchHandler.H_ID], null, query);
        }
        StringBuilder json = new StringBuilder("{\"suggestions\":[");
        boolean firstGroup = true;
        for (StringBuilder entities : groups.values()) {
            if (entities.length() > 0) {
                json.append(firstGroup ? "" : ",").append("{\"entities\":[").append(entities).append("]}");
                firstGroup = false;
            }
        }
        return json.append("]}").toString();
    }

    private static void add(StringBuilder entities, String type, String name, String id, String cityId, String query) {
        String lower = name.toLowerCase(Locale.ROOT), q = query.trim().toLowerCase(Locale.ROOT);
        int at = lower.startsWith(q) ? 0 : lower.indexOf(" " + q) + 1;
        if (q.isEmpty() || at < 0 || (at == 0 && !lower.startsWith(q))) {
            return;
        }
        String caption = StubServer.escapeHtml(name.substring(0, at)) + "<b>" + StubServer.escapeHtml(name.substring(at, at + q.length()))
                + "</b>" + StubServer.escapeHtml(name.substring(at + q.length()));
        entities.append(entities.length() > 0 ? "," : "").append("{\"type\":\"").append(type).append("\",\"caption\":\"")
                .append(StubServer.escapeJson(caption)).append("\",\"destinationId\":\"").append(id).append('"')
                .append("LANDMARK".equals(type) ? ",\"landmarkCityDestinationId\":\"" + cityId + "\"" : "").append('}');
    }

    private String destination(String[] d, String nameField) {
        return "{\"destinationId\":\"" + d[SearchHandler.D_ID] + "\",\"" + nameField + "\":\"" + StubServer.escapeJson(d[SearchHandler.D_NAME])
                + "\",\"images\":[{\"url\":\"" + server.url(SearchHandler.IMAGE_PATH + firstHotel(d[SearchHandler.D_ID]) + "_b.png") + "\"}]}";
    }

    private String firstHotel(String destinationId) {
        String[] hotel = SearchHandler.row(search().hotels, SearchHandler.H_DEST, destinationId);
        return hotel == null ? "0" : hotel[SearchHandler.H_ID];
    }

    String recommended(final String lat, final String lon) {
        List<String[]> withHotels = new ArrayList<String[]>();
        for (String[] d : search().destinations) {
            if (!"0".equals(firstHotel(d[SearchHandler.D_ID]))) {
                withHotels.add(d);
            }
        }
        Collections.sort(withHotels, new Comparator<String[]>() {
            @Override
            public int compare(String[] a, String[] b) {
                return lat != null ? Double.compare(distance(a, lat, lon), distance(b, lat, lon)) : hotelCount(b) - hotelCount(a);
            }
        });
        StringBuilder json = new StringBuilder("{\"fromCurrentLocation\":").append(lat != null).append(",\"recommendedDestinations\":[");
        for (int i = 0; i < withHotels.size(); i++) {
            json.append(i > 0 ? "," : "").append(destination(withHotels.get(i), "destinationName"));
        }
        return json.append("]}").toString();
    }

    private static double distance(String[] d, String lat, String lon) {
        return Math.hypot(Double.parseDouble(d[SearchHandler.D_LAT]) - Double.parseDouble(lat),
                Double.parseDouble(d[SearchHandler.D_LON]) - Double.parseDouble(lon));
    }

    private int hotelCount(String[] d) {
        int count = 0;
        for (String[] h : search().hotels) {
            count += h[SearchHandler.H_DEST].equals(d[SearchHandler.D_ID]) ? 1 : 0;
        }
        return count;
    }

    String recent(String guid, int count) throws IOException {
        List<String[]> searches = new ArrayList<String[]>();
        synchronized (search().received) {
            searches.addAll(search().received);
        }
        for (String[] row : StubServer.readTable("search_recent.tsv")) {
            if (row[0].equals(guid)) {
                searches.add(new String[] {row[1], row[2], row[3], row[4]});
            }
        }
        StringBuilder json = new StringBuilder("{\"recentSearches\":[");
        for (int i = 0; i < Math.min(count, searches.size()); i++) {
            String[] s = searches.get(i);
            String[] d = SearchHandler.row(search().destinations, SearchHandler.D_ID, s[0]);
            String[] rooms = s[3].split(";");
            json.append(i > 0 ? "," : "").append("{\"destinationId\":").append(s[0]).append(",\"destinationName\":\"")
                    .append(StubServer.escapeJson(SearchHandler.displayName(d))).append("\",\"checkinDate\":\"").append(s[1])
                    .append("\",\"checkoutDate\":\"").append(s[2]).append("\",\"numberOfRooms\":").append(rooms.length).append(",\"rooms\":[");
            for (int r = 0; r < rooms.length; r++) {
                String[] guests = rooms[r].split(",");
                json.append(r > 0 ? "," : "").append("{\"numberOfAdults\":").append(guests[0]).append(",\"numberOfChildren\":")
                        .append(guests.length - 1).append(",\"childrenAges\":[");
                for (int c = 1; c < guests.length; c++) {
                    json.append(c > 1 ? "," : "").append(guests[c]);
                }
                json.append("]}");
            }
            json.append("]}");
        }
        return json.append("]}").toString();
    }

    String availability(JsonNode request) {
        availabilityAsked.add(request.path("hotelIds").toString());
        Map<String, List<String>> q = new LinkedHashMap<String, List<String>>();
        Date in = new Date(request.path("checkinTimeStamp").asLong());
        Date out = new Date(request.path("checkoutTimeStamp").asLong());
        put(q, "ymCheckIn", yearMonth(in));
        put(q, "dayInMonthCheckIn", SearchHandler.day(in).substring(8));
        put(q, "ymCheckOut", yearMonth(out));
        put(q, "dayInMonthCheckOut", SearchHandler.day(out).substring(8));
        put(q, "nr", String.valueOf(request.path("rooms").size()));
        for (int i = 0; i < request.path("rooms").size(); i++) {
            JsonNode room = request.path("rooms").get(i);
            put(q, "roomInfoList[" + i + "].numberOfAdults", room.path("adults").asText());
            put(q, "roomInfoList[" + i + "].numberOfChildren", String.valueOf(room.path("childrenAges").size()));
        }
        SearchHandler.Stay stay = new SearchHandler.Stay(q);
        String[] rate = search().rate(request.path("currency").asText(null));
        StringBuilder json = new StringBuilder("{\"hotels\":[");
        boolean first = true;
        for (JsonNode id : request.path("hotelIds")) {
            String[] hotel = SearchHandler.row(search().hotels, SearchHandler.H_ID, id.asText());
            if (hotel == null) {
                continue;
            }
            SearchHandler.Offer offer = search().new Offer(hotel, SearchHandler.row(search().searchHotels, SearchHandler.H_ID, id.asText()),
                    stay, Double.parseDouble(rate[2]));
            json.append(first ? "" : ",").append("{\"id\":").append(hotel[SearchHandler.H_ID]).append(",\"unavailable\":").append(offer.unavailable)
                    .append(",\"isDealoftheDay\":").append(offer.search[SearchHandler.S_DEAL_OF_DAY]);
            if (!offer.unavailable) {
                json.append(",\"price\":{\"price\":").append(Math.round(offer.price)).append(",\"formattedPrice\":\"")
                        .append(StubServer.escapeJson(rate[1] + Math.round(offer.price))).append('"')
                        .append(offer.strike > 0 ? ",\"oldFormattedPrice\":\"" + StubServer.escapeJson(rate[1] + Math.round(offer.strike)) + "\"" : "")
                        .append(",\"priceInfo\":\"per night\"}");
            }
            json.append('}');
            first = false;
        }
        return json.append("]}").toString();
    }

    private static String yearMonth(Date date) {
        String day = SearchHandler.day(date);
        return day.substring(0, 4) + "|" + Integer.parseInt(day.substring(5, 7));
    }

    private static void put(Map<String, List<String>> q, String name, String value) {
        q.put(name, Collections.singletonList(value));
    }
}
