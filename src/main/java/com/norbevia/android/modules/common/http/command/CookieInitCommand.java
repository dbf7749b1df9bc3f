/*
 * Response step that ignores the URL and body and syncs cookies through CookieSync, using the
 * context given at construction.
 */
package com.norbevia.android.modules.common.http.command;

import android.content.Context;

import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.cookies.CookieSync;

import java.net.URISyntaxException;

/**
 * Response listener that syncs the cookies.
 */
public class CookieInitCommand implements CommandStep {

    private final Context context;

    public CookieInitCommand(final Context context) {
        this.context = context;
    }

    @Override
    public void execute(String url, String body) throws CommandException {
        try {
            CookieSync.syncCookies(context);
        } catch (URISyntaxException e) {
            // Escapes as an unchecked IllegalStateException, not as a CommandException, so callers
            // that handle only CommandException will not catch it.
            throw new IllegalStateException("Cookie handler intializtion problem.", e);
        }
    }
}
