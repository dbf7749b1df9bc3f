/*
 * Runs the second registration screen: it reads a RegistrationContext from the launching intent,
 * wires the form's click and check listeners around a RegistrationStep2ViewHolder, and then waits
 * in onResult for task results. A successful registration that asks for sign-in starts a
 * SignInAsyncTask with the saved email and password, and that sign-in result comes back to the
 * same onResult. Some outcomes end the screen with setResult and finish: code 10 with the updated
 * context, or code 11 with the registration result. Others keep it open with a dialog or with
 * password errors. registrationContext is shared with the submit listener and updated here as
 * results arrive.
 */
package com.norbevia.android.modules.register.step2.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.norbevia.android.R;
import com.norbevia.android.analytics.CreateAccountTracker;
import com.norbevia.android.injection.component.RegistrationComponent;
import com.norbevia.android.modules.authentication.model.signin.local.SignInErrorCode;
import com.norbevia.android.modules.authentication.model.signin.local.SignInModel;
import com.norbevia.android.modules.authentication.model.signin.local.SignInResult;
import com.norbevia.android.modules.authentication.model.signin.presenter.asynctask.SignInAsyncTask;
import com.norbevia.android.modules.common.navigation.listeners.RegisterClickListener;
import com.norbevia.android.modules.common.navigation.listeners.RewardsInfoListener;
import com.norbevia.android.modules.common.navigation.listeners.SignInClickListener;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.common.presenter.dialog.DialogParams;
import com.norbevia.android.modules.common.presenter.task.TaskExecutor;
import com.norbevia.android.modules.common.presenter.task.TaskObserver;
import com.norbevia.android.modules.register.errors.RegistrationErrors;
import com.norbevia.android.modules.register.step2.presenter.listener.NavigateClickListener;
import com.norbevia.android.modules.register.step2.presenter.listener.SubmitClickListener;
import com.norbevia.android.modules.register.step2.presenter.listener.TermsCheckedChangeListener;
import com.norbevia.android.modules.register.step2.presenter.ui.RegistrationFormViewUtils;
import com.norbevia.android.modules.register.step2.presenter.error.ValidationErrorMapper;
import com.norbevia.android.modules.register.step2.views.RegistrationStep2ViewHolder;
import com.norbevia.android.modules.registration.model.common.RegistrationContext;
import com.norbevia.android.modules.registration.model.registration.local.RegistrationParameters;
import com.norbevia.android.modules.registration.model.registration.local.RegistrationResult;
import com.norbevia.android.modules.registration.model.registration.remote.ErrorMessages;
import com.norbevia.android.modules.registration.model.registration.remote.RegistrationRemoteResult;
import com.norbevia.android.modules.registration.model.registration.remote.RegistrationRemoteResult.RegistrationResultType;
import com.norbevia.android.util.ToolbarHelper;
import com.norbevia.android.util.ValueChecks;

import java.util.List;

public class RegistrationStep2Activity extends HcomBaseActivity implements TaskObserver<Object> {

    /**
     * Package-private because RegistrationStep2Activity_MembersInjector assigns it directly.
     * onResume, bindPresenters and onResult all use it, so injection must fill it before onCreate
     * reaches bindPresenters.
     */
    CreateAccountTracker activityPresenter;

    /**
     * Read once from the "model" extra and passed by reference to SubmitClickListener, so the
     * result and account number set in onResult land in the same object that finishWithModel
     * returns.
     */
    private RegistrationContext registrationContext;
    private RegistrationStep2ViewHolder viewHolder;

    @Override
    protected int getContentLayoutId() {
        return R.layout.reg_st2_p_registrationstep2;
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();
        RegistrationComponent.RegistrationComponentFactory.create().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the context and view holder must exist before bindPresenters hands them
        // to SubmitClickListener and TermsCheckedChangeListener, otherwise those listeners would
        // receive null.
        super.onCreate(savedInstanceState);
        loadRegistrationContext();
        initViewHolder();
        bindPresenters();
        ToolbarHelper.setTitleRes(getSupportActionBar(), R.string.create_account_page_title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen from another one tracks step 2
        // again.
        activityPresenter.trackStep2();
    }

    private void loadRegistrationContext() {
        // Yields null if the launching intent has no "model" extra; onResult uses the context
        // without a null check, so callers must always supply it.
        registrationContext = (RegistrationContext) this.getIntent().getSerializableExtra("model");
    }

    private void initViewHolder() {
        viewHolder = new RegistrationStep2ViewHolder(this.getWindow());
    }

    private void bindPresenters() {
        RegistrationFormViewUtils.setPrivacyLinkClickListener(viewHolder, new SignInClickListener(this));
        RegistrationFormViewUtils.setSubmitClickListener(viewHolder, new SubmitClickListener(this,this,
            registrationContext, viewHolder, activityPresenter));
        RegistrationFormViewUtils.setTermsLinkClickListener(viewHolder, new RegisterClickListener(this));
        RegistrationFormViewUtils.setTermsCheckedListener(viewHolder, new TermsCheckedChangeListener(viewHolder));
        RegistrationFormViewUtils.setCancelClickListener(viewHolder, new RewardsInfoListener(this));
        RegistrationFormViewUtils.setHelpClickListener(viewHolder, new NavigateClickListener(this));
    }

    /**
     * Returns the context, which by now holds the account number from a successful sign-in, under
     * the same "model" key it arrived with and with result code 10.
     */
    private void finishWithModel() {
        final Intent returnIntent = new Intent();
        returnIntent.putExtra("model", registrationContext);
        setResult(10, returnIntent);
        finish();
    }

    @Override
    public void onAborted() {
        //No op
    }


    /**
     * Handles both task kinds by type. A registration result has four paths. SUCCESS with
     * shouldSignIn chains a sign-in. SUCCESS without it does nothing and the screen stays open.
     * ERROR with a non-empty error list is tracked and routed to handleRegistrationErrors. ERROR
     * with an empty list, any other view type, or a null remote result shows the default dialog.
     * Objects of any other type are ignored.
     */
    @Override
    public void onResult(final Object response) {
        if (response instanceof RegistrationResult) {
            final RegistrationResult result = (RegistrationResult) response;
            // Stored before inspection so that onSearchParamsUpdated can return it even when the
            // remote call reports errors.
            registrationContext.setRegistrationResult(result);
            final RegistrationRemoteResult registrationRemoteResult = result.getRegistrationRemoteResult();
            if (registrationRemoteResult != null) {
                final RegistrationResultType viewType = registrationRemoteResult.getViewType();
                final List<ErrorMessages> errors = registrationRemoteResult.getErrors();

                if (viewType == RegistrationResultType.SUCCESS) {
                    if (result.shouldSignIn()) {
                        RegistrationParameters registrationParameters = registrationContext.getRegistrationParameters();
                        SignInModel signInModel = new SignInModel();
                        signInModel.setEmail(registrationParameters.getEmailAddress());
                        signInModel.setPassword(registrationParameters.getPassword());
                        // Its SignInResult is handled by the second branch below, which finishes
                        // the screen only on success.
                        TaskExecutor.executeSerial(new SignInAsyncTask(this, this, true), signInModel);
                    }
                } else if (viewType == RegistrationResultType.ERROR && !ValueChecks.isEmptyCollection(errors)) {
                    activityPresenter.trackStep2RemoteErrorFailure();
                    handleRegistrationErrors(errors);
                } else {
                    onRefreshTick();
                }
            } else {
                onRefreshTick();
            }

        } else if (response instanceof SignInResult) {
                SignInResult result = (SignInResult) response;
                // A remote-service-access failure gets the generic default dialog. Any other
                // failure shows the server's global error text in a dialog titled with the sign-in
                // button label. In both cases the screen stays open.
                if (result.hasFailed()) {
                    if (result.getErrors().contains(SignInErrorCode.REMOTE_SERVICE_ACCESS_PROBLEM)) {
                        new DialogFactory().createDefaultDialog(this);
                    }
                    else {
                        final DialogParams dialogParams = new DialogParams();
                        dialogParams.setTitle(this.getString(R.string.aut_sig_p_signin_btn_sign_in_text));
                        dialogParams.setMessage(result.getRemoteResult().getGlobalErrorsText());
                        dialogParams.setPositiveText(this.getString(R.string.btn_common_ok));
                        new DialogFactory().createDialogFromConfig(this, dialogParams);
                    }
                } else {
                    // The account number is copied into the shared context before finishWithModel
                    // returns it to the caller.
                    registrationContext.setAccountNumber(result.getRemoteResult().getAccountNumber());
                    finishWithModel();
                }
        }
    }

    /**
     * Any error other than a password error ends the screen with code 11. If only password errors
     * came back, they are mapped to field errors and shown on this form, which stays open for
     * another attempt.
     */
    private void handleRegistrationErrors(List<ErrorMessages> errors) {
        if (RegistrationErrors.hasNonPasswordError(errors)) {
            onSearchParamsUpdated();
        } else {
            RegistrationFormViewUtils.showPasswordError(this, viewHolder, ValidationErrorMapper.mapRemoteErrors(errors));
        }
    }

    /**
     * Returns the registration result stored in onResult under the "result" key with result code
     * 11; on this path the context itself is not put in the intent.
     */
    private void onSearchParamsUpdated() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("result", registrationContext.getRegistrationResult());
        setResult(11, returnIntent);
        finish();
    }

    /**
     * Shows the default dialog for responses with no usable error list; the screen stays open.
     */
    private void onRefreshTick() {
        new DialogFactory().createDefaultDialog(this);
    }
}
