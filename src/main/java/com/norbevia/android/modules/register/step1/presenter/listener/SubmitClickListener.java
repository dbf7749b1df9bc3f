/*
 * Handles the step-one submit button: it copies the form into the registration context's
 * parameters, validates them, and then either moves on to step two or reports the errors. Only a
 * blank message opens step two, and the whole context goes along as the "model" extra. Otherwise
 * an alert shows the message and the failure is tracked with the error collection.
 */
package com.norbevia.android.modules.register.step1.presenter.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.norbevia.android.analytics.CreateAccountTracker;
import com.norbevia.android.modules.register.step1.presenter.binder.RegistrationParamsBinder;
import com.norbevia.android.modules.register.step1.presenter.helper.SpinnerViews;
import com.norbevia.android.modules.register.step1.presenter.message.ValidationMessages;
import com.norbevia.android.modules.register.step1.view.RegistrationStep1View;
import com.norbevia.android.modules.register.step2.presenter.RegistrationStep2Activity;
import com.norbevia.android.modules.registration.model.common.RegistrationContext;
import com.norbevia.android.modules.registration.model.registration.local.RegistrationValidationError;
import com.norbevia.android.modules.registration.validation.ContactFieldValidator;
import com.norbevia.android.util.ValueChecks;

import java.util.Collection;

public class SubmitClickListener implements View.OnClickListener {

    private final Activity activity;

    private final RegistrationContext registrationContext;

    private final RegistrationStep1View views;

    private CreateAccountTracker createAccountTracker;

    private final ContactFieldValidator registrationValidator = new ContactFieldValidator();

    public SubmitClickListener(Activity activity, RegistrationContext registrationContext, RegistrationStep1View views, CreateAccountTracker createAccountTracker) {
        this.activity = activity;
        this.registrationContext = registrationContext;
        this.views = views;
        this.createAccountTracker = createAccountTracker;
    }

    @Override
    public void onClick(View v) {
        // Binding must come first because the validator reads the same parameters object that the
        // context holds.
        RegistrationParamsBinder.bindParameters(views, registrationContext.getRegistrationParameters());
        Collection<RegistrationValidationError> validationErrors = registrationValidator.validate(registrationContext.getRegistrationParameters());
        String message = ValidationMessages.buildValidationMessage(validationErrors, activity);
        // An error of a kind that ValidationMessages turns into no text leaves the message blank,
        // so a result with only such errors still proceeds.
        if (ValueChecks.isBlankText(message)) {
            Intent intent = new Intent();
            intent.setClass(activity.getApplicationContext(), RegistrationStep2Activity.class);
            intent.putExtra("model", registrationContext);
            // The context is attached with its freshly bound parameters; request code 0 is the
            // code any result for this start comes back under.
            activity.startActivityForResult(intent, 0);
        } else {
            SpinnerViews.showAlert(activity, message);
            createAccountTracker.trackStep1Failure(validationErrors);
        }
    }
}
