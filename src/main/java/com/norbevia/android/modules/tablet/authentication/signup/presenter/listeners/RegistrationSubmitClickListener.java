/*
 * Handles the first signup step's submit button. When the fragment back stack holds any entry, the
 * click only pops it. Otherwise it binds the step-one view into the context's
 * RegistrationParameters and validates the contact fields. It then either hands the context to the
 * RegistrationProceedListener or shows an alert and tracks the failure.
 */
package com.norbevia.android.modules.tablet.authentication.signup.presenter.listeners;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.norbevia.android.analytics.CreateAccountTracker;
import com.norbevia.android.modules.register.step1.presenter.message.ValidationMessages;
import com.norbevia.android.modules.register.step1.presenter.binder.RegistrationParamsBinder;
import com.norbevia.android.modules.register.step1.presenter.helper.SpinnerViews;
import com.norbevia.android.modules.register.step1.view.RegistrationStep1View;
import com.norbevia.android.modules.registration.validation.ContactFieldValidator;
import com.norbevia.android.modules.registration.model.common.RegistrationContext;
import com.norbevia.android.modules.registration.model.registration.local.RegistrationValidationError;
import com.norbevia.android.modules.tablet.authentication.signup.presenter.callback.RegistrationProceedListener;
import com.norbevia.android.util.ValueChecks;

import java.util.Collection;

public class RegistrationSubmitClickListener implements View.OnClickListener {

    private final FragmentActivity activity;
    private final RegistrationProceedListener proceedListener;
    private final RegistrationContext registrationContext;
    private final RegistrationStep1View step1Presenter;
    private final ContactFieldValidator validator = new ContactFieldValidator();
    private CreateAccountTracker errorHandler;

    public RegistrationSubmitClickListener(FragmentActivity activity, RegistrationProceedListener proceedListener,
                                           RegistrationContext registrationContext,
                                           RegistrationStep1View step1Presenter, CreateAccountTracker errorHandler) {
        this.activity = activity;
        this.proceedListener = proceedListener;
        this.registrationContext = registrationContext;
        this.step1Presenter = step1Presenter;
        this.errorHandler = errorHandler;
    }

    @Override
    public void onClick(View v) {
        // With one or more back-stack entries the click pops the top entry and does nothing else.
        // Binding and validation happen only when the stack is empty.
        boolean isBackStackInUse = activity.getSupportFragmentManager().getBackStackEntryCount() > 0;
        if (isBackStackInUse) {
            activity.getSupportFragmentManager().popBackStack();
        } else {

            // Form values are written into the parameters object held by the context, so the
            // validator and the proceed callback both see them through registrationContext.
            RegistrationParamsBinder.bindParameters(step1Presenter, registrationContext.getRegistrationParameters());
            Collection<RegistrationValidationError> validationErrors =
                    validator.validate(registrationContext.getRegistrationParameters());

            // All errors are folded into one display string. A blank string is taken as success,
            // so the proceed decision rests on the message, not on the error collection.
            String validationMessage = ValidationMessages.buildValidationMessage(validationErrors, activity);
            if (ValueChecks.isBlankText(validationMessage)) {
                proceedListener.proceed(registrationContext);
            } else {
                SpinnerViews.showAlert(activity, validationMessage);
                // Tracking receives the raw errors after the alert is shown.
                errorHandler.trackStep1Failure(validationErrors);
            }
        }
    }
}
