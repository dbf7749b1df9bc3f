/*
 * Loads the currency map in two stages. It first runs CurrencyListRequest through the offline
 * spice manager. If that result is missing, has errors or holds an empty map, it runs
 * CurrencyListFallbackRequest through the regular spice manager, but only when the result was null
 * or came from cache. The same instance listens to both requests, so a fallback success goes
 * through handleResult again, and only a non-empty map reaches the callback.
 */
package com.norbevia.android.modules.settings.currency.loader;

import com.norbevia.android.util.ValueChecks;
import com.norbevia.android.modules.common.currency.request.CurrencyListFallbackRequest;
import com.norbevia.android.modules.common.currency.request.CurrencyListRequest;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.currency.model.CurrencyListResult;
import com.norbevia.android.modules.settings.currency.callback.CurrencyListCallback;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.util.Map;

public class CurrencyListLoader implements RequestListener {

    private final HcomBaseActivity activity;
    private final CurrencyListCallback presenter;

    public CurrencyListLoader(HcomBaseActivity activity, CurrencyListCallback presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    // Request failures are ignored.
    @Override
    public void onRequestFailure(final SpiceException exception) {

    }

    @Override
    public void onRequestSuccess(final Object o) {
        onCurrencyListLoaded((CurrencyListResult) o);
    }

    public void onCurrencyListLoaded(final CurrencyListResult result) {
        handleResult(result);
    }

    public void load() {
        activity.getOfflineSpiceManager().execute(new CurrencyListRequest(), this);
    }

    private void handleResult(final CurrencyListResult result) {
        // Any one of these sends the result to fallbackToRemote: a null result, any errors
        // present, or a result map that is not non-empty.
        if (result == null || result.getErrors() != null || !ValueChecks.isNotEmpty((Map) result.getResult())) {
            fallbackToRemote(result);
        } else {
            presenter.onCurrenciesLoaded((Map)result.getResult());
        }
    }

    // A null result or one served from the cache triggers a fresh request.
    private void fallbackToRemote(final CurrencyListResult result) {
        // A non-null result that did not come from cache ends the load without ever calling the
        // callback. This also stops the fallback from repeating itself when its own result is
        // fresh.
        if (result == null || result.isFromCache()) {
            activity.getSpiceManager().execute(new CurrencyListFallbackRequest(), this);
        }
    }
}
