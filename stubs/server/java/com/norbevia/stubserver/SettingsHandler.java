/*
 * Stand-in: the currency list service (test scope) that the settings' currency screen and the
 * currency update after a country change ask for (GET <secure server url><CURRENCY_LIST_URL>).
 * It names the currencies it ships (settings_currencies.tsv) in the language of the locale that
 * the app's hp_locale cookie names (English when it serves none), sorted by that name, and answers
 * them as the app's service response: {"result":{"CODE":"Name",...}}. It keeps the point of sale
 * (the hp_pos cookie) of each request it answered.
 */
package com.norbevia.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class SettingsHandler implements ServerPart, HttpHandler {

    static final String CURRENCY_LIST_PATH = "/app/currencies";

    private List<String[]> currencies;
    private String[] languages;
    private final List<String> requestedPos = Collections.synchronizedList(new ArrayList<String>());

    @Override
    public void attach(StubServer server) throws IOException {
        currencies = StubServer.readTable("settings_currencies.tsv");
        languages = new String[] {"code", "en", "it", "de", "fr"};
        server.route(CURRENCY_LIST_PATH, this);
        server.putConfig("CURRENCY_LIST_URL", CURRENCY_LIST_PATH);
    }

    /** The points of sale (hp_pos cookie, "" without one) of the currency lists answered so far. */
    public List<String> getRequestedPos() {
        return new ArrayList<String>(requestedPos);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod())) {
            StubServer.send(exchange, 405, "text/plain", "GET");
            return;
        }
        String locale = StubServer.cookie(exchange, "hp_locale");
        final int column = column(locale == null ? "en" : locale.split("[_-]")[0]);
        final Collator collator = Collator.getInstance(new Locale(languages[column]));
        List<String[]> sorted = new ArrayList<String[]>(currencies);
        Collections.sort(sorted, new Comparator<String[]>() {
            @Override
            public int compare(String[] a, String[] b) {
                return collator.compare(a[column], b[column]);
            }
        });
        StringBuilder json = new StringBuilder("{\"result\":{");
        for (int i = 0; i < sorted.size(); i++) {
            json.append(i == 0 ? "" : ",").append('"').append(StubServer.escapeJson(sorted.get(i)[0])).append("\":\"")
                    .append(StubServer.escapeJson(sorted.get(i)[column])).append('"');
        }
        json.append("}}");
        String pos = StubServer.cookie(exchange, "hp_pos");
        requestedPos.add(pos == null ? "" : pos);
        StubServer.send(exchange, 200, "application/json", json.toString());
    }

    private int column(String language) {
        for (int i = 1; i < languages.length; i++) {
            if (languages[i].equalsIgnoreCase(language)) {
                return i;
            }
        }
        return 1;
    }
}
