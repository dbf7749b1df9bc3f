/*
 * Stand-in: the services of the app's home part (test scope).
 * - Rewards status, GET <WELCOME_REWARDS_URL>: the signed-in user is the one the session names
 *   (AccountHandler.user); the account is read from home_rewards.tsv (no row: 0 nights) and the
 *   status is worked out from its nights: every 10 nights collected make one free night, the tier
 *   is SILVER from 10 nights and GOLD from 30. Answer:
 *   {"viewType":"SUCCESS","result":{"tier":..,"pointsHidden":..,"pointsUntilNextReward":..,"numberOfFreeNights":..}};
 *   without a signed-in user 401 {"viewType":"ERROR","errors":["NOT_SIGNED_IN"]}.
 */
package com.norbevia.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.List;

public class HomeHandler implements ServerPart, HttpHandler {

    static final String REWARDS_PATH = "/mobile/rewards/status.json";

    /** home_rewards.tsv columns. */
    static final int EMAIL = 0, NIGHTS = 1, REDEEMED = 2, POINTS_HIDDEN = 3;

    private List<String[]> accounts;
    private StubServer server;

    @Override
    public void attach(StubServer server) throws IOException {
        this.server = server;
        accounts = StubServer.readTable("home_rewards.tsv");
        server.route(REWARDS_PATH, this);
        server.putConfig("WELCOME_REWARDS_URL", REWARDS_PATH);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String[] account = account(server.part(AccountHandler.class).user(exchange));
        if (account == null) {
            StubServer.send(exchange, 401, "application/json", "{\"viewType\":\"ERROR\",\"errors\":[\"NOT_SIGNED_IN\"]}");
            return;
        }
        int nights = Integer.parseInt(account[NIGHTS]);
        int freeNights = nights / 10 - Integer.parseInt(account[REDEEMED]);
        String tier = nights >= 30 ? "GOLD" : nights >= 10 ? "SILVER" : "";
        StubServer.send(exchange, 200, "application/json", "{\"viewType\":\"SUCCESS\",\"result\":{\"tier\":\"" + tier
                + "\",\"pointsHidden\":" + Boolean.parseBoolean(account[POINTS_HIDDEN])
                + ",\"pointsUntilNextReward\":" + (10 - nights % 10) + ",\"numberOfFreeNights\":" + freeNights + "}}");
    }

    private String[] account(String email) {
        for (String[] row : accounts) {
            if (row[EMAIL].equalsIgnoreCase(email)) {
                return row;
            }
        }
        // A signed-in member without a row (registered since the server started) has no nights yet.
        return email == null ? null : new String[] {email, "0", "0", "false"};
    }
}
