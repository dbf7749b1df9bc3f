/*
 * Runs a currency list fetch off the main thread. The result is discarded, so its only lasting
 * effect is the cache write the loader makes when it parses a valid list.
 */
package com.norbevia.android.modules.currency.tasks;

import android.os.AsyncTask;

import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.modules.currency.rates.CurrencyListLoader;

public class CurrencyUpdateTask extends AsyncTask<Void, Void, Void> {

    private static final String TAG = CurrencyUpdateTask.class.getSimpleName();


    @Override
    protected Void doInBackground(Void... params) {
        return fetchCurrencyList(params);
    }


    protected Void fetchCurrencyList(Void... params) {
        try {
            new CurrencyListLoader().fetchCurrencyList();
        } catch (CommandException e) {
            // A CommandException is logged and swallowed, and the task still completes with null.
            Logger.debug(TAG, "Version not supported!");
        }
        return null;
    }
}
