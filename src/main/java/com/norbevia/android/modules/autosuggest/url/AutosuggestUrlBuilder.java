/*
 * Assembles the autosuggest request URL. The configured query format is filled with the encoded
 * query, the locale, an optional type filter and an optional destination filter, and the server
 * base URL is put in front when one is given. The base URL can itself be a format whose
 * placeholder is filled with an environment fragment built from two further config values.
 */
package com.norbevia.android.modules.autosuggest.url;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.modules.autosuggest.model.AutoSuggestType;
import com.norbevia.android.modules.autosuggest.model.AutosuggestRequest;
import com.norbevia.android.modules.common.resolver.ValueResolver;
import com.norbevia.android.util.UrlEncoder;
import com.norbevia.android.util.ValueChecks;

import java.util.Locale;

public class AutosuggestUrlBuilder implements ValueResolver<AutosuggestRequest> {

    @Override
    public String resolve(String baseUrl, AutosuggestRequest autosuggestRequest) {

        // The AUTOSUGGEST_QUERY_URL format must take its four arguments in this order; the type
        // and destination pieces already carry their leading & or are empty.
        String urlWithoutServer = String.format(getQueryUrlFormat(),
                getQueryParameter(autosuggestRequest),
                getLocaleParameter(autosuggestRequest),
                getTypeParameter(autosuggestRequest),
                getDestinationParameter(autosuggestRequest));

        if (ValueChecks.isNotBlankText(baseUrl)) {
            return prependServerBaseUrl(baseUrl, AppConfig.getString(ConfigKey.AUTOSUGGEST_SERVER_BASE_URL_POS_SPECIFIC_FRAGMENT)) + urlWithoutServer;
        }
        return urlWithoutServer;
    }

    private String getQueryUrlFormat() {
        return AppConfig.getString(ConfigKey.AUTOSUGGEST_QUERY_URL);
    }

    private String getTypeParameter(final AutosuggestRequest autosuggestRequest) {
        AutoSuggestType typeParameter = autosuggestRequest.getType();
        // Compared by toString, so only HOTEL adds a filter; any other type, or null, adds
        // nothing.
        if (typeParameter != null && AutoSuggestType.HOTEL.toString().equals(typeParameter.toString())) {
            return "&type=HOTEL";
        }
        return "";
    }

    private String getLocaleParameter(final AutosuggestRequest autosuggestRequest) {
        Locale locale = autosuggestRequest.getLocale();
        // A null locale falls back to the device default; for English (US), toString gives en_US
        // before encoding.
        return UrlEncoder.urlEncode(locale != null ? locale.toString() : Locale.getDefault().toString());
    }

    /**
     * With env format x%s, fragment y and base A%sB, the env fragment becomes xy and the result is
     * AxyB; a blank env format returns the base unchanged, placeholder included.
     */
    private static String prependServerBaseUrl(String serverBaseUrlFormat, String autosuggestServerBaseUrlFragment) {
        final String serverBaseUrlEnvFragmentFormat = AppConfig.getString(ConfigKey.SERVER_BASE_URL_ENVIRONMENT_FRAGMENT);
        if (ValueChecks.isNotBlankText(serverBaseUrlEnvFragmentFormat)) {
            final String serverBaseUrlEnvFragment = String.format(serverBaseUrlEnvFragmentFormat, autosuggestServerBaseUrlFragment);
            serverBaseUrlFormat = String.format(serverBaseUrlFormat, serverBaseUrlEnvFragment);
        }
        return serverBaseUrlFormat;
    }

    private String getQueryParameter(final AutosuggestRequest autosuggestRequest) {
        final String queryString = autosuggestRequest.getQueryString();
        return UrlEncoder.urlEncode(queryString != null ? queryString : "");
    }

    private String getDestinationParameter(final AutosuggestRequest autosuggestRequest) {
        final Long destinationId = autosuggestRequest.getDestinationId();
        if (destinationId != null) {
            // A destination ID of 42 gives &destinationIdStr=42.
            return "&destinationIdStr=" + destinationId.toString();
        }
        return "";
    }
}
