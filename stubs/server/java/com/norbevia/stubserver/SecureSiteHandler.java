/*
 * Stand-in: the secure web site's pages that the app opens (test scope). Today that is the
 * find-your-booking page (/profile/findbookings.html) that the exchange screen links to: a form
 * asking for the itinerary number and the last name or e-mail address, which on submit (GET or
 * POST) looks the booking up in the reservations that the server ships and shows it.
 */
package com.norbevia.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SecureSiteHandler implements ServerPart, HttpHandler {

    static final String FIND_BOOKINGS_PATH = "/profile/findbookings.html";

    /** reservations.tsv columns. */
    static final int ITINERARY = 0, LAST_NAME = 1, EMAIL = 2, HOTEL = 3, CITY = 4, CHECK_IN = 5,
            CHECK_OUT = 6, ROOMS = 7, GUESTS = 8, STATUS = 9;

    private List<String[]> reservations;

    @Override
    public void attach(StubServer server) throws IOException {
        reservations = StubServer.readTable("reservations.tsv");
        server.route(FIND_BOOKINGS_PATH, this);
        // The app's server URLs are "https://%s" formatted with this fragment.
        server.putConfig("SERVER_BASE_URL_ENVIRONMENT_FRAGMENT", server.getHostAndPort());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!FIND_BOOKINGS_PATH.equals(exchange.getRequestURI().getPath())) {
            StubServer.send(exchange, 404, "text/html", StubServer.page("Page not found", "<p>No such page.</p>"));
            return;
        }
        String method = exchange.getRequestMethod();
        Map<String, String> params;
        if ("GET".equals(method)) {
            params = StubServer.queryParams(exchange);
        } else if ("POST".equals(method)) {
            params = StubServer.bodyParams(exchange);
        } else {
            StubServer.send(exchange, 405, "text/plain", "GET or POST");
            return;
        }
        StubServer.send(exchange, 200, "text/html", findBookings(params));
    }

    private String findBookings(Map<String, String> params) {
        String itinerary = StubServer.trimmed(params.get("itineraryNumber"));
        String name = StubServer.trimmed(params.get("lastNameOrEmail"));
        if (params.isEmpty()) {
            return StubServer.page("Find your booking", form("", ""));
        }
        if (itinerary.isEmpty() || name.isEmpty()) {
            return StubServer.page("Find your booking", "<p class=\"error\">Enter your itinerary number and your last name or e-mail address.</p>"
                    + form(itinerary, name));
        }
        List<String[]> found = new ArrayList<String[]>();
        for (String[] row : reservations) {
            if (row[ITINERARY].equals(itinerary)
                    && (row[LAST_NAME].equalsIgnoreCase(name) || row[EMAIL].equalsIgnoreCase(name))) {
                found.add(row);
            }
        }
        if (found.isEmpty()) {
            return StubServer.page("Find your booking", "<p class=\"error\">We could not find a booking with itinerary number "
                    + StubServer.escapeHtml(itinerary) + " for " + StubServer.escapeHtml(name) + ".</p>"
                    + form(itinerary, name));
        }
        StringBuilder body = new StringBuilder();
        for (String[] row : found) {
            body.append("<div class=\"booking\"><h2>").append(StubServer.escapeHtml(row[HOTEL])).append(", ")
                    .append(StubServer.escapeHtml(row[CITY])).append("</h2><dl>")
                    .append(item("Itinerary number", row[ITINERARY]))
                    .append(item("Check-in", row[CHECK_IN]))
                    .append(item("Check-out", row[CHECK_OUT]))
                    .append(item("Rooms", row[ROOMS]))
                    .append(item("Guests", row[GUESTS]))
                    .append(item("Status", row[STATUS]))
                    .append("</dl></div>");
        }
        return StubServer.page("Your booking", body.toString());
    }

    private static String form(String itinerary, String name) {
        return "<form method=\"post\" action=\"" + FIND_BOOKINGS_PATH + "\">"
                + "<label>Itinerary number <input name=\"itineraryNumber\" value=\"" + StubServer.escapeHtml(itinerary) + "\"></label>"
                + "<label>Last name or e-mail address <input name=\"lastNameOrEmail\" value=\"" + StubServer.escapeHtml(name) + "\"></label>"
                + "<button type=\"submit\">Find booking</button></form>";
    }

    private static String item(String label, String value) {
        return "<dt>" + label + "</dt><dd>" + StubServer.escapeHtml(value) + "</dd>";
    }
}
