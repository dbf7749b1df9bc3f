/*
 * Reports sign-in outcomes and the smart lock prompt to the Tracker. A failure sends its error
 * codes as one comma-joined value under sign_in_errors. The smart lock prompt is tracked when
 * shown, and if it is dismissed its event is removed by the same name, so the two strings must
 * match.
 */
package com.norbevia.android.analytics;

import com.norbevia.android.modules.authentication.model.signin.local.SignInErrorCode;
import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import shared.util.collection.fluent.FluentList;

public class SignInTracker {

    private final Tracker tracker;

    public SignInTracker(final Tracker tracker) {
        this.tracker = tracker;
    }

    public void trackSignInPage() {
        tracker.track("Sign In Page");
    }

    public void trackSignInSuccess() {
        tracker.track("Sign In Success");
    }

    /**
     * Each code's toString() text is joined, so codes A and B give sign_in_errors "A,B".
     */
    public void trackSignInFailure(final List<SignInErrorCode> errors) {
        final Map<String, String> params = new HashMap<>();
        params.put("sign_in_errors", buildSignInErrors(errors));
        tracker.track("Sign In Failure", params);
    }

    public void trackSignOut() {
        tracker.track("Sign Out");
    }

    public void trackSmartlockSignIn() {
        tracker.track("Smartlock signin");
    }

    /**
     * Removes an event instead of adding one, undoing trackSmartlockSignIn by exact name; it sends
     * nothing new.
     */
    public void trackSmartlockSignInDismissed(){
        tracker.removeEvents("Smartlock signin");
    }

    /**
     * Builds the single sign_in_errors value with a "," separator through StringUtils.
     */
    private String buildSignInErrors(final List<SignInErrorCode> errorList) {
        return StringUtils.joinWithSeparator(FluentList.of(errorList).map((SignInErrorCode errorCode) -> errorCode.toString()).toList(), ",");
    }

}
