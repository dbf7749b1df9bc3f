/*
 * Base for RoboSpice requests that run the subclass's load() through
 * AuthenticationManager.callWithAutoSignIn, wrapped as a ThrowingSupplier. If that call throws
 * AutoSignInException, the request does not fail. Instead it sends a local broadcast with action
 * showDialogAction, asks WidgetUpdater to send an update, calls onAuthenticationFailure, and
 * returns defaultValue(). Subclasses supply load() and may override defaultValue and
 * onAuthenticationFailure.
 */
package com.norbevia.android.modules.common.presenter.robospice.authenticated;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.norbevia.android.modules.authentication.flow.AuthenticationManager;
import com.norbevia.android.modules.authentication.flow.AutoSignInException;
import com.norbevia.android.modules.authentication.flow.ThrowingSupplier;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.modules.widget.update.WidgetUpdater;
import com.octo.android.robospice.request.SpiceRequest;

public abstract class AuthenticatedRequest<R> extends SpiceRequest<R> {

    private Context context;

    public AuthenticatedRequest(Class<R> clazz) {
        super(clazz);
        this.context = HotelsAndroidApplication.getAppContext();
    }

    @Override
    public R loadDataFromNetwork() throws Exception {
        return fetchWithAuthentication();
    }

    private R fetchWithAuthentication() throws CommandException {
        ThrowingSupplier<R> supplier = new ThrowingSupplier<R>() {
            @Override
            public R get() throws CommandException {
                return load();
            }
        };

        // Seeded with defaultValue() so the catch path has a value to return; with the base
        // defaults, a failed sign-in yields null.
        R result = defaultValue();
        try {
            result = AuthenticationManager.getInstance().callWithAutoSignIn(supplier, context);
        } catch (AutoSignInException e) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent().setAction("showDialogAction"));
            new WidgetUpdater().sendUpdate(context);

            // Receives defaultValue(), since result is not reassigned when callWithAutoSignIn
            // throws.
            onAuthenticationFailure(result);
        }

        return result;
    }

    protected void onAuthenticationFailure(R currentResult) {
        // no operation, may be overridden by child classes
    }

    protected R defaultValue() {
        return null;
    }

    /**
     * Called only through the supplier inside callWithAutoSignIn, never directly by this class.
     */
    protected abstract R load() throws IllegalStateException, CommandException;

}
