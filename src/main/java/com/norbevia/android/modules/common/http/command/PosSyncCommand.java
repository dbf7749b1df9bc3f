/*
 * Request step that keeps the server's POS in step with a POS changed on the device. Preprocess
 * calls are skipped. For ordinary URLs while the POS has changed, it syncs the POS and then the
 * MVT configuration. Otherwise it writes locale and POS cookies for the request URL from the
 * pending POS.
 */
package com.norbevia.android.modules.common.http.command;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.remoteconfig.RemoteConfigListener;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.http.HttpMethod;
import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.modules.locale.pos.PosManager;
import com.norbevia.android.modules.mvt.service.MVTConfService;
import com.norbevia.android.cookies.LocaleCookieWriter;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Listener which upon request synchronizes it requested POS against remote config.
 */
public class PosSyncCommand implements ConnectionCommand {

    private final RemoteConfigListener remoteConfigListener;

    public PosSyncCommand(final RemoteConfigListener remoteConfigListener) {
        this.remoteConfigListener = remoteConfigListener;
    }

    @Override
    public void execute(String url, String body, HttpMethod methodType, boolean isPreprocessCall) throws IOException, URISyntaxException, CommandException {

        if (!isPreprocessCall) {
            // Example: a request ending with the POS change URL, or any request while the POS is
            // unchanged, takes the cookie-writing branch.
            if (!url.endsWith(AppConfig.getString(ConfigKey.POS_CHANGE_URL)) && PosManager.getInstance().hasPosChanged()) {
                try {
                    syncPos();
                    // Skipped for the MVT configuration URL itself, so fetching that configuration
                    // does not start another fetch.
                    if (!url.endsWith(AppConfig.getString(ConfigKey.MVT_CONFIGURATION_URL))) {
                        syncMvt();
                    }
                } catch (Exception ex) {
                    Logger.errorWithThrowable("POSSynchronizationPreprocessorCommand", "Something went wrong during the POS sync process.", ex, new Object[0]);
                }
            } else {
                // Unlike the sync branch, a bad URL here propagates as MalformedURLException or
                // URISyntaxException.
                final URI siteUri = new URL(url).toURI();

                final String hcomLocale = PosManager.getInstance().getPendingPos().getHcomLocale().toString();

                LocaleCookieWriter.writeLocaleAndPosCookies(siteUri, PosManager.getInstance().getPendingPos().getPosName(), hcomLocale);
            }
        }
    }

    private void syncPos() throws CommandException, IOException {
        if (PosManager.getInstance().sync().isFailed()) {
            throw new IOException("Cannot syncronize POS settings with the server.");
        }
    }

    private void syncMvt() {
        remoteConfigListener.update(MVTConfService.getInstance().fetchConfiguration());
    }
}
