/*
 * HTTP client on BaseHttpClient that supplies its own command listeners and its own redirect test.
 * It adds two request listeners, POS sync then MVT cookie preload. It adds three response
 * listeners, a no-op, MVT history capture and cookie sync, to the base client's lists in that
 * order.
 */
package com.norbevia.android.modules.common.http;

import com.norbevia.android.appinfo.AppContextHolder;
import com.norbevia.android.remoteconfig.MvtConfiguration;
import com.norbevia.android.modules.common.http.command.CommandStep;
import com.norbevia.android.modules.common.http.command.ConnectionCommand;
import com.norbevia.android.modules.common.http.command.CookieInitCommand;
import com.norbevia.android.modules.common.http.command.MvtHistoryCommand;
import com.norbevia.android.modules.common.http.command.NoOpCommand;
import com.norbevia.android.modules.common.http.command.PosSyncCommand;
import com.norbevia.android.modules.common.http.command.PreloadCommand;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;

/**
 * HTTP client for redirect support.
 */
public class RedirectingRequest extends BaseHttpClient {

    @Override
    protected void registerRequestListeners() {

        final List<ConnectionCommand> commands = getRequestListeners();
        commands.add(new PosSyncCommand(MvtConfiguration.getInstance()));
        commands.add(new PreloadCommand());
    }

    @Override
    protected void registerResponseListeners() {

        final List<CommandStep> commands = getResponseListeners();
        commands.add(new NoOpCommand());
        commands.add(new MvtHistoryCommand());
        commands.add(new CookieInitCommand(AppContextHolder.getApplication()));
    }

    @Override
    protected boolean isRedirect(HttpURLConnection connection) throws IOException {
        boolean isRedirect = false;

        try {
            int responseCode = connection.getResponseCode();

            // 301, 302, 303, 307 and 308 count as redirects. Any other code gives false, as does a
            // code that cannot be read because getResponseCode throws IOException.
            if (responseCode == HttpURLConnection.HTTP_MOVED_PERM
                    || responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                    || responseCode == HttpURLConnection.HTTP_SEE_OTHER
                    || responseCode == 307
                    || responseCode == 308)
            {
                isRedirect = true;
            }
        } catch (IOException exception) {
            // response code not available, treated as no redirect
        } catch (NullPointerException npe) {
            // A NullPointerException from the connection becomes an IOException, so callers see it
            // as an I/O failure.
            throw new IOException("Connection was closed prematurely.");
        }
        return isRedirect;
    }
}
