/*
 * Reacts to the outcome of a sign-in on behalf of a sign-in fragment and the activity hosting it.
 * On success it tracks the sign-in, starts the last-viewed-hotels session, sends a first-sign-in
 * event for the signed-in user, and then leaves the sign-in screen. On tablet UI it leaves by
 * showing a salutation, dismissing the hosting dialog and refreshing the activity. On other
 * layouts it finishes the activity, starting home navigation first when needed. On failure it
 * passes the result to the error handler to update the sign-in view, tracks the result's errors
 * and calls the Facebook logout utility.
 */
package com.norbevia.android.modules.authentication.model.signin.presenter.handler;

import com.norbevia.android.analytics.SignInTracker;
import com.norbevia.android.modules.authentication.model.signin.local.SignInResult;
import com.norbevia.android.modules.authentication.model.signin.presenter.error.SignInErrorHandler;
import com.norbevia.android.modules.authentication.model.signin.presenter.fragment.SignInFragment;
import com.norbevia.android.modules.authentication.model.signin.util.SignInUtils;
import com.norbevia.android.modules.common.exacttarget.provider.ExactTargetEventSetFactory;
import com.norbevia.android.modules.common.exacttarget.provider.ExactTargetEventWrapper;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.hoteldetails.cache.LastViewedHotelsSession;
import com.norbevia.android.modules.initial.presenter.InitialActivity;
import com.norbevia.android.modules.tablet.common.SalutationToast;
import com.norbevia.android.util.DeviceUtils;

/**
 * Class which handles a successful or failed sign in.
 */
public class SignInResultHandler {

    private SignInFragment signInFragment;
    private HcomBaseActivity activity;
    private SignInTracker reporter;

    public SignInResultHandler(SignInFragment signInFragment, SignInTracker reporter) {
        this.signInFragment = signInFragment;
        this.reporter = reporter;
        // The activity is read from the fragment once, here, so every later step uses the activity
        // the fragment had when this handler was built.
        this.activity = signInFragment.getBaseActivity();
    }

    public void handleSuccess() {
        reporter.trackSignInSuccess();
        LastViewedHotelsSession.startSession(activity);
        sendExactTargetEvent();
        // Runs after the tracking, session and event steps, because on non-tablet layouts it
        // finishes the activity those steps use.
        finishOrNavigate();
    }

    public void handleFailure(SignInResult result) {

        // The view is updated before tracking, so the user sees the error even if tracking or the
        // Facebook logout call misbehaves.
        SignInErrorHandler.handleSignInError(signInFragment.getSignInView(), result, activity);

        reporter.trackSignInFailure(result.getErrors());
        SignInUtils.logOutFacebookIfNotLoggedIn(activity);
    }

    private void sendExactTargetEvent() {
        new ExactTargetEventWrapper(activity).wrapForSignedInUser(new ExactTargetEventSetFactory(activity).createEventSet().getFirstSignInEvent()).sendEvent();
    }

    private void finishOrNavigate() {

        // On tablet UI the activity stays open and is refreshed in place, since only the dialog
        // holding the fragment is closed.
        if (DeviceUtils.isTabletUi(activity)) {
            SalutationToast.showSalutation(activity);
            SignInUtils.dismissParentDialog(signInFragment);
            activity.refresh();
        } else {
            navigateHomeIfNeeded();
            activity.finish();
        }
    }

    private void navigateHomeIfNeeded() {
        // getCallingActivity is non-null only when this activity was started for a result, and the
        // null check keeps getClassName from being called otherwise. For example, a launch for
        // result from InitialActivity starts home navigation, and so does a deep-link launch with
        // no caller. A launch for result from any other activity does not.
        if ((activity.getCallingActivity() != null && activity.getCallingActivity().getClassName().equals(InitialActivity.class.getName())) || signInFragment.isFromDeeplink()) {
            new NavigationFactory().createHomeNavigation(activity).start();
        }
    }
}
