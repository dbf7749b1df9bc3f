/*
 * Stand-in: the part of Facebook's Graph service that the app's Facebook sign-in asks (test
 * scope): GET /<version>/me with the access token that the Facebook login stand-in handed out
 * answers that user's fields (id, email, name, first_name, last_name) from account_facebook.tsv,
 * as a JSON object; an unknown token answers the Graph's error object with 401, any other path
 * 404.
 */
package com.norbevia.stubserver;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FacebookGraphHandler implements ServerPart, HttpHandler {

    /** account_facebook.tsv columns. */
    static final int TOKEN = 0, ID = 1, EMAIL = 2, NAME = 3;

    private final ObjectMapper json = new ObjectMapper();
    private List<String[]> users;

    @Override
    public void attach(StubServer server) throws IOException {
        users = StubServer.readTable("account_facebook.tsv");
        server.route("/v2.", this);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = StubServer.queryParams(exchange);
        if (!exchange.getRequestURI().getPath().endsWith("/me")) {
            send(exchange, 404, error("Unknown path components: " + exchange.getRequestURI().getPath()));
            return;
        }
        for (String[] user : users) {
            if (user[TOKEN].equals(params.get("access_token"))) {
                String name = user[NAME];
                int space = name.indexOf(' ');
                Map<String, String> all = new LinkedHashMap<String, String>();
                all.put("id", user[ID]);
                all.put("email", user[EMAIL]);
                all.put("name", name);
                // First and last names are cut from the one name at its first space, whereas Graph
                // returns them as separate fields of the user.
                all.put("first_name", space < 0 ? name : name.substring(0, space));
                all.put("last_name", space < 0 ? "" : name.substring(space + 1));
                Map<String, String> reply = new LinkedHashMap<String, String>();
                String fields = params.containsKey("fields") ? params.get("fields") : "id,name";
                for (String field : fields.split(",")) {
                    // A requested field this stub doesn't know is silently dropped, whereas Graph
                    // answers an error for a field that does not exist.
                    if (all.containsKey(field.trim())) {
                        reply.put(field.trim(), all.get(field.trim()));
                    }
                }
                send(exchange, 200, reply);
                return;
            }
        }
        send(exchange, 401, error("Invalid OAuth access token."));
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> error = new LinkedHashMap<String, Object>();
        error.put("message", message);
        error.put("type", "OAuthException");
        error.put("code", 190);
        return Collections.<String, Object>singletonMap("error", error);
    }

    private void send(HttpExchange exchange, int status, Object body) throws IOException {
        StubServer.send(exchange, status, "application/json", json.writeValueAsString(body));
    }
}
