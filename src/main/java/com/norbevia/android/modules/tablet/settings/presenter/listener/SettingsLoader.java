/*
 * Country list click handler for the tablet dialog, built on BaseCountrySelectHandler, whose
 * finishWithResult and onSameCountrySelected hooks it fills in. finishWithResult sends a general
 * event for a signed-in user and asks the host to refresh. It then updates user attributes and
 * clears the stored currency, starts a currency update task and greets a stored user.
 * onSameCountrySelected does nothing here.
 */
package com.norbevia.android.modules.tablet.settings.presenter.listener;

import android.app.Activity;

import com.norbevia.android.modules.common.apptimize.ApptimizeUserAttributes;
import com.norbevia.android.modules.common.exacttarget.provider.ExactTargetEventSetFactory;
import com.norbevia.android.modules.common.exacttarget.provider.ExactTargetEventWrapper;
import com.norbevia.android.modules.common.presenter.task.TaskExecutor;
import com.norbevia.android.modules.currency.format.CurrencyPreferences;
import com.norbevia.android.modules.currency.tasks.CurrencyUpdateTask;
import com.norbevia.android.modules.settings.country.presenter.handlers.BaseCountrySelectHandler;
import com.norbevia.android.modules.tablet.common.SalutationToast;
import com.norbevia.android.modules.tablet.settings.presenter.callback.SettingsCallbacks;
import com.norbevia.android.storage.UserSessionManager;

public class SettingsLoader extends BaseCountrySelectHandler {

    private SettingsCallbacks callbacks;

    public SettingsLoader(SettingsCallbacks callbacks, Activity activity) {
        super(activity);
        this.callbacks = callbacks;
    }

    @Override
    protected void finishWithResult() {
        new ExactTargetEventWrapper(getActivity())
                .wrapForSignedInUser(
                        new ExactTargetEventSetFactory(getActivity())
                                .createEventSet()
                                .getGeneralEvent())
                .sendEvent();

        // The host is asked to refresh before the currency is cleared and the update task is
        // started.
        callbacks.onRefreshRequested();
        ApptimizeUserAttributes.setApptimizeUserAttributes();
        // The saved currency is cleared here, and the next currency comes from the update task
        // started below.
        new CurrencyPreferences(getActivity()).clearCurrency();
        // The task runs through TaskExecutor.executeParallel with an empty argument array, so this
        // method returns without waiting for it.
        TaskExecutor.executeParallel(new CurrencyUpdateTask(), new Void[]{});

        // The salutation toast appears only when UserSessionManager reports a stored user.
        if (UserSessionManager.getInstance().hasStoredUser(getActivity())) {
            SalutationToast.showSalutation(getActivity());
        }
    }

    @Override
    protected void onSameCountrySelected() {
    }
}
