/*
 * Builds "key=value" pairs separated by '&' from a map, URL-encoding each key and value, after an
 * optional base string.
 */
package com.norbevia.android.modules.query.encode;

import com.norbevia.android.modules.common.resolver.ValueResolver;
import com.norbevia.android.util.UrlEncoder;
import com.norbevia.android.util.ValueChecks;

import java.util.Map;

public class MapQueryEncoder implements ValueResolver<Map<String, String>> {

    @Override
    public String resolve(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(url == null ? "" : url);
        if (ValueChecks.isNotEmptyMap(params)) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A separator is added whenever text already exists, so a base "x" with {k=v}
                // gives "x&k=v" and no '?' is inserted.
                if (sb.length() != 0) {
                    sb.append('&');
                }
                sb.append(UrlEncoder.urlEncode(entry.getKey())).append('=').append(UrlEncoder.urlEncode(entry.getValue()));
            }
        }
        return sb.toString();
    }
}
