/*
 * Hosts the sign-in screen: it inflates the layout, wraps it in a SignInView, and wires the
 * sign-in, sign-up and Facebook login buttons. Dependencies are injected in onCreate, before any
 * view or callback work uses them. Two local broadcasts registered while the fragment is attached
 * are turned into onActivityResult calls with fixed request codes. In onActivityResult, the smart
 * lock presenter sees each result first, and only results it does not consume reach the Facebook
 * CallbackManager. The sign-in handlers call back into this fragment to hide progress, report
 * errors and reach the shared view and request manager.
 */
package com.norbevia.android.modules.authentication.model.signin.presenter.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.CallbackManager;
import com.google.android.gms.common.api.GoogleApiClient;
import com.norbevia.android.R;
import com.norbevia.android.analytics.SignInTracker;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.injection.component.SignInComponent;
import com.norbevia.android.modules.authentication.model.signin.SignInRequestManager;
import com.norbevia.android.modules.authentication.model.signin.local.SignInResult;
import com.norbevia.android.modules.authentication.model.signin.presenter.handler.FBLoginCallbackHandler;
import com.norbevia.android.modules.authentication.model.signin.presenter.handler.SignInResultHandler;
import com.norbevia.android.modules.authentication.model.signin.presenter.listener.SignInPageSignInButtonOnClickListener;
import com.norbevia.android.modules.authentication.model.signin.presenter.listener.SignInPageSignUpButtonOnClickListener;
import com.norbevia.android.modules.authentication.model.signin.presenter.listener.SignInProcessCallback;
import com.norbevia.android.modules.authentication.model.signin.util.SignInUtils;
import com.norbevia.android.modules.authentication.model.signin.view.SignInView;
import com.norbevia.android.modules.authentication.smartlock.credentials.SmartLockPresenter;
import com.norbevia.android.modules.authentication.smartlock.hint.listener.CredentialSink;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.presenter.base.fragment.HcomBaseFragment;
import com.norbevia.android.modules.tablet.common.form.SubmitButtonEnabler;
import com.norbevia.android.util.DeviceUtils;
import com.norbevia.android.util.ValueChecks;

import java.util.Arrays;

import javax.inject.Inject;

public class SignInFragment extends HcomBaseFragment implements GoogleApiClient.ConnectionCallbacks, SignInProcessCallback, CredentialSink {

    /**
     * Both actions are listened for only between onAttach and onDetach; each matching intent is
     * forwarded to onActivityResult.
     */
    public static final String ACTION_SMART_LOCK_INTENT = "com.norbevia.android.SMARTLOCK";
    public static final String ACTION_SMART_LOCK_HINT_INTENT = "com.norbevia.android.SMARTLOCK_HINT";

    private SignInView view;

    @Inject
    SignInTracker reporter;

    @Inject
    SignInRequestManager signInRequestManager;

    @Inject
    GoogleApiClient googleApiClient;

    @Inject
    SignInResultHandler signInResultHandler;

    @Inject
    SmartLockPresenter smartlockSigninManager;

    /**
     * Stays false when the fragment has no arguments bundle or the bundle lacks the key.
     */
    private boolean isFromDeeplink;

    /**
     * Created in onCreate and registered with the Facebook login button in setupListeners, so
     * Facebook login results delivered to onActivityResult reach FBLoginCallbackHandler.
     */
    private CallbackManager callbackManager;

    /**
     * The bundle is read in onCreateView for the deeplink flag.
     */
    public static SignInFragment newInstance(Bundle bundle) {
        SignInFragment signInFragment = new SignInFragment();
        signInFragment.setArguments(bundle);
        return signInFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Inject fields through the component; onResume, onConnected and setupListeners
        // all dereference them, so this must come before them.
        SignInComponent component = SignInComponent.SignInComponentFactory.create(this);
        component.inject(this);
        callbackManager = CallbackManager.Factory.create();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Removes this fragment from the client's connection callbacks, so only the first
        // connection reaches this method; it then calls onStop on the smart lock presenter.
        googleApiClient.unregisterConnectionCallbacks(this);
        smartlockSigninManager.onStop();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // do nothing
    }

    @Override
    public void showProgress() {
        getBaseActivity().getProgressIndicator().show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen reports the sign-in page again.
        reporter.trackSignInPage();
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Uses getContext() after super.onAttach; onDetach unregisters the same two receiver
        // instances.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(smartlockBroadcastReceiver, new IntentFilter(ACTION_SMART_LOCK_INTENT));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(smartlockHintBroadcastReceiver, new IntentFilter(ACTION_SMART_LOCK_HINT_INTENT));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the presenter returns true, the result is consumed, and neither super nor the
        // Facebook callback manager sees it. When the presenter is null, every result falls
        // through to both.
        if (smartlockSigninManager == null || !smartlockSigninManager.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    private BroadcastReceiver smartlockBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Falls back to 0 when the extra is missing, which Android treats as RESULT_CANCELED.
            int resultCode = intent.getIntExtra(IntentExtraKey.RESULT_CODE_EXTRA.getQualifiedName(), 0);
            // This receiver and the hint receiver differ only in the request code they pass: 231
            // here and 12 for the hint action.
            onActivityResult(231, resultCode, intent);
        }
    };

    private BroadcastReceiver smartlockHintBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            int resultCode = intent.getIntExtra(IntentExtraKey.RESULT_CODE_EXTRA.getQualifiedName(), 0);
            onActivityResult(12, resultCode, intent);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            isFromDeeplink = arguments.getBoolean(IntentExtraKey.FROM_DEEPLINK.getQualifiedName());
        }

        // setupView must run before setupListeners, because the listeners read the SignInView it
        // creates.
        View view = inflater.inflate(R.layout.aut_sig_p_signin, container, false);
        setupView(view);
        setupListeners();
        return view;
    }

    @Override
    public void onDetach() {
        // Mirrors the registration in onAttach, using the same receiver fields.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(smartlockBroadcastReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(smartlockHintBroadcastReceiver);
        super.onDetach();
    }

    @Override
    public void showGeneralError() {
        showSignInError();
    }

    @Override
    public void onSignInSuccess() {
        // Success hides progress only when the activity is reported alive; the failure path below
        // only checks for a non-null activity.
        hideProgressIfVisible();
        signInResultHandler.handleSuccess();
    }

    @Override
    public void onSignInResult(SignInResult result) {
        if (getBaseActivity() != null) {
            getBaseActivity().getProgressIndicator().hide();
        }
        // Runs even when no activity is attached.
        signInResultHandler.handleFailure(result);
    }

    /**
     * Only fills the two fields from the received credentials; it does not submit the form.
     */
    @Override
    public void onSignInCredentials(String userName, String password) {
        view.getEmailAddressPromptEditText().setText(userName);
        view.getPasswordPromptEditText().setText(password);
    }

    /**
     * Handlers call this on request failure; besides hiding progress, it dismisses the dialog and
     * logs out. Nothing happens when the fragment has no activity.
     */
    public void showSignInError() {
        if (getBaseActivity() != null) {
            getBaseActivity().getProgressIndicator().hide();
            SignInUtils.dismissDialogAndLogOut(getBaseActivity());
        }
    }

    public void hideProgressIfVisible() {
        // Skipped unless ValueChecks reports the activity alive, so a late network callback does
        // not touch a finished activity.
        if (ValueChecks.isActivityAlive(getBaseActivity())) {
            getBaseActivity().getProgressIndicator().hide();
        }
    }

    /**
     * Starts the sign-in request.
     */
    public void requestSignIn() {
        // Delegates entirely to the request manager's retrySignIn.
        signInRequestManager.retrySignIn();
    }

    private void setupView(View view) {

        this.view = new SignInView(view);
        // Only the email permission is asked for; FBLoginCallbackHandler later reads the id and
        // email fields.
        this.view.getFbLoginButton().setReadPermissions(Arrays.asList("email"));
        // On tablet UI the login result is routed to the parent fragment instead of this one.
        this.view.getFbLoginButton().setFragment(DeviceUtils.isTabletUi(getActivity()) ? getParentFragment() : this);

        // The Facebook layout is shown only when both flags are true. For example,
        // FACEBOOK_SIGNIN_ENABLED true with BRAND_FACEBOOK_SIGNIN_ENABLED false hides it.
        if (!(AppConfig.getBoolean(ConfigKey.FACEBOOK_SIGNIN_ENABLED) && AppConfig.getBoolean(ConfigKey.BRAND_FACEBOOK_SIGNIN_ENABLED))) {
            this.view.getFbSignInLayout().setVisibility(View.GONE);
        }
        // Runs on every view creation, after the button is configured.
        SignInUtils.logOutFacebookIfNotLoggedIn(getActivity());
    }

    private void setupListeners() {

        // FBConnectWithUserHandler later replaces this listener while the screen is in connect
        // mode.
        view.getSignInButton().setOnClickListener(new SignInPageSignInButtonOnClickListener(getBaseActivity(), signInRequestManager, this.view));
        view.getSignUpButton().setOnClickListener(new SignInPageSignUpButtonOnClickListener(this));
        // Watches the email and password fields on behalf of the sign-in button.
        new SubmitButtonEnabler(view.getSignInButton()).watchEditTexts(view.getEmailAddressPromptEditText(), view.getPasswordPromptEditText());

        view.getFbLoginButton().registerCallback(callbackManager, new FBLoginCallbackHandler(this));
    }

    /**
     * The handlers read the fragment's state through these getters: the view in the status and
     * login handlers, and the request manager once a sign-in token exists.
     */
    public boolean isFromDeeplink() {
        return isFromDeeplink;
    }

    public SignInView getSignInView() {
        return view;
    }

    public SignInRequestManager getSignInRequestManager() {
        return signInRequestManager;
    }

}
