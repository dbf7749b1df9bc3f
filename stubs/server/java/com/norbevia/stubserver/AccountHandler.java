/*
 * Stand-in: the site's account services (test scope).
 * - Sign-in (POST JSON {email, password | loginToken | signInToken}): checks the password of the
 *   account (account_users.tsv, plus the accounts registered since the server started), the login
 *   token it issued to that e-mail (auto sign-in) or the sign-in token a Facebook call issued; it
 *   answers the account's values as JSON {informalSalutation, loginToken, wrEnabled,
 *   customerEliteLevel, preferredCurrency, accountNumber, profileId} and sets the site's session
 *   cookies (SESSID, a new session, by which the other parts know the account: user(),
 *   sessionAccount(); user, the account's e-mail), or 401
 *   with {globalErrorsText}.
 * - Facebook status, create, connect and sign-in (POST JSON with the Facebook access token that the
 *   Facebook stand-in handed out, account_facebook.tsv): status answers "NEW",
 *   "EXISTING_CONNECTED" or "EXISTING_UNCONNECTED" (a JSON string); the others answer a sign-in
 *   token (a JSON string), connect checks the site password first (401 when wrong).
 * - Registration form data (GET): {countries, titles:[{code,label}], currencies:[..],
 *   statesOrProvinces:{cc:[{code,label}]}} from account_formdata.tsv.
 * - Registration sign-up (POST form): validates the form and stores the new account in memory;
 *   answers {viewType:"SUCCESS", informalSalutation} or {viewType:"ERROR", errors:[{path,
 *   errorMessages:[{errorMessage}]}]}.
 * Sign-out needs no call: the app ends its session itself (an empty SESSID), which names no one.
 */
package com.norbevia.stubserver;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Requests reach handle through the routes that attach registers, and all accounts, tokens and
 * sessions live in this handler's concurrent maps only as long as the handler does. attach must
 * run before any request, since it loads the Facebook users and form data that the handlers read.
 */
public class AccountHandler implements ServerPart, HttpHandler {

    /**
     * attach routes each of these paths to this handler and publishes it under a config key, so
     * the app's endpoint settings point at the local server.
     */
    static final String SIGN_IN_PATH = "/mobile/signin.json";
    static final String FB_STATUS_PATH = "/mobile/facebook/status.json";
    static final String FB_CREATE_PATH = "/mobile/facebook/create.json";
    static final String FB_CONNECT_PATH = "/mobile/facebook/connect.json";
    static final String FB_SIGN_IN_PATH = "/mobile/facebook/signin.json";
    static final String FORM_DATA_PATH = "/mobile/register/formdata.json";
    static final String SIGN_UP_PATH = "/mobile/register/signup.json";

    /** account_users.tsv columns. */
    static final int EMAIL = 0, PASSWORD = 1, FIRST_NAME = 2, LAST_NAME = 3, WR_ENABLED = 4, ELITE_LEVEL = 5,
            CURRENCY = 6, ACCOUNT_NUMBER = 7, PROFILE_ID = 8, FACEBOOK_ID = 9;
    /** account_facebook.tsv columns. */
    static final int FB_TOKEN = 0, FB_ID = 1, FB_EMAIL = 2;
    /** account_formdata.tsv columns. */
    static final int KIND = 0, COUNTRY = 1, CODE = 2, LABEL = 3;

    /**
     * Parses JSON request bodies into plain Maps and writes reply Maps and Lists back as JSON.
     */
    private final ObjectMapper json = new ObjectMapper();
    /** Accounts by lower-case e-mail address; registration adds to them. */
    private final Map<String, String[]> accounts = new ConcurrentHashMap<String, String[]>();
    /** Login and Facebook sign-in tokens that this server issued, to the account's e-mail. */
    private final Map<String, String> loginTokens = new ConcurrentHashMap<String, String>();
    /**
     * Each value is the e-mail of the account that a Facebook call chose; signIn removes the token
     * when it redeems it, so each one works once.
     */
    private final Map<String, String> facebookSignInTokens = new ConcurrentHashMap<String, String>();
    /** The site's sessions that sign-in gave (SESSID), to the signed-in account. */
    private final Map<String, String[]> sessions = new ConcurrentHashMap<String, String[]>();
    /**
     * Every sign-in call adds its e-mail before any check, so failed attempts and blank e-mails
     * (as "") are recorded too.
     */
    private final List<String> signInRequests = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Both stay null until attach loads them from their tables.
     */
    private List<String[]> facebookUsers;
    private List<String[]> formData;

    /**
     * Rows are keyed by lower-cased e-mail, so a later row with the same address in any case
     * replaces an earlier one.
     */
    @Override
    public void attach(StubServer server) throws IOException {
        for (String[] row : StubServer.readTable("account_users.tsv")) {
            accounts.put(row[EMAIL].toLowerCase(), row);
        }
        facebookUsers = StubServer.readTable("account_facebook.tsv");
        formData = StubServer.readTable("account_formdata.tsv");
        for (String path : new String[] {SIGN_IN_PATH, FB_STATUS_PATH, FB_CREATE_PATH, FB_CONNECT_PATH, FB_SIGN_IN_PATH,
                FORM_DATA_PATH, SIGN_UP_PATH}) {
            server.route(path, this);
        }
        // The base URL fragment is the server's host and port, and every other key gets a bare
        // path.
        server.putConfig("SERVER_BASE_URL_ENVIRONMENT_FRAGMENT", server.getHostAndPort());
        server.putConfig("SIGN_IN_URL", SIGN_IN_PATH);
        server.putConfig("FB_CHECK_USER_STATUS_URL", FB_STATUS_PATH);
        server.putConfig("FB_CREATE_USER_URL", FB_CREATE_PATH);
        server.putConfig("FB_CONNECT_USER_URL", FB_CONNECT_PATH);
        server.putConfig("FB_SIGN_IN_URL", FB_SIGN_IN_PATH);
        server.putConfig("REGISTER_FORMDATA_URL", FORM_DATA_PATH);
        server.putConfig("REGISTER_SIGNUP_URL", SIGN_UP_PATH);
    }

    /** The e-mail addresses of the sign-in requests received, in order. */
    public List<String> getSignInRequests() {
        // Returns a copy, so later sign-ins do not change a list already handed out.
        return new ArrayList<String>(signInRequests);
    }

    /** The account stored under the e-mail address (columns of account_users.tsv), or null. */
    public String[] getAccount(String email) {
        return email == null ? null : accounts.get(email.toLowerCase());
    }

    /** The e-mail of the account signed in with the request's session (SESSID cookie), or null. */
    public String user(HttpExchange exchange) {
        // Resolves the session through sessionAccount and returns the e-mail column of that row.
        String[] account = sessionAccount(exchange);
        return account == null ? null : account[EMAIL];
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        // Dispatch order matters. Form data is the only GET route, and any other method on any
        // path gets 405. Sign-up reads a form body. Every other routed path reads a JSON body, and
        // whatever is not sign-in goes to facebook.
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        if (FORM_DATA_PATH.equals(path) && "GET".equals(method)) {
            sendJson(exchange, 200, formData());
        } else if (!"POST".equals(method)) {
            StubServer.send(exchange, 405, "text/plain", "POST");
        } else if (SIGN_UP_PATH.equals(path)) {
            sendJson(exchange, 200, signUp(StubServer.bodyParams(exchange)));
        } else {
            Map<?, ?> body = json.readValue(exchange.getRequestBody(), Map.class);
            if (SIGN_IN_PATH.equals(path)) {
                signIn(exchange, body);
            } else {
                facebook(exchange, path, body);
            }
        }
    }

    /**
     * The credentials are tried in a fixed order: a sign-in token wins over a login token, which
     * wins over the password. A body carrying several only uses the first non-empty one.
     */
    private void signIn(HttpExchange exchange, Map<?, ?> body) throws IOException {
        String email = text(body.get("email"));
        String password = text(body.get("password"));
        String loginToken = text(body.get("loginToken"));
        String signInToken = text(body.get("signInToken"));
        signInRequests.add(email);
        String[] account;
        if (!signInToken.isEmpty()) {
            // remove makes the token single-use. An unknown or reused token gives null from
            // remove, then null from getAccount, and so ends in a 401.
            account = getAccount(facebookSignInTokens.remove(signInToken));
        } else if (!loginToken.isEmpty()) {
            account = email.equalsIgnoreCase(loginTokens.get(loginToken)) ? getAccount(email) : null;
        } else if (email.isEmpty() || password.isEmpty()) {
            sendJson(exchange, 401, Collections.singletonMap("globalErrorsText", "Enter your e-mail address and password."));
            return;
        } else {
            account = getAccount(email);
            // A wrong password and an unknown e-mail both leave account null, so the reply does
            // not tell them apart.
            if (account != null && !account[PASSWORD].equals(password)) {
                account = null;
            }
        }
        // The message depends only on which credential was sent. Any token failure reads as an
        // expired sign-in, and a password failure reads as incorrect.
        if (account == null) {
            sendJson(exchange, 401, Collections.singletonMap("globalErrorsText",
                    loginToken.isEmpty() && signInToken.isEmpty() ? "The e-mail address or password is incorrect."
                            : "Your sign-in has expired. Please sign in again."));
            return;
        }
        // A login-token sign-in keeps its token. Other sign-ins issue a new "lt-" token. Nothing
        // here ever removes login tokens, so each one stays usable.
        String token = loginToken.isEmpty() ? "lt-" + UUID.randomUUID() : loginToken;
        loginTokens.put(token, account[EMAIL]);
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("informalSalutation", account[FIRST_NAME]);
        reply.put("loginToken", token);
        // Any value other than "true" in any case, including an empty column, becomes false.
        reply.put("wrEnabled", Boolean.parseBoolean(account[WR_ENABLED]));
        reply.put("customerEliteLevel", account[ELITE_LEVEL]);
        reply.put("preferredCurrency", account[CURRENCY]);
        reply.put("accountNumber", account[ACCOUNT_NUMBER]);
        reply.put("profileId", account[PROFILE_ID]);
        // Each success opens a new session and leaves the older ones valid. The session holds the
        // account row itself, so later changes to that row, such as connect setting its Facebook
        // id, show through it.
        String session = UUID.randomUUID().toString();
        sessions.put(session, account);
        exchange.getResponseHeaders().add("Set-Cookie", "SESSID=" + session + "; Path=/");
        exchange.getResponseHeaders().add("Set-Cookie", "user=" + account[EMAIL] + "; Path=/");
        sendJson(exchange, 200, reply);
    }

    /**
     * The token is matched against every row, and the last matching row wins. An unknown or
     * missing token ends in 401 before any path-specific step.
     */
    private void facebook(HttpExchange exchange, String path, Map<?, ?> body) throws IOException {
        String[] fbUser = null;
        for (String[] row : facebookUsers) {
            if (row[FB_TOKEN].equals(text(body.get("token")))) {
                fbUser = row;
            }
        }
        if (fbUser == null) {
            sendJson(exchange, 401, Collections.singletonMap("userMessage", "Facebook did not accept the sign-in."));
            return;
        }
        String[] connected = null;
        // Finds the account already connected to this Facebook id. The map's iteration order is
        // not fixed, so if several accounts share the id, which one is chosen is not fixed either.
        for (String[] account : accounts.values()) {
            if (fbUser[FB_ID].equals(account[FACEBOOK_ID])) {
                connected = account;
            }
        }
        // This finds an account that shares the Facebook user's e-mail, ignoring case, whether or
        // not it is connected.
        String[] sameEmail = getAccount(fbUser[FB_EMAIL]);
        if (FB_STATUS_PATH.equals(path)) {
            // The status checks run in order: connected first, then a matching e-mail, then "NEW".
            // The reply is a bare JSON string, quoted and ended with a newline.
            String status = connected != null ? "EXISTING_CONNECTED" : sameEmail != null ? "EXISTING_UNCONNECTED" : "NEW";
            StubServer.send(exchange, 200, "application/json", "\"" + status + "\"\n");
            return;
        }
        String[] account = connected;
        // Create makes an account only when the Facebook user has neither a connected account nor
        // a matching e-mail. If it is already connected, the existing account gets the token. If
        // only the e-mail matches, account stays null and the reply is 409.
        if (FB_CREATE_PATH.equals(path) && connected == null && sameEmail == null) {
            Map<String, String> query = StubServer.queryParams(exchange);
            // Column 3 holds the Facebook user's full name, split at its first space: "Ann Lee
            // Smith" gives "Ann" and "Lee Smith". A name with no space goes whole into the first
            // name, with an empty last name.
            String name = fbUser[3];
            int space = name.indexOf(' ');
            // The password is a random UUID, so this account signs in through the Facebook token.
            // The currency comes from the query string, not the body. With 3 accounts stored, the
            // numbers are "WR-1004" and "P-1004".
            account = new String[] {fbUser[FB_EMAIL], UUID.randomUUID().toString(), space < 0 ? name : name.substring(0, space),
                    space < 0 ? "" : name.substring(space + 1), "false", "", text(query.get("currency")),
                    "WR-" + (1000 + accounts.size() + 1), "P-" + (1000 + accounts.size() + 1), fbUser[FB_ID]};
            accounts.put(fbUser[FB_EMAIL].toLowerCase(), account);
        } else if (FB_CONNECT_PATH.equals(path)) {
            String[] named = getAccount(text(body.get("userName")));
            if (named == null || !named[PASSWORD].equals(text(body.get("password")))) {
                sendJson(exchange, 401, Collections.singletonMap("userMessage", "The e-mail address or password is incorrect."));
                return;
            }
            named[FACEBOOK_ID] = fbUser[FB_ID];
            account = named;
        }
        // A 409 is reached by sign-in for an unconnected user, and by create when an account
        // already has the same e-mail.
        if (account == null) {
            sendJson(exchange, 409, Collections.singletonMap("userMessage", "This Facebook account is not connected to an account."));
            return;
        }
        // The "fst-" token is what signIn later redeems once for this account's e-mail.
        String signInToken = "fst-" + UUID.randomUUID();
        facebookSignInTokens.put(signInToken, account[EMAIL]);
        StubServer.send(exchange, 200, "application/json", "\"" + signInToken + "\"\n");
    }

    /**
     * Built on each GET from the rows attach loaded. Countries and titles become code/label pairs,
     * currencies become codes only, and states are grouped under their country code in first-seen
     * order. Rows of any other kind are skipped.
     */
    private Map<String, Object> formData() {
        List<Map<String, String>> countries = new ArrayList<Map<String, String>>();
        List<Map<String, String>> titles = new ArrayList<Map<String, String>>();
        List<String> currencies = new ArrayList<String>();
        Map<String, List<Map<String, String>>> states = new LinkedHashMap<String, List<Map<String, String>>>();
        for (String[] row : formData) {
            Map<String, String> option = new LinkedHashMap<String, String>();
            option.put("code", row[CODE]);
            option.put("label", row[LABEL]);
            if ("country".equals(row[KIND])) {
                countries.add(option);
            } else if ("title".equals(row[KIND])) {
                titles.add(option);
            } else if ("currency".equals(row[KIND])) {
                currencies.add(row[CODE]);
            } else if ("state".equals(row[KIND])) {
                // The country's list is created the first time one of its states appears.
                if (!states.containsKey(row[COUNTRY])) {
                    states.put(row[COUNTRY], new ArrayList<Map<String, String>>());
                }
                states.get(row[COUNTRY]).add(option);
            }
        }
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("countries", countries);
        reply.put("titles", titles);
        reply.put("currencies", currencies);
        reply.put("statesOrProvinces", states);
        return reply;
    }

    private Map<String, Object> signUp(Map<String, String> form) {
        String email = text(form.get("profileInformation.email"));
        String password = text(form.get("profileInformation.password"));
        String firstName = text(form.get("profileInformation.customerContact.firstName"));
        String lastName = text(form.get("profileInformation.customerContact.lastName"));
        Map<String, List<String>> errors = new LinkedHashMap<String, List<String>>();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            error(errors, "profileInformation.email", "Enter a valid e-mail address.");
        } else if (getAccount(email) != null) {
            error(errors, "profileInformation.email", "An account with this e-mail address already exists.");
        } else if (!email.equalsIgnoreCase(text(form.get("confirmEmail")))) {
            error(errors, "confirmEmail", "The e-mail addresses do not match.");
        }
        if (firstName.isEmpty()) {
            error(errors, "profileInformation.customerContact.firstName", "Enter your first name.");
        }
        if (lastName.isEmpty()) {
            error(errors, "profileInformation.customerContact.lastName", "Enter your last name.");
        }
        if (password.length() < 6) {
            error(errors, "profileInformation.password", "The password must have at least 6 characters.");
        } else if (!password.equals(text(form.get("confirmPassword")))) {
            error(errors, "confirmPassword", "The passwords do not match.");
        }
        // Unlike the other fields, this value is compared untrimmed, so " true" fails.
        if (!"true".equals(form.get("termsConditionsConfirm"))) {
            error(errors, "termsConditionsConfirm", "Please accept the terms and conditions.");
        }
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        // Errors keep the order in which their paths first failed, each path with its messages.
        if (!errors.isEmpty()) {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map.Entry<String, List<String>> entry : errors.entrySet()) {
                List<Map<String, String>> messages = new ArrayList<Map<String, String>>();
                for (String message : entry.getValue()) {
                    messages.add(Collections.singletonMap("errorMessage", message));
                }
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("path", entry.getKey());
                item.put("errorMessages", messages);
                list.add(item);
            }
            reply.put("viewType", "ERROR");
            reply.put("errors", list);
            return reply;
        }
        // The number comes from the count before insertion: 4 stored accounts give 1005.
        int number = 1000 + accounts.size() + 1;
        // The loyalty choice is stored as the wrEnabled text, which sign-in reads with
        // parseBoolean. The elite level and Facebook id are empty. No session or cookie is given,
        // so the new user still has to sign in.
        accounts.put(email.toLowerCase(), new String[] {email, password, firstName, lastName,
                text(form.get("profileInformation.customerContact.loyaltyAccountDesired")), "",
                text(form.get("profileInformation.currency")), "WR-" + number, "P-" + number, ""});
        reply.put("viewType", "SUCCESS");
        reply.put("informalSalutation", firstName);
        return reply;
    }

    /** The account signed in with the request's session (its SESSID cookie), or null. */
    public String[] sessionAccount(HttpExchange exchange) {
        // With no SESSID cookie, or a value this handler never issued, the result is null.
        String session = StubServer.cookie(exchange, "SESSID");
        return session == null ? null : sessions.get(session);
    }

    /**
     * Appends the message under its path, creating the list the first time.
     */
    private static void error(Map<String, List<String>> errors, String path, String message) {
        if (!errors.containsKey(path)) {
            errors.put(path, new ArrayList<String>());
        }
        errors.get(path).add(message);
    }

    private void sendJson(HttpExchange exchange, int status, Object value) throws IOException {
        StubServer.send(exchange, status, "application/json", json.writeValueAsString(value));
    }

    /**
     * null becomes "" and anything else becomes its trimmed string form (42 gives "42"), so a
     * missing field and a blank one are treated the same.
     */
    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value).trim();
    }
}
