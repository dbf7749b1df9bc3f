package com.norbevia.android.modules.currency.rates;

import android.util.Pair;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.http.RedirectingRequest;
import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.modules.common.model.time.CurrentTimeProvider;
import com.norbevia.android.modules.common.model.time.CurrentTimeProviderImpl;
import com.norbevia.android.modules.currency.model.exchange.CurrencyExchangeResult;
import com.norbevia.android.util.ValueChecks;

import java.io.IOException;
import java.net.URISyntaxException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Loads the exchange rates (from the OANDA rates service).
 * <br/><br/><br/>
 * The rates are also cached (to be loaded offline).
 */
public class ExchangeRateLoader extends RedirectingRequest {

    private static final String TAG = ExchangeRateLoader.class.getSimpleName();

    /**
     * Formats today's date for the request URL.
     */
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private String baseCurrency;

    private String quoteCurrency;

    private CurrentTimeProvider timeProvider = new CurrentTimeProviderImpl();


    /**
     * Fetches the exchange rate
     *
     * @return the exchange rate loaded from the rates service or null if an error occurs (a log message will also be generated)
     */
    public CurrencyExchangeResult fetchExchangeRate() {
        try {
            // IOException, URISyntaxException and CommandException are logged and give null. An
            // IllegalArgumentException from unset currencies is not caught and propagates.
            return parseAndCache(get(buildRequestUrl()));

        } catch (IOException e) {
            Logger.debug(TAG, e.getMessage());
        } catch (URISyntaxException e) {
            Logger.debug(TAG, e.getMessage());
        } catch (CommandException e) {
            Logger.debug(TAG, e.getMessage());
        }
        return null;
    }


    /**
     * @return the exchange rate loaded from the cache or null if nothing is cached
     */
    public CurrencyExchangeResult getCachedExchangeRate() {
        // The cache key needs both currencies, so this also throws if either is unset. The stored
        // timestamp is copied into the result.
        Pair<String, Long> cached = getCacheStorage().getResponse(buildCacheKey());
        CurrencyExchangeResult currencyExchangeResult = null;
        if (ValueChecks.isNotNull(cached)) {
            currencyExchangeResult = getCookieStore().parse(cached.first, CurrencyExchangeResult.class);
            if (ValueChecks.isNotNull(currencyExchangeResult)) {
                currencyExchangeResult.setFromCache(true);
                currencyExchangeResult.setCacheTimestamp(cached.second);
            }
        }
        return currencyExchangeResult;
    }


    @Override
    protected String buildCurrencyParams(String currency) {
        return ValueChecks.isNotBlankText(currency) ? currency : "";
    }


    /**
     * Takes the rate JSON (sent by the server) and:<br/>
     * <ul>
     * <li>uses this String to parse (and create an {@link CurrencyExchangeResult} object)</li>
     * <li>saves also the String to cache (if its not empty)</li>
     * </ul>
     *
     * @param json - the response loaded from the server
     * @return {@link CurrencyExchangeResult} object containing the rate
     * @throws IOException        - transport error
     * @throws URISyntaxException - URI syntax error
     * @throws CommandException
     */
    private CurrencyExchangeResult parseAndCache(String json) throws IOException, URISyntaxException,
            CommandException {

        // Only non-blank bodies that parse are cached, so an empty or unparsable response keeps the
        // previous cached rate. The body is parsed before it is stored.
        CurrencyExchangeResult result = getCookieStore().parse(json, CurrencyExchangeResult.class);
        if (ValueChecks.isNotBlankText(json) && ValueChecks.isNotNull(result)) {
            getCacheStorage().putResponse(buildCacheKey(), json);
        }

        return result;
    }


    private String buildRequestUrl() {
        checkCurrencies();

        // The configured URL is a format string taking four positional arguments in this order:
        // base currency, API key, today's date as yyyy-MM-dd, quote currency.
        String currencyExchangeRatePath = AppConfig.getString(ConfigKey.OANDA_RATES_URL);
        String oandaApiKey = AppConfig.getString(ConfigKey.OANDA_API_KEY);
        String todayStr;
        synchronized (DATE_FORMAT) {
            todayStr = DATE_FORMAT.format(timeProvider.getCurrentTime().getTime());
        }
        return String.format(currencyExchangeRatePath, baseCurrency, oandaApiKey, todayStr, quoteCurrency);
    }


    private String buildCacheKey() {
        checkCurrencies();

        // For base USD and quote EUR the key ends in "USDEUR". Swapping base and quote gives a
        // separate cache entry.
        return AppConfig.getString(ConfigKey.OANDA_API_KEY) + baseCurrency + quoteCurrency;
    }


    /**
     * Both currencies must be set and non-blank before any URL or cache key is built, otherwise
     * IllegalArgumentException is thrown.
     */
    private void checkCurrencies() {
        if (ValueChecks.isBlankText(baseCurrency)) {
            throw new IllegalArgumentException("Please set the base currency!");
        }
        if (ValueChecks.isBlankText(quoteCurrency)) {
            throw new IllegalArgumentException("Please set the quote currency!");
        }
    }


    /**
     * Sets the base currency (in rates formula) that the rate will be loaded for
     * @param baseCurrency The currency (3 letters) code <br/>
     *                     Ex. USD
     */
    public void setBaseCurrency(String baseCurrency) {
        this.baseCurrency = baseCurrency;
    }


    /**
     * Sets the quote currency (in rates formula) that the rate will be loaded for
     * @param quoteCurrency The currency (3 letters) code <br/>
     *                     Ex. EUR
     */
    public void setQuoteCurrency(String quoteCurrency) {
        this.quoteCurrency = quoteCurrency;
    }
}
