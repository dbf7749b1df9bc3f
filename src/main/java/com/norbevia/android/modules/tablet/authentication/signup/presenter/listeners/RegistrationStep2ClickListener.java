/*
 * Handles the click on the second signup step's submit button. It requires a network connection,
 * copies the form fields into the RegistrationParameters held by the shared RegistrationContext
 * and validates only the password. It then either starts the asynchronous registration submit or
 * shows field errors and reports them to the tracker. The TaskObserver passed in is handed to the
 * submit task, so results do not come back to this listener.
 */
package com.norbevia.android.modules.tablet.authentication.signup.presenter.listeners;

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
import com.norbevia.android.modules.register.step2.views.RegistrationStep2BaseViewHolder;
import com.norbevia.android.modules.registration.validation.PasswordValidator;
import com.norbevia.android.modules.registration.model.common.RegistrationContext;
import com.norbevia.android.modules.registration.model.registration.local.RegistrationParameters;
import com.norbevia.android.modules.registration.model.registration.local.RegistrationResult;
import com.norbevia.android.modules.registration.model.registration.local.RegistrationValidationError;
import com.norbevia.android.util.ValueChecks;

import java.util.Collection;
import java.util.Map;

public class RegistrationStep2ClickListener implements View.OnClickListener {

    private final Activity activity;
    private final RegistrationContext registrationContext;
    private final TaskObserver<? super RegistrationResult> resultListener;
    private final RegistrationStep2BaseViewHolder step2Presenter;
    /**
     * Created with the listener and reused on every click.
     */
    private final PasswordValidator validator = new PasswordValidator();
    private CreateAccountTracker errorHandler;

    public RegistrationStep2ClickListener(Activity activity, RegistrationContext registrationContext,
                                          RegistrationStep2BaseViewHolder step2Presenter,
                                          TaskObserver<? super RegistrationResult> resultListener,
                                          CreateAccountTracker errorHandler) {
        this.activity = activity;
        this.registrationContext = registrationContext;
        this.resultListener = resultListener;
        this.step2Presenter = step2Presenter;
        this.errorHandler = errorHandler;
    }

    @Override
    public void onClick(View v) {
        // The network check comes first. With no connection the form is neither bound nor
        // validated, and only the default dialog appears.
        boolean isNetworkAvailable = NetworkConnectionService.getInstance().isNetworkAvailable();

        if (!isNetworkAvailable) {
            new DialogFactory().createDialogWithDefaultListener(activity);
            return;
        }

        // This is the parameters object held by the context, so whatever the binder writes into it
        // is exactly what the submit task receives.
        RegistrationParameters registrationParameters = registrationContext.getRegistrationParameters();
        RegistrationParametersBinder.bindFormToParameters(registrationParameters, step2Presenter);
        Collection<RegistrationValidationError> validationErrors = validator.validatePassword(registrationParameters);
        // Errors become a map of view key to localized message. The branch below tests this map
        // rather than the raw error collection, so an empty map is taken as a valid password.
        Map<String, String> viewAndMessageMap = ValidationErrorMapper.mapValidationErrors(validationErrors, activity);

        if (ValueChecks.isEmptyMap(viewAndMessageMap)) {
            RegistrationSubmitPresenter registrationSubmitPresenter = new RegistrationSubmitPresenter(activity, resultListener, true);
            // Runs the submit presenter, built with resultListener as its observer, through
            // TaskExecutor with a one-element parameter array.
            TaskExecutor.executeChainable(registrationSubmitPresenter, new RegistrationParameters[]{registrationParameters});
        } else {
            RegistrationFormViewUtils.showPasswordError(activity, step2Presenter, viewAndMessageMap);
            // Errors are shown on the form before the failure is tracked, and tracking receives
            // the unmapped validation errors.
            errorHandler.trackStep2UserErrorFailure(validationErrors);
        }
    }
}
