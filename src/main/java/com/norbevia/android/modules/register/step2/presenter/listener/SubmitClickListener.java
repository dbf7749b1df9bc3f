/*
 * Handles the step-two submit button. With a network connection it copies the form into the
 * context's RegistrationParameters, validates the passwords, and then either launches the
 * background submission or shows one password error and records the errors with the tracker.
 * Without a network it only shows a default dialog. The submission result goes to the TaskObserver
 * given at construction.
 */
package com.norbevia.android.modules.register.step2.presenter.listener;

import android.app.Activity;
import android.view.View;

import com.norbevia.android.analytics.CreateAccountTracker;
import com.norbevia.android.modules.common.http.NetworkConnectionService;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.common.presenter.task.TaskExecutor;
import com.norbevia.android.modules.common.presenter.task.TaskObserver;
import com.norbevia.android.modules.register.step2.presenter.task.RegistrationSubmitPresenter;
import com.norbevia.android.modules.register.step2.presenter.error.ValidationErrorMapper;
import com.norbevia.android.modules.register.step2.presenter.binder.RegistrationParametersBinder;
import com.norbevia.android.modules.register.step2.presenter.ui.RegistrationFormViewUtils;
import com.norbevia.android.modules.register.step2.views.RegistrationStep2ViewHolder;
import com.norbevia.android.modules.registration.validation.PasswordValidator;
import com.norbevia.android.modules.registration.model.common.RegistrationContext;
import com.norbevia.android.modules.registration.model.registration.local.RegistrationParameters;
import com.norbevia.android.modules.registration.model.registration.local.RegistrationResult;
import com.norbevia.android.modules.registration.model.registration.local.RegistrationValidationError;
import com.norbevia.android.util.ValueChecks;

import java.util.Collection;
import java.util.Map;

public class SubmitClickListener implements View.OnClickListener {

    private final Activity activity;
    private final TaskObserver<? super RegistrationResult> callback;
    private final RegistrationContext registrationContext;
    private final RegistrationStep2ViewHolder form;
    private final PasswordValidator validator = new PasswordValidator();
    /**
     * Analytics tracker, used here only to record the validation failures that block submission.
     */
    private CreateAccountTracker errorDisplay;

    public SubmitClickListener(Activity activity, TaskObserver<? super RegistrationResult> callback,
            RegistrationContext registrationContext, RegistrationStep2ViewHolder form, CreateAccountTracker errorDisplay) {
        this.activity = activity;
        this.callback = callback;
        this.registrationContext = registrationContext;
        this.form = form;
        this.errorDisplay = errorDisplay;
    }

    @Override
    public void onClick(View v) {

        if (NetworkConnectionService.getInstance().isNetworkAvailable()) {
            // The context's parameters object is modified in place rather than copied, so the task
            // submits that same instance.
            final RegistrationParameters registrationParameters = registrationContext.getRegistrationParameters();
            RegistrationParametersBinder.bindFormToParameters(registrationParameters, form);

            // Validation reads the bound values, so binding must come first. The raw error
            // collection is kept for tracking, while the mapped messages decide the branch.
            Collection<RegistrationValidationError> errors = validator.validatePassword(registrationParameters);
            Map<String, String> formErrors = ValidationErrorMapper.mapValidationErrors(errors, activity);

            // An empty map means no recognised error. Submission then runs on the parallel
            // executor with the loading message enabled, passing the parameters as a one-element
            // array.
            if (ValueChecks.isEmptyMap(formErrors)) {
                TaskExecutor.executeParallel(new RegistrationSubmitPresenter(activity, callback, true),
                                                new RegistrationParameters[]{registrationParameters});
            } else {
                // Only one message is shown, because showPasswordError prefers the password key
                // over confirmPassword.
                RegistrationFormViewUtils.showPasswordError(activity, form, formErrors);
                errorDisplay.trackStep2UserErrorFailure(errors);
            }

        } else {
            new DialogFactory().createDialogWithDefaultListener(activity);
        }

    }
}
