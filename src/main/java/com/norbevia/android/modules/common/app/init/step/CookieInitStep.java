/*
 * Startup step that makes a WebView-backed CookieHandler the process default, syncs cookies and
 * sets the cookie store, all only when no default handler exists yet.
 */
package com.norbevia.android.modules.common.app.init.step;

import android.content.Context;
import android.webkit.CookieSyncManager;

import com.norbevia.android.modules.common.app.init.exception.InitException;
import com.norbevia.android.cookies.CookieStoreProvider;
import com.norbevia.android.cookies.CookieSync;
import com.norbevia.android.cookies.DefaultCookieStore;
import com.norbevia.android.web.cookies.WebViewCookieHandler;

import java.net.CookieHandler;
import java.net.URISyntaxException;

public class CookieInitStep implements StartupStep {

    @Override
    public void execute(Context context) throws InitException {
        // Because of this guard, a second run leaves an existing handler and store untouched.
        if (CookieHandler.getDefault() == null) {
            CookieSyncManager.createInstance(context);
            CookieHandler webViewCookieHandler = new WebViewCookieHandler();
            CookieHandler.setDefault(webViewCookieHandler);
            try {
                // A URISyntaxException becomes InitException and stops the phase; the handler
                // stays installed but the store below is never set.
                CookieSync.syncCookies(context);
            } catch (URISyntaxException e) {
                throw new InitException("Cookie handler intializtion problem.", e);
            }

            CookieStoreProvider.setStore(new DefaultCookieStore());
        }
    }

}
