/*
 * Applies a sign-in result to local app state, with steps chosen by whether the result succeeded
 * and by the kind of model that was sent. On success it stores the session and starts login
 * notifications. It sets result code 63 on the activity. For sign-ins other than auto sign-in it
 * also updates widgets, clears the planner cache and syncs cookies. On failure it clears the
 * stored session and starts logoff notifications. It updates widgets only when the failed sign-in
 * was an auto sign-in.
 */
package com.norbevia.android.modules.authentication.model.signin.processor;

import android.app.Activity;

import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.authentication.model.facebook.local.SignInWithFBModel;
import com.norbevia.android.modules.authentication.model.signin.local.AutoSignInModel;
import com.norbevia.android.modules.authentication.model.signin.local.SignInModel;
import com.norbevia.android.modules.authentication.model.signin.local.SignInResult;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.notification.local.LocalNotificationProcessorService;
import com.norbevia.android.modules.widget.update.WidgetUpdater;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.android.tracking.FacebookAttribution;
import com.norbevia.android.cookies.CookieSync;

import java.net.URISyntaxException;

public class SignInResultProcessor {

    private static final String TAG = SignInResultProcessor.class.getSimpleName();
    private SignInModel param;
    private Activity activity;
    private WidgetUpdater widgetSender;

    public SignInResultProcessor(Activity activity, SignInModel param) {
        this.activity = activity;
        this.param = param;
        // A new WidgetUpdater is created for each processor and used only for the widget updates
        // in processResult.
        this.widgetSender = new WidgetUpdater();
    }

    public void processResult(SignInResult result) {

        // Computed once and used on both branches; a null model is not an AutoSignInModel, so it
        // takes the manual path.
        final boolean isAutoSignIn = param instanceof AutoSignInModel;

        if (result.isSuccess()) {

            // For any successful sign-in not made with a SignInWithFBModel, the stored Facebook id
            // is cleared.
            if (!(param instanceof SignInWithFBModel)) {
                FacebookAttribution.clearFacebookId(activity);
            }

            // The session is saved before the widget update, cookie sync and notification start
            // below.
            UserSessionManager.getInstance().saveSignIn(param, result, activity);

            // only update widgets and cookies if not auto sign in
            if (!isAutoSignIn) {
                // Worked through the cases, widgets are updated once after a successful manual
                // sign-in and once after a failed auto sign-in, and not at all after a successful
                // auto sign-in or a failed manual one.
                widgetSender.sendUpdate(activity);
                // The planner's trips and refresh time belonged to the previous account.
                HotelsAndroidApplication.getInstance().getPlanner().clearCache();

                // A URISyntaxException from the cookie sync is only logged, so the notification
                // start and setResult below still run.
                try {
                    CookieSync.syncCookies(activity);
                } catch (URISyntaxException e) {
                    Logger.warn(TAG, e.getMessage());
                }

            }

            LocalNotificationProcessorService.startForUserLogin(activity);

            // The result code is set only on success, so the calling activity sees 63 only after a
            // successful sign-in.
            activity.setResult(63);

        } else {

            // Any stored session is cleared on every failed result, whether manual or auto.
            UserSessionManager.getInstance().clearOnUpdate(activity);

            if (isAutoSignIn) {
                widgetSender.sendUpdate(activity);
            }

            LocalNotificationProcessorService.startForUserLogoff(activity);

        }
    }
}
