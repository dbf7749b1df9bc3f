/*
 * Reacts to a home screen activity's launch intent by showing dialogs. It can show an auto sign-in
 * error dialog after clearing the session, a booking error dialog built from title and message
 * extras, or a first-launch prompt about push notifications. The activity and intent are fixed at
 * construction. The push listener comes from a Provider and is fetched only when the prompt is
 * built. The three public methods share no state besides these fields and can be called in any
 * order.
 */
package com.norbevia.android.modules.common.presenter.homepage.intent;

import static com.norbevia.android.modules.common.IntentExtraKey.BOOKING_ERROR_MESSAGE;
import static com.norbevia.android.modules.common.IntentExtraKey.BOOKING_ERROR_TITLE;
import static com.norbevia.android.modules.common.IntentExtraKey.HOME_PAGE_SHOW_AUTO_SIGN_IN_ERROR_DIALOG;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.presenter.base.listener.PushNotificationClickListener;
import com.norbevia.android.modules.common.presenter.base.lifecycle.SessionCleaner;
import com.norbevia.android.modules.common.presenter.dialog.DialogButton;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.common.presenter.dialog.DialogParams;
import com.norbevia.android.storage.preference.AppPreferences;

import javax.inject.Provider;

public class IntentHandler {

    private final FragmentActivity activity;
    private final Intent intent;
    /**
     * Provider rather than a listener instance, so a listener is created only when the push prompt
     * is actually built.
     */
    private final Provider<PushNotificationClickListener> notificationListener;

    public IntentHandler(FragmentActivity fragmentActivity, Intent intent, Provider<PushNotificationClickListener> pushNotificationClickListener) {
        this.activity = fragmentActivity;
        this.intent = intent;
        this.notificationListener = pushNotificationClickListener;
    }

    /**
     * Check and handle if there was an auto sign in error.
     */
    public void handleAutoSignInError() {
        // Only the presence of the extra matters, not its value; the session is cleared before the
        // dialog is shown.
        if (intent.hasExtra(HOME_PAGE_SHOW_AUTO_SIGN_IN_ERROR_DIALOG.getQualifiedName())) {
            SessionCleaner.clearSession(activity);
            new DialogFactory().showAutoSignInDialog(activity, false);
        }
    }

    /**
     * Reads both booking error extras; if LaunchTypeResolver.resolveLaunchType already ran on this
     * same Intent, it removed them and no dialog appears.
     */
    public void handleBookingError() {
        String title = intent.getStringExtra(BOOKING_ERROR_TITLE.getQualifiedName());
        String message = intent.getStringExtra(BOOKING_ERROR_MESSAGE.getQualifiedName());

        // Both extras must be non-null, so a title without a message, or the reverse, shows
        // nothing; the single button uses the common OK label.
        if ((title != null) && (message != null)) {
            new DialogFactory().buildDialog(activity, new DialogParams(title, message, activity.getString(R.string.btn_common_ok), null), false);
        }
    }

    public void showPushNotificationPrompt() {
        // FIRST_APP_OPEN_NEW_FLAG defaults to true, so a device with no stored value counts as a
        // first launch.
        boolean firstTimeAppLaunch = AppPreferences.getInstance().
                getBoolean(AppPreferences.PreferenceKey.FIRST_APP_OPEN_NEW_FLAG, activity.getApplicationContext(), true);
        // PUSH_NOTIFICATION_ENABLED defaults to false, so the prompt shows on a first launch
        // unless push was stored as enabled.
        if (firstTimeAppLaunch && !AppPreferences.getInstance()
                .getBoolean(AppPreferences.PreferenceKey.PUSH_NOTIFICATION_ENABLED, activity.getApplicationContext(), false)) {
            DialogParams dialogParams = new DialogParams();

            String brand = activity.getString(R.string.brand_name);
            // The brand name fills the format argument of the push notification message string.
            dialogParams.setMessage(activity.getString(R.string.men_p_menu_push_notification_message, brand));

            // One listener instance serves both the allow and the not-allow button.
            PushNotificationClickListener pushNotificationAllowAndDisallowListener = notificationListener.get();
            dialogParams.setPositiveText(activity.getString(R.string.men_p_menu_initial_notification_setting_popup_allow));
            dialogParams.setPositiveListener(pushNotificationAllowAndDisallowListener);
            dialogParams.setNegativeText(activity.getString(R.string.men_p_menu_initial_notification_setting_popup_not_allow));
            dialogParams.setNegativeListener(pushNotificationAllowAndDisallowListener);
            dialogParams.setButtonType(DialogButton.CANCEL);

            // Neither preference flag is written here, so the prompt keeps appearing on each call
            // until something else changes one of them.
            new DialogFactory().createDialogFromConfig(activity, dialogParams);
        }
    }

}
