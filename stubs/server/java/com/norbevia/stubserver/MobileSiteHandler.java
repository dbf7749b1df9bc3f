/*
 * Stand-in: the mobile web site's pages that the app's embedded browsers open (test scope).
 * - Plain pages (web_pages.tsv; a doubled leading "/" is the same page): the mobile site's start page (links to hotels, reservations,
 *   sign-in, the "#signOut" link, a tel: link and a script alert), privacy, terms, FAQ, Welcome
 *   Rewards info (with the rewards terms anchor).
 * - Booking (POST <MOBILE_BOOKING_URL>, the app's booking form): the first POST is redirected
 *   (302) to the booking start page "<MOBILE_BOOKING_URL>?init=true", which the app posts again;
 *   that page prices the posted room and rate for the stay and guests as the hotel page does
 *   (HotelHandler.roomPrice), in the room's currency, and links the hotel page. An unknown hotel, room or rate or bad
 *   dates give a page whose script sends the app home with the error
 *   (BookingErrorFlow.setErrorHomeIBPELV(title, message)).
 * - Rewards summary (current and legacy address): the nights of the Welcome Rewards account that
 *   the session names (AccountHandler.sessionAccount, web_rewards.tsv; no row: 0 nights), else a
 *   sign-in prompt.
 * - Feedback form (the address the app's OpinionLabHelper builds): GET shows the questions of
 *   web_feedback.tsv; POST stores the answers with the referer and redirects (303) to the feedback
 *   service's thank-you address, at which the app closes the form.
 */
package com.norbevia.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URI;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class MobileSiteHandler implements ServerPart, HttpHandler {

    static final String SITE_PATH = "/mobile/";
    static final String BOOKING_PATH = "/mobile/booking.html";
    static final String REWARDS_SUMMARY_PATH = "/profile/rewards/summary.html";
    static final String REWARDS_SUMMARY_LEGACY_PATH = "/profile/rewards.html";
    static final String FEEDBACK_PATH = "/feedback/comment_card.html";
    /** The feedback service's thank-you page, which the app recognises by this address. */
    static final String FEEDBACK_THANK_YOU = "https://secure.opinionlab.com/rate27.asp";

    /** hotels.tsv columns. */
    static final int HOTEL_ID = 0, HOTEL_NAME = 1;

    private final Map<String, String[]> pages = new LinkedHashMap<String, String[]>();
    private List<String[]> hotels;
    private List<String[]> rewards;
    private List<String[]> questions;
    private final List<Map<String, String>> feedback = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private StubServer server;

    @Override
    public void attach(StubServer server) throws IOException {
        this.server = server;
        for (String[] row : StubServer.readTable("web_pages.tsv")) {
            pages.put(row[0], row);
        }
        hotels = StubServer.readTable("hotels.tsv");
        rewards = StubServer.readTable("web_rewards.tsv");
        questions = StubServer.readTable("web_feedback.tsv");
        // "/": a page joined to the server base with its own "/" ("//rewards/info.html") reads as host "rewards", path "/info.html".
        for (String prefix : new String[] {SITE_PATH, "/customer-care/", "/rewards/", REWARDS_SUMMARY_LEGACY_PATH, "/profile/rewards/", "/feedback/", "/"}) {
            server.route(prefix, this);
        }
        server.putConfig("SERVER_BASE_URL_ENVIRONMENT_FRAGMENT", server.getHostAndPort());
        server.putConfig("MOBILE_SITE_URL", SITE_PATH.substring(1));
        server.putConfig("MOBILE_BOOKING_URL", BOOKING_PATH);
        server.putConfig("INFO_PRIVACY_POLICY_URL", "customer-care/privacy.html");
        server.putConfig("INFO_TERMS_AND_CONDITIONS_URL", "customer-care/terms_conditions.html");
        server.putConfig("INFO_FAQ_URL", server.url("/customer-care/faq.html?locale=%s"));
        server.putConfig("MOBILE_HOTELS_REWARDS_INFO_URL", "/rewards/info.html");
        server.putConfig("MOBILE_HOTELS_REWARDS_TC_URL", "rewards/info.html#rewards-terms/");
        server.putConfig("MOBILE_HOTELS_REWARDS_SUMMARY_URL", REWARDS_SUMMARY_PATH);
        server.putConfig("MOBILE_HOTELS_REWARDS_SUMMARY_URL_LEGACY", REWARDS_SUMMARY_LEGACY_PATH);
    }

    /** The feedback forms posted so far, each as its answers plus "referer". */
    public List<Map<String, String>> getFeedback() {
        synchronized (feedback) {
            return new ArrayList<Map<String, String>>(feedback);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getAuthority() == null ? uri.getPath() : "/" + uri.getAuthority() + uri.getPath();
        boolean post = "POST".equals(exchange.getRequestMethod());
        if (BOOKING_PATH.equals(path)) {
            Map<String, String> params = post ? StubServer.bodyParams(exchange) : StubServer.queryParams(exchange);
            if (!"true".equals(StubServer.queryParams(exchange).get("init"))) {
                exchange.getResponseHeaders().set("Location", server.url(BOOKING_PATH + "?init=true"));
                StubServer.send(exchange, 302, "text/plain", "");
            } else {
                StubServer.send(exchange, 200, "text/html", booking(params));
            }
        } else if (REWARDS_SUMMARY_PATH.equals(path) || REWARDS_SUMMARY_LEGACY_PATH.equals(path)) {
            StubServer.send(exchange, 200, "text/html", rewardsSummary(server.part(AccountHandler.class).sessionAccount(exchange)));
        } else if (FEEDBACK_PATH.equals(path) && post) {
            Map<String, String> answers = StubServer.bodyParams(exchange);
            feedback.add(answers);
            exchange.getResponseHeaders().set("Location", FEEDBACK_THANK_YOU);
            StubServer.send(exchange, 303, "text/plain", "");
        } else if (FEEDBACK_PATH.equals(path)) {
            StubServer.send(exchange, 200, "text/html", feedbackForm(StubServer.queryParams(exchange).get("referer")));
        } else if (pages.containsKey(path)) {
            String[] row = pages.get(path);
            StubServer.send(exchange, 200, "text/html", StubServer.page(row[1], row[2]));
        } else {
            StubServer.send(exchange, 404, "text/html", StubServer.page("Page not found", "<p>No such page.</p>"));
        }
    }

    private String booking(Map<String, String> params) {
        String hotelId = StubServer.trimmed(params.get("initialBookingData.hotelId"));
        String[] hotel = null;
        for (String[] row : hotels) {
            if (row[HOTEL_ID].equals(hotelId)) {
                hotel = row;
            }
        }
        long nights = nights(params.get("initialBookingData.arrivalDate"), params.get("initialBookingData.departureDate"));
        if (hotel == null) {
            return errorPage("Booking not possible", "This hotel cannot be booked.");
        }
        if (nights <= 0) {
            return errorPage("Booking not possible", "Check your dates: the stay must last at least one night.");
        }
        int rooms = 0;
        int adults = 0;
        List<int[]> occupancy = new ArrayList<int[]>();
        while (params.containsKey("initialBookingData.roomOccupancies[" + rooms + "].numberOfAdults")) {
            int roomAdults = Integer.parseInt(params.get("initialBookingData.roomOccupancies[" + rooms + "].numberOfAdults"));
            int children = 0;
            while (params.containsKey("initialBookingData.roomOccupancies[" + rooms + "].childrenAges[" + children + "]")) {
                children++;
            }
            adults += roomAdults;
            occupancy.add(new int[] {roomAdults, children});
            rooms++;
        }
        rooms = Math.max(rooms, 1);
        double price = server.part(HotelHandler.class).roomPrice(hotel[HOTEL_ID], StubServer.trimmed(params.get("initialBookingData.roomTypeCode")),
                StubServer.trimmed(params.get("initialBookingData.rateCode")), checkIn(params.get("initialBookingData.arrivalDate")), (int) nights,
                occupancy.isEmpty() ? Collections.singletonList(new int[] {2, 0}) : occupancy);
        if (price < 0) {
            return errorPage("Booking not possible", "This room cannot be booked.");
        }
        String[] rate = server.part(SearchHandler.class).rate(params.get("initialBookingData.currency"));
        BigDecimal total = BigDecimal.valueOf(Math.round(Math.round(price) * Double.parseDouble(rate[2])));
        return StubServer.page("Book " + StubServer.escapeHtml(hotel[HOTEL_NAME]),
                "<dl><dt>Check-in</dt><dd>" + StubServer.escapeHtml(params.get("initialBookingData.arrivalDate")) + "</dd>"
                        + "<dt>Check-out</dt><dd>" + StubServer.escapeHtml(params.get("initialBookingData.departureDate")) + "</dd>"
                        + "<dt>Nights</dt><dd>" + nights + "</dd><dt>Rooms</dt><dd>" + rooms + "</dd><dt>Adults</dt><dd>" + adults + "</dd>"
                        + "<dt>Total</dt><dd>" + rate[0] + " " + total.setScale(2) + "</dd></dl>"
                        + "<p><a href=\"/mobile/hotelDetails.html?hotelId=" + hotel[HOTEL_ID] + "\">About this hotel</a></p>"
                        + "<form method=\"post\" action=\"" + BOOKING_PATH + "?step=guest\"><label>Guest name <input name=\"guestName\"></label>"
                        + "<button type=\"submit\">Continue</button></form>");
    }

    private static String errorPage(String title, String message) {
        return StubServer.page(title, "<p>" + StubServer.escapeHtml(message) + "</p><script>BookingErrorFlow.setErrorHomeIBPELV(\""
                + StubServer.escapeJson(title) + "\", \"" + StubServer.escapeJson(message) + "\");</script>");
    }

    private String rewardsSummary(String[] account) {
        // A signed-in member without a row (registered since the server started) has no nights yet.
        String[] found = account == null ? null : new String[] {account[AccountHandler.EMAIL], account[AccountHandler.FIRST_NAME], "0", "0"};
        for (String[] row : account == null ? Collections.<String[]>emptyList() : rewards) {
            if (row[0].equalsIgnoreCase(account[AccountHandler.EMAIL])) {
                found = row;
            }
        }
        if (found != null) {
            return StubServer.page("Your Welcome Rewards", "<p>" + StubServer.escapeHtml(found[1]) + ", you have collected " + found[2]
                    + " of 10 nights and have " + found[3] + " free night(s) to use.</p>"
                    + "<p><a href=\"/mobile/loyalty/activities.html\">Your activity</a></p>");
        }
        return StubServer.page("Your Welcome Rewards", "<p>Sign in to see your nights.</p><p><a href=\"/mobile/signin.html\">Sign in</a></p>");
    }

    private String feedbackForm(String referer) {
        StringBuilder form = new StringBuilder("<form method=\"post\" action=\"" + FEEDBACK_PATH + "\">"
                + "<input type=\"hidden\" name=\"referer\" value=\"" + StubServer.escapeHtml(StubServer.trimmed(referer)) + "\">");
        for (String[] question : questions) {
            form.append("<label>").append(StubServer.escapeHtml(question[1])).append(" <input name=\"").append(question[0]).append("\"></label>");
        }
        return StubServer.page("Your feedback", form.append("<button type=\"submit\">Send</button></form>").toString());
    }

    /** The check-in day (MM/dd/yyyy) as the hotel page's pricing takes it: midnight UTC. */
    private static Calendar checkIn(String arrival) {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        try {
            day.setTime(format.parse(StubServer.trimmed(arrival)));
        } catch (ParseException e) {
            throw new IllegalArgumentException(arrival, e);
        }
        return day;
    }

    private static long nights(String arrival, String departure) {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        format.setLenient(false);
        try {
            Date from = format.parse(StubServer.trimmed(arrival));
            Date to = format.parse(StubServer.trimmed(departure));
            return TimeUnit.MILLISECONDS.toDays(to.getTime() - from.getTime() + TimeUnit.HOURS.toMillis(2));
        } catch (ParseException e) {
            return 0;
        }
    }
}
