/*
 * Stand-in: the crash report service that the app's crash report sender posts to (test scope).
 * It takes form posts (raw, contact, description) under /crashes/, keeps each report with the
 * path it was posted to, answers 201 Created with the report's number, and lets a test read the
 * reports back through getReports().
 */
package com.norbevia.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CrashReportHandler implements ServerPart, HttpHandler {

    static final String PATH = "/crashes/";

    private final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    @Override
    public void attach(StubServer server) {
        server.route(PATH, this);
        server.putConfig("CRASH_REPORT_HOCKEYAPP_FULL_URL", server.url(PATH + "upload"));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            StubServer.send(exchange, 405, "text/plain", "POST");
            return;
        }
        Map<String, String> report = StubServer.bodyParams(exchange);
        if (!report.containsKey("raw")) {
            StubServer.send(exchange, 422, "text/plain", "raw is missing");
            return;
        }
        report.put("path", exchange.getRequestURI().getPath());
        int number;
        synchronized (reports) {
            reports.add(report);
            number = reports.size();
        }
        StubServer.send(exchange, 201, "text/plain", String.valueOf(number));
    }

    /** The reports received so far, oldest first: their form fields, and "path". */
    public List<Map<String, String>> getReports() {
        synchronized (reports) {
            return new ArrayList<Map<String, String>>(reports);
        }
    }
}
