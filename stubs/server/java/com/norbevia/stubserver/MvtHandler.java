/*
 * Stand-in: the multivariate-test configuration service (test scope) that the app fetches after a
 * POS change (GET <server url><MVT_CONFIGURATION_URL>). It answers the experiment values that the
 * server ships (mvt.tsv: alias, value) as one flat JSON object, alias to value.
 */
package com.norbevia.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.List;

public class MvtHandler implements ServerPart, HttpHandler {

    static final String PATH = "/app/mvt";

    private List<String[]> rules;

    @Override
    public void attach(StubServer server) throws IOException {
        rules = StubServer.readTable("mvt.tsv");
        server.route(PATH, this);
        server.putConfig("SERVER_BASE_URL_ENVIRONMENT_FRAGMENT", server.getHostAndPort());
        server.putConfig("MVT_CONFIGURATION_URL", PATH.substring(1));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod())) {
            StubServer.send(exchange, 405, "text/plain", "GET");
            return;
        }
        StringBuilder json = new StringBuilder("{");
        for (String[] rule : rules) {
            if (json.length() > 1) {
                json.append(',');
            }
            json.append('"').append(StubServer.escapeJson(rule[0])).append("\":\"").append(StubServer.escapeJson(rule[1])).append('"');
        }
        StubServer.send(exchange, 200, "application/json", json.append('}').toString());
    }
}
