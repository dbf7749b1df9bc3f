/*
 * Reports the account-creation flow to the shared Tracker as named events: the two steps, the
 * opt-in screens, account creation, success and failures. Events that carry data pass a map of
 * string values with the event name. Both validation failure events go through the same builder,
 * so their "validation_errors" value is formatted the same way.
 */
package com.norbevia.android.analytics;

import com.norbevia.android.modules.registration.model.registration.local.RegistrationValidationError;
import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.util.StringUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import shared.util.collection.fluent.FluentList;

public class CreateAccountTracker {

    private Tracker tracker;

    public CreateAccountTracker(final Tracker tracker) {
        this.tracker = tracker;
    }

    public void trackStep1() {
        tracker.track("Create Account Step 1");
    }

    public void trackStep2() {
        tracker.track("Create Account Step 2");
    }

    public void trackEmailCoupons() {
        tracker.track("Create Account Email Coupons");
    }

    public void trackWelcomeRewards() {
        tracker.track("Create Account Welcome Rewards");
    }

    /**
     * The account number is sent under account_number exactly as given; it is the only account
     * event that carries data.
     */
    public void trackAccountCreation(final String accountNumber) {
        final Map<String, String> params = new HashMap<>();
        params.put("account_number", accountNumber);
        tracker.track("Create Account Account Creation", params);
    }

    public void trackCreateAccountSuccess() {
        tracker.track("Create Account Success");
    }

    /**
     * The step 1 and step 2 user-error failures send the same parameter shape and differ only in
     * event name.
     */
    public void trackStep1Failure(final Collection<RegistrationValidationError> validationErrors) {
        final Map<String, String> params = buildValidationErrors(validationErrors);
        tracker.track("Create Account Step 1 Failure", params);
    }

    public void trackStep2UserErrorFailure(final Collection<RegistrationValidationError> validationErrors) {
        final Map<String, String> params = buildValidationErrors(validationErrors);
        tracker.track("Create Account Step 2 User Error Failure", params);
    }

    /**
     * Carries no parameters, unlike the user-error failure, because no validation errors are
     * passed in for a remote failure.
     */
    public void trackStep2RemoteErrorFailure() {
        tracker.track("Create Account Step 2 Remote Error Failure");
    }

    /**
     * Turns each error into its toString() text and joins them with "," into the single
     * "validation_errors" value; for example, errors A and B give "A,B".
     */
    private Map<String, String> buildValidationErrors(final Collection<RegistrationValidationError> validationErrors) {
        final Map<String, String> params = new HashMap<>();
        params.put("validation_errors", StringUtils.joinWithSeparator(FluentList.of(validationErrors)
                .map((RegistrationValidationError validationError) -> validationError.toString()).toList(), ","));
        return params;
    }

}
