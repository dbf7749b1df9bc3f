/*
 * Sends a map of form fields as an HTTP POST to the crash report URL. MapQueryEncoder turns the
 * map into a "key=value&key=value" body, and the redirect-handling execute of the parent class
 * performs the request.
 */
package com.norbevia.android.modules.post.request;

import com.norbevia.android.modules.common.http.HttpMethod;
import com.norbevia.android.modules.common.http.RedirectingRequest;
import com.norbevia.android.modules.common.http.RequestParams;
import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.modules.common.resolver.ValueResolver;
import com.norbevia.android.modules.query.encode.MapQueryEncoder;
import com.norbevia.android.util.UrlUtils;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Map;

public class PostFormRequest extends RedirectingRequest {
// ------------------------------------------------------------------------------------------
// Attributes
// ------------------------------------------------------------------------------------------

    private ValueResolver<Map<String, String>> queryEncoder = new MapQueryEncoder();

// ------------------------------------------------------------------------------------------
// Public API
// ------------------------------------------------------------------------------------------

    public RequestParams post(Map<String, String> map) throws IOException, URISyntaxException, CommandException {
        // The empty base means no leading ampersand is added. For example, {a=1, b=2} encodes to
        // "a=1&b=2", in the map's iteration order.
        String query = queryEncoder.resolve("", map);
        return execute(UrlUtils.crashReportUrl(), query, HttpMethod.POST);
    }
}
