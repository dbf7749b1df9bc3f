/*
 * Sends one GET through RedirectingRequest to the URL configured under TRIPADVISOR_PIXEL_CALL_URL,
 * on an AsyncTask worker thread. Failures are only logged: they are not retried or reported to the
 * caller, and the task returns no result.
 */
package com.norbevia.android.modules.common.tracking;

import android.os.AsyncTask;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.http.RedirectingRequest;
import com.norbevia.android.modules.common.http.error.CommandException;

import java.io.IOException;
import java.net.URISyntaxException;

public class TripAdvisorPixelTask extends AsyncTask<Void, Void, Void> {
    private static final String tag = TripAdvisorPixelTask.class.getSimpleName();

    @Override
    protected Void doInBackground(Void... voids) {
        // The URL is read from AppConfig each time the task runs, not when the task is
        // constructed.
        String tripAdvisorRequestUrl = AppConfig.getString(ConfigKey.TRIPADVISOR_PIXEL_CALL_URL);

        try {
            // try to fire Tripadvisor pixel
            new RedirectingRequest().get(tripAdvisorRequestUrl);
        } catch (IOException e) {
            // Only these three checked exception types are caught and logged under the class name;
            // runtime exceptions pass through.
            Logger.errorWithThrowable(tag, "IOException", e);
        } catch (URISyntaxException e) {
            Logger.errorWithThrowable(tag, "URISyntaxException", e);
        } catch (CommandException e) {
            Logger.errorWithThrowable(tag, "VersionNotSupportedException", e);
        }
        return null;
    }

}
