/*
 * Stand-in: the core of the local replacement server of the app's web services (test scope).
 * It listens on a free loopback port, serves TLS with the key store that the system property
 * "stubserver.keystore" names (made at build time), routes each path to the part that
 * registered it, and collects the app config values (aliases of DYNAMIC_CONFIG / MVT_RULE keys)
 * that point the app at those parts. Each part of the app adds its endpoints in its own
 * ServerPart class, listed in parts().
 */
package com.norbevia.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    public static final String KEYSTORE_PROPERTY = "stubserver.keystore";
    public static final String KEYSTORE_PASSWORD_PROPERTY = "stubserver.keystore.password";

    static final Charset UTF_8 = Charset.forName("UTF-8");

    private static final String HOST = "127.0.0.1";
    /** A data file's date relative to today: "today+N" / "today-N" days, optionally with a weekday ("today+60 Tue"). */
    private static final Pattern RELATIVE_DATE = Pattern.compile("today([+-]\\d+)(?: (\\w{3}))?");

    private final HttpsServer server;
    private final ExecutorService executor;
    private final List<ServerPart> parts = new ArrayList<ServerPart>();
    private final Map<String, String> config = new LinkedHashMap<String, String>();

    private StubServer(HttpsServer server, ExecutorService executor) {
        this.server = server;
        this.executor = executor;
    }

    /** The parts that a started server carries; each part of the app adds its own here. */
    private static ServerPart[] parts() {
        return new ServerPart[] {
                new SecureSiteHandler(),
                new CrashReportHandler(),
                new PosHandler(),
                new MvtHandler(),
                new AccountHandler(),
                new FacebookGraphHandler(),
                new MobileSiteHandler(),
                new SettingsHandler(),
                new HomeHandler(),
                new SearchHandler(),
                new SearchServicesHandler(),
                new HotelHandler(),
                new TripsHandler(),
        };
    }

    /**
     * Starts a server with every part on a free loopback port.
     */
    public static StubServer start() throws IOException {
        HttpsServer httpsServer = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(HOST), 0), 0);
        httpsServer.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "stub-server");
                thread.setDaemon(true);
                return thread;
            }
        });
        httpsServer.setExecutor(executor);

        StubServer stubServer = new StubServer(httpsServer, executor);
        for (ServerPart part : parts()) {
            stubServer.parts.add(part);
            part.attach(stubServer);
        }
        httpsServer.start();
        return stubServer;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * "localhost:port", the host part of every URL of this server: a host name, as the site's, so
     * that the app's cookie code keeps the cookies of its host.
     */
    public String getHostAndPort() {
        return "localhost:" + getPort();
    }

    /** The absolute https URL of a path on this server. */
    public String url(String path) {
        return "https://" + getHostAndPort() + path;
    }

    /**
     * Routes every request whose path starts with the given prefix to the handler. A failing
     * handler answers 500 with the failure's message.
     */
    public void route(String pathPrefix, final HttpHandler handler) {
        server.createContext(pathPrefix, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    handler.handle(exchange);
                } catch (RuntimeException e) {
                    send(exchange, 500, "text/plain", String.valueOf(e));
                } finally {
                    exchange.close();
                }
            }
        });
    }

    /** Records an app config value (by the key's alias) that points the app at this server. */
    public void putConfig(String alias, String value) {
        config.put(alias, value);
    }

    /** The app config values of all parts, alias to value. */
    public Map<String, String> getConfig() {
        return Collections.unmodifiableMap(config);
    }

    /** The started part of the given class. */
    public <T extends ServerPart> T part(Class<T> partClass) {
        for (ServerPart part : parts) {
            if (partClass.isInstance(part)) {
                return partClass.cast(part);
            }
        }
        throw new IllegalArgumentException(partClass.getName() + " is not a part of this server");
    }

    // ---------------------------------------------------------------------------------------
    // Helpers for the parts
    // ---------------------------------------------------------------------------------------

    public static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    /** The query string's parameters, decoded; a name given twice keeps its last value. */
    public static Map<String, String> queryParams(HttpExchange exchange) {
        return formParams(exchange.getRequestURI().getRawQuery());
    }

    /** The value of the request's cookie of the given name, as sent, or null. */
    public static String cookie(HttpExchange exchange, String name) {
        List<String> headers = exchange.getRequestHeaders().get("Cookie");
        if (headers != null) {
            for (String header : headers) {
                for (String pair : header.split(";")) {
                    String[] nameValue = pair.trim().split("=", 2);
                    if (nameValue.length == 2 && nameValue[0].equals(name)) {
                        return nameValue[1];
                    }
                }
            }
        }
        return null;
    }

    /** The request body's form parameters (application/x-www-form-urlencoded), decoded. */
    public static Map<String, String> bodyParams(HttpExchange exchange) throws IOException {
        return formParams(new String(readAll(exchange.getRequestBody()), UTF_8));
    }

    static Map<String, String> formParams(String encoded) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (encoded == null || encoded.isEmpty()) {
            return params;
        }
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(name), decode(value));
        }
        return params;
    }

    public static String escapeHtml(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /** A whole HTML page with the given title (also its heading) and body; both are put in as given. */
    public static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }

    /** The value without leading and trailing white space; "" for null. */
    public static String trimmed(String value) {
        return value == null ? "" : value.trim();
    }

    public static String escapeJson(String text) {
        StringBuilder sb = new StringBuilder(text.length() + 2);
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Reads a data file that the server ships (under stubs/server/data, on the test class path
     * under "stubserver/") as tab-separated rows, skipping "#" comment lines, blank lines and the
     * header line (the first other line). A date may be given relative to the server's today,
     * as "today+N" or "today-N" days, with an optional weekday after it ("today+60 Tue": the first
     * Tuesday from that day on); each such cell is read as that date, yyyy-MM-dd.
     */
    public static List<String[]> readTable(String name) throws IOException {
        List<String[]> rows = new ArrayList<String[]>();
        boolean header = true;
        for (String line : new String(readAll(openData(name)), UTF_8).split("\r?\n")) {
            if (line.startsWith("#") || line.trim().isEmpty()) {
                continue;
            }
            if (header) {
                header = false;
            } else {
                String[] row = line.split("\t", -1);
                for (int i = 0; i < row.length; i++) {
                    row[i] = date(row[i]);
                }
                rows.add(row);
            }
        }
        return rows;
    }

    private static String date(String cell) {
        Matcher relative = RELATIVE_DATE.matcher(cell);
        if (!relative.matches()) {
            return cell;
        }
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, Integer.parseInt(relative.group(1)));
        while (relative.group(2) != null && !relative.group(2).equals(new SimpleDateFormat("EEE", Locale.US).format(day.getTime()))) {
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
    }

    private static InputStream openData(String name) throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/stubserver/" + name);
        if (in == null) {
            throw new IOException("Server data not on the class path: stubserver/" + name);
        }
        return in;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    public static SSLContext sslContext() throws IOException {
        String path = System.getProperty(KEYSTORE_PROPERTY);
        if (path == null) {
            throw new IllegalStateException("System property " + KEYSTORE_PROPERTY + " names no key store");
        }
        char[] password = System.getProperty(KEYSTORE_PASSWORD_PROPERTY, "changeit").toCharArray();
        try {
            KeyStore keyStore = KeyStore.getInstance("JKS");
            InputStream in = new FileInputStream(path);
            try {
                keyStore.load(in, password);
            } finally {
                in.close();
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keyStore, password);
            // The JDK's own TLS, whatever provider a test installs first.
            SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
            context.init(keyManagers.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException("Cannot use key store " + path, e);
        }
    }
}
