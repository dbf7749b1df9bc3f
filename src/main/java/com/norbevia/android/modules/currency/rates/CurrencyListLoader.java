/*
 * Downloads the currency list from the secure server, parses it into a CurrencyListResult and
 * keeps the raw response in cache storage so it can be read back offline. fetchCurrencyList goes
 * through requestCurrencyList and then parseCurrencyList, which stores the body only when it
 * parses and is not an error view. getCachedCurrencyList reads that same entry back. Both use
 * buildCacheKey, so entries are kept per URL and pending POS name.
 */
package com.norbevia.android.modules.currency.rates;

import android.util.Pair;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.modules.common.http.HttpMethod;
import com.norbevia.android.modules.common.http.RedirectingRequest;
import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.modules.common.model.response.ResponseErrors;
import com.norbevia.android.modules.common.model.response.ViewType;
import com.norbevia.android.modules.currency.model.CurrencyListResult;
import com.norbevia.android.modules.locale.pos.PosManager;
import com.norbevia.android.util.UrlUtils;
import com.norbevia.android.util.ValueChecks;

import java.io.IOException;
import java.net.URISyntaxException;

public class CurrencyListLoader extends RedirectingRequest {

    /**
     * Read once at construction. It is the path appended to the server URL and the prefix of every
     * cache key.
     */
    private String currencyListUrl = AppConfig.getString(ConfigKey.CURRENCY_LIST_URL);


    /**
     * @return the currency list, or an empty result with errors set if there's any problem loading the data
     */
    public CurrencyListResult fetchCurrencyList() throws CommandException {

        return requestCurrencyList(UrlUtils.secureServerUrl() + currencyListUrl);
    }


    public CurrencyListResult getCachedCurrencyList() {

        Pair<String, Long> cached = getCacheStorage().getResponse(buildCacheKey());
        CurrencyListResult result;
        // A missing or blank entry yields an empty result, still flagged as cached, rather than
        // null.
        if (ValueChecks.isNotNull(cached) && ValueChecks.isNotBlankText(cached.first)) {
            String currencyListStr = cached.first;
            result = getCookieStore().parse(currencyListStr, CurrencyListResult.class);
        } else {
            result = new CurrencyListResult();
        }
        result.setFromCache(true);
        return result;
    }


    private CurrencyListResult requestCurrencyList(String currencyListUrl) throws CommandException {

        CurrencyListResult result;
        try {

            String response = request(currencyListUrl, null, HttpMethod.GET);

            result = parseCurrencyList(response);

        } catch (IOException e) {
            // transport error
            result = new CurrencyListResult();
            // An I/O failure becomes an empty result with errors set. A malformed URI is rethrown
            // as an unchecked exception.
            result.setErrors(new ResponseErrors());
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
        result.setFromCache(false);
        return result;
    }


    private CurrencyListResult parseCurrencyList(String response) {

        CurrencyListResult result = getCookieStore().parse(response, CurrencyListResult.class);

        if (result == null) { // failed to parse
            result = new CurrencyListResult();
            result.setErrors(new ResponseErrors());
        } else if (result.getViewType() == ViewType.ERROR) {

            // Error views are not cached and always leave with a non-null errors object.
            if (result.getErrors() == null) {
                result.setErrors(new ResponseErrors());
            }
        } else {
            // save to cache
            getCacheStorage().putResponse(buildCacheKey(), response);
        }
        return result;
    }


    private String buildCacheKey() {
        // The key uses the pending POS, so a list stored under one POS name is not read back under
        // another.
        return currencyListUrl + "_" + PosManager.getInstance().getPendingPos().getPosName();
    }


}
