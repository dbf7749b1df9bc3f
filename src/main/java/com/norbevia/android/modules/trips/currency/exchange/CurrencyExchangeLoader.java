/*
 * Loads the exchange rate for one currency code and hands it to a CurrencyExchangeCallback. load
 * picks a request type by network availability and runs it on the matching spice manager with this
 * object as listener. Success is cast to CurrencyExchangeResult and forwarded through
 * deliverResult, while failure becomes onError.
 */
package com.norbevia.android.modules.trips.currency.exchange;

import com.norbevia.android.modules.common.http.NetworkConnectionService;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.currency.model.exchange.CurrencyExchangeResult;
import com.norbevia.android.modules.trips.currency.exchange.offline.CurrencyExchangeRemoteRequest;
import com.norbevia.android.modules.trips.currency.exchange.online.CurrencyExchangeCachedRequest;
import com.norbevia.android.util.ValueChecks;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

public class CurrencyExchangeLoader implements RequestListener {

    private HcomBaseActivity activity;

    private CurrencyExchangeCallback callback;

    private String currencyCode;

    public CurrencyExchangeLoader(HcomBaseActivity activity, CurrencyExchangeCallback callback, String currencyCode) {
        this.activity = activity;
        this.callback = callback;
        this.currencyCode = currencyCode;
    }

    @Override
    public void onRequestFailure(SpiceException spiceException) {
        callback.onError();
    }

    @Override
    public void onRequestSuccess(Object response) {
        // The cast relies on the request producing a CurrencyExchangeResult, which both request
        // types created in load declare as their result class.
        deliverResult((CurrencyExchangeResult) response);
    }

    public void deliverResult(CurrencyExchangeResult result) {
        callback.onResult(result);
    }

    public void load() {
        // A blank code starts no request at all, so neither onResult nor onError is ever called
        // for it.
        if (ValueChecks.isNotBlankText(currencyCode)) {
            // Without a network connection the offline spice manager is used
            if (NetworkConnectionService.getInstance().isNetworkAvailable()) {
                loadOnline();
            } else {
                loadOffline();
            }
        }
    }

    private void loadOnline() {
        // On the online path the result comes from the loader's fetchExchangeRate, and on the
        // offline path from getCachedExchangeRate.
        CurrencyExchangeRequest request = new CurrencyExchangeCachedRequest(currencyCode);
        activity.getSpiceManager().execute(request, this);
    }

    private void loadOffline() {
        CurrencyExchangeRequest request = new CurrencyExchangeRemoteRequest(currencyCode);
        activity.getOfflineSpiceManager().execute(request, this);
    }
}
