/*
 * Builds and shows the app's alert dialogs. Each public method fills a DialogParams with localized
 * strings, listeners and an optional DialogButton, then passes it to createDialogFromConfig or
 * buildDialog. buildDialog creates an ActionDialog with a fixed theme and layout, copies the
 * params onto it, shows it only while the activity is alive, and then calls clearInternalEvents on
 * the Tracker held in signInService. The two routes differ only in the isFinish flag, which
 * createDialogFromConfig sets to false. Every method goes through buildDialog, so the ones named
 * create also display the dialog; returning it only gives callers a reference.
 */
package com.norbevia.android.modules.common.presenter.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import com.norbevia.android.R;
import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.injection.component.AppComponent2;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.authentication.model.signin.local.SignInResult;
import com.norbevia.android.modules.authentication.model.signin.presenter.error.SignInErrorHandler;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.modules.common.listeners.UpdateDialogClickListener;
import com.norbevia.android.modules.common.navigation.listeners.ConditionalClickListener;
import com.norbevia.android.modules.common.presenter.base.listener.MultiActionClickListener;
import com.norbevia.android.modules.common.presenter.listener.DefaultDialogClickListener;
import com.norbevia.android.util.ValueChecks;

public class DialogFactory {

    /**
     * Filled from AppComponent2 in the constructor; buildDialog calls clearInternalEvents on it
     * after each dialog.
     */
    private Tracker signInService;

    public DialogFactory() {
        // When the holder returns no component, the field stays null, so the component must exist
        // before any dialog is built.
        final AppComponent2 component = AppComponent2.AppComponentHolder.getInstance();
        if (component != null) {
            signInService = component.getConfiguration();
        }
    }

    /*
     * +++++++++++++++++++++++++++ PUBLIC +++++++++++++++++++++++++++++++++++
     */

    public Dialog createDialogWithListener(final Activity activity, final boolean finishOnDismiss,
            final DialogInterface.OnClickListener listener) {
        // Network error dialog with a single OK button wired to the given listener;
        // finishOnDismiss becomes ActionDialog's isFinish flag.
        DialogParams dialogParams = new DialogParams();

        dialogParams.setTitle(activity.getString(R.string.common_network_error_title));
        dialogParams.setMessage(activity.getString(R.string.common_network_error_message));
        dialogParams.setPositiveText(activity.getString(R.string.btn_common_ok));
        dialogParams.setPositiveListener(listener);

        return buildDialog(activity, dialogParams, finishOnDismiss);
    }

    public Dialog createDefaultDialog(final Activity activity) {
        // A null activity returns null without building anything; otherwise the dialog never
        // finishes the activity and OK has no listener.
        if (activity != null) {
            return createDialogWithListener(activity, false, null);
        }

        return null;
    }

    public Dialog createDialogWithFlag(final Activity activity, final boolean finishOnDismiss) {
        // Same network error dialog with no OK listener; only the finish flag is chosen.
        return createDialogWithListener(activity, finishOnDismiss, null);
    }

    public Dialog createDialogWithDefaultListener(final Activity activity) {
        // Builds the offline dialog, not the network error one, with a DefaultDialogClickListener
        // for the activity.
        return createOfflineDialog(activity, new DefaultDialogClickListener(activity));
    }

    public Dialog createOfflineDialog(final Activity activity, final DialogInterface.OnClickListener supportDialogClickListener) {
        // Offline dialog whose positive and negative buttons share one listener, which must tell
        // them apart by the which argument (BUTTON_POSITIVE or BUTTON_NEGATIVE); no button type is
        // set.
        DialogParams dialogParams = new DialogParams();

        dialogParams.setTitle(activity.getString(R.string.offline_dialog_title));
        dialogParams.setMessage(activity.getString(R.string.offline_dialog_text));
        dialogParams.setPositiveText(activity.getString(R.string.chp_nav_p_settings));
        dialogParams.setPositiveListener(supportDialogClickListener);
        dialogParams.setNegativeText(activity.getString(R.string.BTN_COMMON_CANCEL));
        dialogParams.setNegativeListener(supportDialogClickListener);

        return createDialogFromConfig(activity, dialogParams);
    }

    public Dialog createDialogFromConfig(Activity activity, DialogParams params) {
        // Route for dialogs that must not finish the activity: isFinish is false.
        return buildDialog(activity, params, false);
    }

    public Dialog buildDialog(final Activity activity, final DialogParams params, final boolean isFinish) {
        // Created as an ActionDialog, which is what lets applyConfig receive it through the cast
        // below.
        Dialog dialog = new ActionDialog(activity, R.style.DefaultTheme_Dialog, R.layout.common_alert_dialog_material,
                isFinish);
        applyConfig(params, (ActionDialog) dialog);

        // Showing may be skipped or fail; the dialog is still returned and clearInternalEvents
        // still runs.
        showIfActivityAlive(dialog, activity);
        signInService.clearInternalEvents();
        return dialog;
    }

    public void startHomeWithAutoSignInError(Context context, boolean autoSignInIsFinal) {
        // The application context must be a HotelsAndroidApplication; its brand builds the home
        // intent, passing autoSignInIsFinal along.
        Intent intent = ((HotelsAndroidApplication) context.getApplicationContext()).getBrand()
                .createIntent(context.getApplicationContext(), autoSignInIsFinal);
        // The flag is put in as the string "true", not a boolean, so the receiving screen must
        // read it as a string extra.
        intent.putExtra(IntentExtraKey.HOME_PAGE_SHOW_AUTO_SIGN_IN_ERROR_DIALOG.getQualifiedName(), "true");
        context.startActivity(intent);
    }

    public void showAutoSignInDialog(FragmentActivity activity, boolean autoSignInIsFinal) {
        DialogParams params = new DialogParams();
        params.setTitle(activity.getString(R.string.common_alert_title));
        params.setMessage(activity.getString(R.string.common_auto_signin_dialog_message));
        params.setPositiveText(activity.getString(R.string.btn_common_ok));
        // autoSignInIsFinal drives both the OK listener and whether ActionDialog finishes the
        // activity.
        params.setPositiveListener(new ConditionalClickListener(activity, autoSignInIsFinal));
        params.setButtonType(DialogButton.POSITIVE);
        buildDialog(activity, params, autoSignInIsFinal);
    }

    public void showAutoSignInDialogNoRetry(Activity activity) {
        // Same text as showAutoSignInDialog, but OK has no listener and the activity is never
        // finished.
        DialogParams params = new DialogParams();
        params.setTitle(activity.getString(R.string.common_alert_title));
        params.setMessage(activity.getString(R.string.common_auto_signin_dialog_message));
        params.setPositiveText(activity.getString(R.string.btn_common_ok));
        params.setButtonType(DialogButton.POSITIVE);
        buildDialog(activity, params, false);
    }

    public void showSignInErrorDialog(FragmentActivity activity, SignInResult signInResult) {
        DialogParams params = new DialogParams();
        params.setTitle(activity.getString(R.string.common_alert_title));
        // The message comes from SignInErrorHandler for the given result; the title and OK button
        // are fixed.
        params.setMessage(SignInErrorHandler.getErrorMessage(activity, signInResult));
        params.setPositiveText(activity.getString(R.string.btn_common_ok));
        params.setButtonType(DialogButton.POSITIVE);
        createDialogFromConfig(activity, params);
    }

    public void showNoHotelsDialog(Activity activity, DialogInterface.OnClickListener clickListener) {
        // The finish flag is true here, unlike createDialogFromConfig.
        DialogParams config = buildNoHotelsConfig(activity, clickListener);
        buildDialog(activity, config, true);
    }

    public void showLocationDialog(final Activity activity) {
        createDialogFromConfig(activity, buildLocationSettingsConfig(activity));
    }

    public Dialog createLocationErrorDialog(final Activity activity) {
        // Shows the location error dialog without finishing; showLocationErrorDialog builds the
        // same params with the finish flag set.
        return createDialogFromConfig(activity, buildLocationErrorConfig(activity));
    }

    public Dialog showLocationErrorDialog(final Activity activity) {
        return buildDialog(activity, buildLocationErrorConfig(activity), true);
    }

    public void showLocationPreferenceDialog(final Activity activity, DialogInterface.OnClickListener listener) {
        // No title is set; the negative button only dismisses, and the cancel action is
        // DialogButton.CANCEL.
        DialogParams params = new DialogParams();
        params.setMessage(activity.getString(R.string.ser_for_p_location_preference_off));
        params.setPositiveText(activity.getString(R.string.ser_for_p_location_preference_turn_on));
        params.setPositiveListener(listener);
        params.setNegativeText(activity.getString(android.R.string.cancel));
        params.setNegativeListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        params.setButtonType(DialogButton.CANCEL);
        createDialogFromConfig(activity, params);
    }

    public void showForceUpdateDialog(Activity activity, CommandException exception) {
        DialogParams params = new DialogParams();
        // Title and message come from the exception's detail and message; no button type is set,
        // so the cancel action receives null.
        params.setTitle(exception.getDetail());
        params.setMessage(exception.getMessage());
        // One UpdateDialogClickListener serves both buttons and must tell them apart by which.
        UpdateDialogClickListener listener = new UpdateDialogClickListener(activity);
        params.setPositiveText(activity.getString(R.string.common_com_p_force_update_dialog_yes));
        params.setPositiveListener(listener);
        params.setNegativeText(activity.getString(R.string.common_com_p_force_update_dialog_no));
        params.setNegativeListener(listener);
        createDialogFromConfig(activity, params);
    }

    public void showFeedbackDialog(final FragmentActivity activity, final MultiActionClickListener uiAction) {

        // One MultiActionClickListener serves all three buttons; its switch on which maps
        // positive, negative and neutral to yes, no and maybe later.
        DialogParams params = new DialogParams();
        params.setTitle(activity.getString(R.string.feedback_dialog_title));
        params.setMessage(activity.getString(R.string.feedback_dialog_we_would_love_to_hear_your_feedback));
        params.setPositiveText(activity.getString(R.string.feedback_dialog_option_yes));
        params.setPositiveListener(uiAction);
        params.setNegativeText(activity.getString(R.string.feedback_dialog_option_no));
        params.setNegativeListener(uiAction);
        params.setNeutralText(activity.getString(R.string.feedback_dialog_option_maybe));
        params.setNeutralListener(uiAction);
        params.setButtonType(DialogButton.NEUTRAL);
        createDialogFromConfig(activity, params);
    }

    /*
     * +++++++++++++++++++++++++++ PRIVATE +++++++++++++++++++++++++++++++++++
     */

    private static DialogParams buildLocationSettingsConfig(final Activity activity) {
        // The positive button opens the system location source settings with
        // startActivityForResult, so the result returns to the activity's onActivityResult with
        // requestCode 876.
        DialogParams location = new DialogParams();
        location.setMessage(activity.getString(R.string.src_loc_p_use_my_location_dialog_message));
        location.setPositiveText(activity.getString(R.string.ser_for_p_gps_settings_turn_on));
        location.setPositiveListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                activity.startActivityForResult(intent, 876);
            }
        });
        location.setNegativeText(activity.getString(android.R.string.cancel));
        location.setNegativeListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        return location;
    }

    private DialogParams buildLocationErrorConfig(final Activity activity) {
        // The three-argument constructor leaves listeners and button type null, so the OK button
        // gets a null listener.
        return new DialogParams(activity.getString(R.string.common_alert_title),
                activity.getString(R.string.common_location_error_message),
                activity.getString(R.string.btn_common_ok));
    }

    private DialogParams buildNoHotelsConfig(Activity activity, DialogInterface.OnClickListener clickListener) {
        // Title and message come from the search result list strings; the caller's listener is
        // attached to OK, and POSITIVE is the button type.
        DialogParams params = new DialogParams();
        params.setTitle(activity.getString(R.string.ser_lis_p_searchresultlist_no_hotel_available_text));
        params.setMessage(activity.getString(R.string.ser_lis_p_searchresultlist_change_criteria_text));
        params.setPositiveListener(clickListener);
        params.setPositiveText(activity.getString(R.string.btn_common_ok));
        params.setButtonType(DialogButton.POSITIVE);
        return params;
    }

    private void showIfActivityAlive(Dialog dialog, Activity activity) {
        // A dialog is shown only for an activity that ValueChecks reports alive; otherwise nothing
        // is shown.
        if (ValueChecks.isActivityAlive(activity)) {
            try {
                // setOwnerActivity ties the dialog to the activity before it is shown.
                dialog.setOwnerActivity(activity);
                dialog.show();
            } catch (WindowManager.BadTokenException e) {
                // BadTokenException means the activity's window token is no longer valid; it is
                // logged at debug level and the dialog stays hidden.
                Logger.debugWithThrowable("DialogFactory",
                        "The starter activity has been already stopped, the AlertDialog will not be shown.", e,
                        new Object[] {});
            }
        }
    }

    private void applyConfig(final DialogParams params, final ActionDialog dialog) {
        // Title, message and cancel action are copied even when null.
        dialog.setTitle(params.getTitle());
        dialog.setMessage(params.getMessage());
        dialog.setCancelAction(params.getButtonType());
        // A button is added only when its text is non-null, so a listener without text is dropped;
        // for example, the location error params carry only positive text and yield a single OK
        // button.
        if (params.getPositiveText() != null) {
            dialog.setPositiveButton(params.getPositiveText(), params.getPositiveListener());
        }
        if (params.getNegativeText() != null) {
            dialog.setNegativeButton(params.getNegativeText(), params.getNegativeListener());
        }
        if (params.getNeutralText() != null) {
            dialog.setNeutralButton(params.getNeutralText(), params.getNeutralListener());
        }
    }
}
