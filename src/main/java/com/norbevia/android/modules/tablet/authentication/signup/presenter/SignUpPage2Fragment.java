/*
 * Runs the second page of tablet sign-up, which collects the password, its confirmation and the
 * rewards opt-ins. The Next button comes from the options menu, so click listeners are attached
 * both in onResume and when the menu is prepared. The Next click listener is given this fragment
 * as its observer. A RegistrationResult reaching onResult is stored on the shared context. On
 * success, it may start a sign-in whose SignInResult returns to the same onResult. A successful
 * sign-in records analytics, shows a greeting and finishes the host activity. Remote errors either
 * go back to the host through RegistrationSuccessListener or appear on the password field here.
 */
package com.norbevia.android.modules.tablet.authentication.signup.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.analytics.CreateAccountTracker;
import com.norbevia.android.injection.component.RegistrationComponent;
import com.norbevia.android.modules.authentication.model.signin.local.SignInErrorCode;
import com.norbevia.android.modules.authentication.model.signin.local.SignInModel;
import com.norbevia.android.modules.authentication.model.signin.local.SignInResult;
import com.norbevia.android.modules.authentication.model.signin.presenter.asynctask.SignInAsyncTask;
import com.norbevia.android.modules.common.presenter.base.fragment.HcomBaseFragment;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.common.presenter.dialog.DialogParams;
import com.norbevia.android.modules.common.presenter.task.TaskExecutor;
import com.norbevia.android.modules.common.presenter.task.TaskObserver;
import com.norbevia.android.modules.register.errors.RegistrationErrors;
import com.norbevia.android.modules.register.step2.presenter.error.ValidationErrorMapper;
import com.norbevia.android.modules.register.step2.presenter.ui.RegistrationFormViewUtils;
import com.norbevia.android.modules.register.step2.views.RegistrationStep2BaseViewHolder;
import com.norbevia.android.modules.registration.model.common.RegistrationContext;
import com.norbevia.android.modules.registration.model.registration.local.RegistrationParameters;
import com.norbevia.android.modules.registration.model.registration.local.RegistrationResult;
import com.norbevia.android.modules.registration.model.registration.remote.ErrorMessages;
import com.norbevia.android.modules.registration.model.registration.remote.RegistrationRemoteResult;
import com.norbevia.android.modules.tablet.authentication.signup.presenter.callback.RegistrationSuccessListener;
import com.norbevia.android.modules.tablet.authentication.signup.presenter.listeners.PrivacyPolicyClickListener;
import com.norbevia.android.modules.tablet.authentication.signup.presenter.listeners.RegistrationStep2ClickListener;
import com.norbevia.android.modules.tablet.authentication.signup.presenter.listeners.RewardsInfoClickListener;
import com.norbevia.android.modules.tablet.authentication.signup.presenter.listeners.RewardsTermsClickListener;
import com.norbevia.android.modules.tablet.authentication.signup.presenter.listeners.TermsAndConditionsClickListener;
import com.norbevia.android.modules.tablet.authentication.signup.views.SignUpPage2ViewHolder;
import com.norbevia.android.modules.tablet.common.SalutationToast;
import com.norbevia.android.modules.tablet.common.form.SubmitButtonEnabler;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.android.util.DeviceUtils;
import com.norbevia.android.util.ValueChecks;

import java.util.List;

import javax.inject.Inject;

public class SignUpPage2Fragment extends HcomBaseFragment implements TaskObserver<Object> {

    /**
     * Created in bindView; onResume dereferences it, so the view must exist before resuming.
     */
    private RegistrationStep2BaseViewHolder viewHolder;

    private TextView titleView;

    private Button nextButton;

    /**
     * Set by the activity in proceed before this fragment is added; onResult and
     * proceedAfterSignIn dereference it.
     */
    private RegistrationContext registrationContext;

    /**
     * Host activity captured in onAttach; its onSuccess receives the context when errors concern
     * fields outside this page.
     */
    private RegistrationSuccessListener listener;

    /**
     * Built over nextButton from the two password fields and the rewards toggle, and also set as
     * the toggle's click listener.
     */
    private SubmitButtonEnabler nextClickListener;

    @Inject
    CreateAccountTracker tracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before onResume uses the tracker.
        RegistrationComponent.RegistrationComponentFactory.create().inject(this);
        // Required so onPrepareOptionsMenu runs and the Next button can be found.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_aut_sig_p_signup_page2, container, false);
        bindView(view);
        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        this.setupActionBar(menu);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host must implement the callback; otherwise attaching throws a RuntimeException.
        if (activity instanceof RegistrationSuccessListener) {
            this.listener = (RegistrationSuccessListener) activity;
        } else {
            throw new RuntimeException("Parent activity should implement " + RegistrationSuccessListener.class.getSimpleName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        tracker.trackStep2();
        // Gives the password field focus but hides the soft keyboard, so the page opens with the
        // form uncovered.
        viewHolder.getPasswordField().requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(viewHolder.getPasswordField().getApplicationWindowToken(), 0);
        // If the menu has not been prepared yet, nextButton is null and only the label links get
        // listeners.
        attachClickListeners();
    }

    public void setRegistrationContext(RegistrationContext registrationContext) {
        this.registrationContext = registrationContext;
    }

    @Override
    public void onResult(Object result) {

        // Two result types share this observer, registration and sign-in; any other type is
        // ignored.
        if (result instanceof RegistrationResult) {
            RegistrationResult registrationResult = (RegistrationResult) result;
            // Stored before any branch, so the host can read it in onSuccess when showing errors.
            registrationContext.setRegistrationResult(registrationResult);

            RegistrationRemoteResult registrationRemoteResult = registrationResult.getRegistrationRemoteResult();
            if (registrationRemoteResult != null) {

                RegistrationRemoteResult.RegistrationResultType viewType = registrationRemoteResult.getViewType();
                List<ErrorMessages> errors = registrationRemoteResult.getErrors();

                // A success that does not request sign-in leaves the page as it is.
                if (viewType == RegistrationRemoteResult.RegistrationResultType.SUCCESS) {
                    if (registrationResult.shouldSignIn()) {
                        final RegistrationParameters registrationParameters = registrationContext.getRegistrationParameters();
                        final SignInModel model = new SignInModel();
                        model.setEmail(registrationParameters.getEmailAddress());
                        model.setPassword(registrationParameters.getPassword());
                        // This fragment is the observer again, so the sign-in outcome comes back
                        // here as a SignInResult.
                        TaskExecutor.executeSerial(new SignInAsyncTask(getActivity(), this, true), model);
                    }
                } else if (viewType == RegistrationRemoteResult.RegistrationResultType.ERROR
                        && !ValueChecks.isEmptyCollection(errors)) {
                    // Reached only for ERROR with at least one message; an ERROR with a null or
                    // empty list, or any other view type, shows the generic dialog.
                    tracker.trackStep2RemoteErrorFailure();
                    showErrors(errors);
                } else {
                    showErrorDialog();
                }
            } else {
                // A registration result without a remote result gets the generic dialog.
                showErrorDialog();
            }
        } else if (result instanceof SignInResult) {
            SignInResult signInResult = (SignInResult) result;

            if (signInResult.hasFailed()) {
                // A service-access failure gets the default dialog; any other failure shows the
                // server's global error text under the sign-in title.
                if (signInResult.getErrors().contains(SignInErrorCode.REMOTE_SERVICE_ACCESS_PROBLEM)) {
                    new DialogFactory().createDefaultDialog(getActivity());
                } else {
                    DialogParams params = new DialogParams();
                    params.setTitle(getString(R.string.aut_sig_p_signin_btn_sign_in_text));
                    params.setMessage(signInResult.getRemoteResult().getGlobalErrorsText());
                    params.setPositiveText(getString(R.string.btn_common_ok));
                    new DialogFactory().createDialogFromConfig(getActivity(), params);
                }
            } else {
                // Analytics are recorded before closing, because closing finishes the activity.
                proceedAfterSignIn();
                closeSignUpActivity();
            }
        }
    }

    /**
     * The email-coupon opt-in is always tracked when chosen, but account creation is tracked only
     * inside that branch and only when a stored user exists. Welcome rewards are tracked
     * independently, and overall success is tracked last. A null parameters object skips both
     * opt-in branches.
     */
    private void proceedAfterSignIn() {
        if (ValueChecks.isNotNull(registrationContext.getRegistrationParameters())
                && registrationContext.getRegistrationParameters().isEmailCouponsOptIn()) {

            tracker.trackEmailCoupons();
            if (UserSessionManager.getInstance().hasStoredUser(getActivity())) {
                final String rsId = UserSessionManager.getInstance().getStoredUser(getActivity()).getAccountNumber();
                tracker.trackAccountCreation(rsId);
            }
        }
        if (ValueChecks.isNotNull(registrationContext.getRegistrationParameters())
                && registrationContext.getRegistrationParameters().isWelcomeRewardsOptIn()) {
            tracker.trackWelcomeRewards();
        }
        tracker.trackCreateAccountSuccess();
    }

    @Override
    public void onAborted() {

    }

    /**
     * Both password fields are masked as soon as the view is bound.
     */
    private void bindView(View view) {
        viewHolder = new SignUpPage2ViewHolder(view);
        DeviceUtils.maskPasswordField(viewHolder.getPasswordField());
        DeviceUtils.maskPasswordField(viewHolder.getConfirmPasswordField());
    }

    /**
     * Called from onResume and setupActionBar; each call builds new listener instances, replacing
     * earlier ones.
     */
    private void attachClickListeners() {
        if (viewHolder != null) {
            viewHolder.getTermsLabel().setOnClickListener(new RewardsTermsClickListener(getActivity()));
            viewHolder.getWelcomeRewardsLabel().setOnClickListener(new RewardsInfoClickListener(getActivity()));
            viewHolder.getPrivacyLabel().setOnClickListener(new TermsAndConditionsClickListener(getActivity()));
            viewHolder.getAboutLabel().setOnClickListener(new PrivacyPolicyClickListener(getActivity()));

            if (nextButton != null) {
                // The submit listener gets the shared context, the view holder, this fragment as
                // observer and the tracker.
                nextButton.setOnClickListener(new RegistrationStep2ClickListener(getActivity(), registrationContext, viewHolder, this,
                        tracker));
                nextClickListener = new SubmitButtonEnabler(nextButton).watchEditTexts(viewHolder.getPasswordField(),
                        viewHolder.getConfirmPasswordField()).watchToggleButtons(viewHolder.getHotelsRewardsToggle());
                viewHolder.getHotelsRewardsToggle().setOnClickListener(nextClickListener);
            }
        }
    }

    private void closeSignUpActivity() {
        // Requires the host to be TabletSignUpActivity; any other host makes this cast throw
        // ClassCastException.
        SalutationToast.showSalutation(getActivity());
        ((TabletSignUpActivity) getActivity()).finishWithResult();
    }

    private void showErrors(List<ErrorMessages> errorList) {
        // When RegistrationErrors.hasNonPasswordError is true, the host takes the context back to
        // page one; otherwise the errors are mapped and shown on this page's password field.
        if (RegistrationErrors.hasNonPasswordError(errorList)) {
            listener.onSuccess(registrationContext);
        } else {
            RegistrationFormViewUtils.showPasswordError(getActivity(), viewHolder, ValidationErrorMapper.mapRemoteErrors(errorList));
        }
    }

    private void showErrorDialog() {
        // Generic failure dialog for results that carry no usable error list.
        new DialogFactory().createDefaultDialog(getActivity());
    }

    private void setupActionBar(Menu menu) {
        // Sets the page title in the activity's custom action bar view, then takes the Next button
        // from the freshly prepared menu.
        View actionBarView = getBaseActivity().getSupportActionBar().getCustomView();
        titleView = (TextView) actionBarView.findViewById(R.id.tab_aut_sig_p_actionbar_title);
        titleView.setText(R.string.tab_reg_st2_p_actionbar_title);
        nextButton = (Button) menu.findItem(R.id.tab_sig_p_act_next_button).getActionView().findViewById(R.id.tab_aut_sig_p_next_button);
        attachClickListeners();
    }

}
