/*
 * Appends tracking query parameters when params is enabled or UrlUtils accepts the URL, and
 * otherwise returns the URL untouched. A fragment from the first '#' on is cut off first and
 * re-appended at the end, so the parameters land in the query. params must not be null.
 */
package com.norbevia.android.modules.web;

import com.norbevia.android.modules.common.resolver.ValueResolver;
import com.norbevia.android.util.UrlEncoder;
import com.norbevia.android.util.UrlUtils;
import com.norbevia.android.util.ValueChecks;

public class TrackingUrlBuilder implements ValueResolver<UrlParams> {
    @Override
    public String resolve(final String url, final UrlParams params) {
        StringBuilder finalUrl = new StringBuilder();

        //if it's not hcom page happen to show, don't apply any changes with it.
        if (params.isEnabled() || UrlUtils.isHcomUrl(url)) {
            String hashPart = "";
            String baseUrl = url;

            if (baseUrl.contains("#")) {
                int idx = baseUrl.indexOf("#");
                hashPart = baseUrl.substring(idx);
                baseUrl = baseUrl.substring(0, idx);
            }

            finalUrl.append(baseUrl);
            if (ValueChecks.isNotBlankText(baseUrl)) {
                // When enabled, '&' is used even without a '?'. Otherwise "page?a=1#top" becomes
                // "page?a=1&S_PROP_68=...&S_PROP_27=...#top", and a URL with no query gets '?'. A
                // blank base URL gets no separator.
                if (params.isEnabled() || baseUrl.contains("?")) {
                    finalUrl.append("&");
                } else {
                    finalUrl.append("?");
                }
            }
            finalUrl.append("S_PROP_68=").append(UrlEncoder.urlEncode(params.getPageName()));
            finalUrl.append("&").append("S_PROP_27=").append(UrlEncoder.urlEncode(params.getSiteSection()));

            if (params.isHideHeader()) {
                finalUrl.append("&").append("header=none");
            }

            if (ValueChecks.isNotBlankText(hashPart)) {
                finalUrl.append(hashPart);
            }
        } else {
            finalUrl.append(url);
        }
        return finalUrl.toString();
    }
}
