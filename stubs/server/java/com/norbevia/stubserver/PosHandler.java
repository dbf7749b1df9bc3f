/*
 * Stand-in: the point-of-sale change service (test scope) that the app calls before its first
 * redirecting request of a process (GET <server url><POS_CHANGE_URL>?pos=NAME&locale=xx_YY).
 * It sets the asked POS and locale when the server knows that pair (pos.tsv); for a locale it
 * does not serve under that POS it sets the POS's first locale, and for an unknown POS its first
 * POS. It answers with the POS and locale it set, as JSON: {"pos":"NAME","locale":"xx_YY"}.
 */
package com.norbevia.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class PosHandler implements ServerPart, HttpHandler {

    static final String PATH = "/app/pos";

    /** pos.tsv columns. */
    static final int POS_NAME = 0, LOCALE = 1;

    private List<String[]> posList;

    @Override
    public void attach(StubServer server) throws IOException {
        posList = StubServer.readTable("pos.tsv");
        server.route(PATH, this);
        server.putConfig("SERVER_BASE_URL_ENVIRONMENT_FRAGMENT", server.getHostAndPort());
        server.putConfig("POS_CHANGE_URL", PATH.substring(1));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod())) {
            StubServer.send(exchange, 405, "text/plain", "GET");
            return;
        }
        Map<String, String> params = StubServer.queryParams(exchange);
        String[] set = select(params.get("pos"), params.get("locale"));
        StubServer.send(exchange, 200, "application/json",
                "{\"pos\":\"" + StubServer.escapeJson(set[POS_NAME]) + "\",\"locale\":\"" + StubServer.escapeJson(set[LOCALE]) + "\"}");
    }

    private String[] select(String pos, String locale) {
        String[] firstOfPos = null;
        for (String[] row : posList) {
            if (row[POS_NAME].equals(pos)) {
                if (row[LOCALE].equals(locale)) {
                    return row;
                }
                if (firstOfPos == null) {
                    firstOfPos = row;
                }
            }
        }
        return firstOfPos != null ? firstOfPos : posList.get(0);
    }
}
