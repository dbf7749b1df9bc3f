package com.ixnotec.dragon.toolkit.cloudservices;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A session (OAuth token pair) of the authorization server.
 */
public class ASSession {

    public interface SessionListener {
        void onGetSessionSucceeded(ASSession session);

        void onGetSessionFailed(ASError error);
    }

    public String UserId;
    public String AccessToken;
    public String RefreshToken;
    ThirdPartyLogin _login;
    private long _expiresAt;

    public boolean isExpired() {
        return System.currentTimeMillis() >= _expiresAt;
    }

    /**
     * Reads the token answer: access_token, refresh_token, expires_in (seconds) and user_id.
     */
    public static ASSession fromJSON(JSONObject o) throws JSONException {
        ASSession s = new ASSession();
        s.AccessToken = o.getString("access_token");
        s.RefreshToken = o.optString("refresh_token", null);
        s.UserId = o.optString("user_id", null);
        s._expiresAt = System.currentTimeMillis() + o.optLong("expires_in", 0) * 1000;
        return s;
    }

    /**
     * @return the form body of a token request: a refresh when a refresh token is known, else new client credentials;
     *         with the login and the current user when known
     */
    public static String constructSessionRequest(String refreshToken, ThirdPartyLogin login, String currentUserId) {
        Uri.Builder b = new Uri.Builder();
        if (refreshToken != null) {
            b.appendQueryParameter("grant_type", "refresh_token");
            b.appendQueryParameter("refresh_token", refreshToken);
        } else {
            b.appendQueryParameter("grant_type", "client_credentials");
        }
        if (login != null) {
            b.appendQueryParameter("provider_id", login.ProviderId);
            b.appendQueryParameter("provider_user_id", login.UserId);
        }
        if (currentUserId != null) {
            b.appendQueryParameter("user_id", currentUserId);
        }
        return b.build().getEncodedQuery();
    }
}
