/*
 * Request step that passes every request URL to MvtCookieManager.writeMvtCookie and ignores the
 * body, the method and the preprocess flag.
 */
package com.norbevia.android.modules.common.http.command;

import com.norbevia.android.modules.common.http.HttpMethod;
import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.urls.MvtCookieManager;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Request listener passing the requested URL to the cookie writer.
 */
public class PreloadCommand implements ConnectionCommand {

    @Override
    public void execute(String url, String body, HttpMethod methodType, boolean isPreprocessCall) throws IOException, CommandException, URISyntaxException {
        // A malformed URL throws MalformedURLException, which is an IOException, out of execute.
        MvtCookieManager.writeMvtCookie(new URL(url));
    }
}
