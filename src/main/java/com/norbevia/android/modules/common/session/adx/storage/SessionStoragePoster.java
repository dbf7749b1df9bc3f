/*
 * Base for requests that post collected parameters to the session storage service: send() asks the
 * subclass's collect() for a map, adds serverSideReporting=true and form-encodes the map as the
 * POST body. The URL is the secure server URL joined with the configured session storage path.
 * I/O, URI and command failures are logged and reported as -1 instead of being thrown.
 */
package com.norbevia.android.modules.common.session.adx.storage;

import android.content.Context;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.http.HttpMethod;
import com.norbevia.android.modules.common.http.RedirectingRequest;
import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.util.UrlEncoder;
import com.norbevia.android.util.UrlUtils;
import com.norbevia.android.util.ValueChecks;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Map;

public abstract class SessionStoragePoster extends RedirectingRequest {

    private static final String logTag = SessionStoragePoster.class.getSimpleName();

    private Context context;

    public SessionStoragePoster(Context context) {
        this.context = context;
    }

    public int send() {
        Map<String, String> params = collect();
        // Requires collect() to return a mutable map; this flag is added to every post whichever
        // collector produced the map.
        params.put("serverSideReporting", "true");
        return postParams(params);
    }

    // Posts the parameters form-encoded; returns the response status or -1 on failure.
    private int postParams(Map<String, String> params) {
        String url = UrlUtils.secureServerUrl() + AppConfig.getString(ConfigKey.SESSION_STORAGE_URL);

        // A blank URL skips the request entirely and falls through to -1.
        if (ValueChecks.isNotBlankText(url)) {
            StringBuilder sb = new StringBuilder();
            // Only values are URL-encoded and each pair ends with &, so {platform=AND,
            // serverSideReporting=true} becomes "platform=AND&serverSideReporting=true&" in the
            // map's iteration order.
            for (String key : params.keySet()) {
                sb.append(key).
                        append("=").
                        append(UrlEncoder.urlEncode(params.get(key))).
                        append("&");
            }
            String urlParams = sb.toString();

            try {
                return execute(url, urlParams, HttpMethod.POST).getTimeout();

            } catch (final IOException e) {
                Logger.errorWithThrowable(logTag, "Could not post Session Storage Service", e);
            } catch (URISyntaxException e) {
                Logger.errorWithThrowable(logTag, "Could not post Session Storage Service", e);
            } catch (CommandException e) {
                Logger.errorWithThrowable(logTag, "Could not post Session Storage Service", e);
            }
        }

        return -1;
    }

    public abstract Map<String, String> collect();
}
