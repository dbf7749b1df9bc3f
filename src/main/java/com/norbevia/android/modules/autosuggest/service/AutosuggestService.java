/*
 * Fetches autosuggest results over HTTP. It builds the URL from the configured base URL and the
 * request through AutosuggestUrlBuilder, GETs it with the inherited get, and parses the JSON into
 * AutosuggestResult. An I/O, URI, illegal-state or CommandException failure is logged and a
 * freshly constructed empty AutosuggestResult is returned instead, so callers cannot tell such a
 * failure from no matches.
 */
package com.norbevia.android.modules.autosuggest.service;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.autosuggest.url.AutosuggestUrlBuilder;
import com.norbevia.android.modules.autosuggest.model.AutosuggestRequest;
import com.norbevia.android.modules.autosuggest.model.AutosuggestResult;
import com.norbevia.android.modules.common.http.RedirectingRequest;
import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.modules.common.resolver.ValueResolver;

import java.io.IOException;
import java.net.URISyntaxException;

public class AutosuggestService extends RedirectingRequest {

    private static final String TAG = AutosuggestService.class.getSimpleName();

    private ValueResolver<AutosuggestRequest> urlBuilder = new AutosuggestUrlBuilder();

    public AutosuggestResult fetchSuggestions(final AutosuggestRequest request) {

        final String baseUrl = AppConfig.getString(ConfigKey.AUTOSUGGEST_BASE_URL);
        // The base URL may be blank, in which case the builder returns only the path-and-query
        // part.
        final String url = urlBuilder.resolve(baseUrl, request);

        Logger.debugFormatted(TAG, "Autosuggest url: %s", url);

        // Created up front so that this default is returned when any catch branch runs; other
        // runtime exceptions still propagate.
        AutosuggestResult autosuggestResults = new AutosuggestResult();
        try {
            String resultJson = get(url);

            Logger.debugFormatted(TAG, "Autosuggest result: %s", resultJson);
            autosuggestResults = getCookieStore().parse(resultJson, AutosuggestResult.class);
        } catch (IOException e) {
            Logger.errorWithThrowable(TAG, "Unexpected error while calling autosuggest %s", e, url);
        } catch (URISyntaxException e) {
            Logger.errorWithThrowable(TAG, "Invalid URL: %s", e, url);
        } catch (IllegalStateException e) {
            Logger.errorWithThrowable(TAG, "IllegalStateException!", e);
        } catch (CommandException e) {
            Logger.errorWithThrowable(TAG, "Version not supported!", e);
        }
        return autosuggestResults;
    }

}
