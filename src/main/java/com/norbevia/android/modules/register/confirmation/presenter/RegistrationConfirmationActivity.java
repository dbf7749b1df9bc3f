/*
 * Shows the screen that follows account creation. onCreate reads the registration context from the
 * launching intent's "model" extra, sets the thank-you and rewards visibility from the user's
 * opt-ins, and wires three buttons to search, rewards and trips navigation. On each resume, if a
 * user is stored in the session, it sends tracking events for the opt-ins, the account number and
 * the success. As an observer of a reservation form task, it shows errors through an error
 * presenter, or on success opens the trips list with the reservation result.
 */
package com.norbevia.android.modules.register.confirmation.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.norbevia.android.R;
import com.norbevia.android.injection.component.RegistrationComponent;
import com.norbevia.android.modules.common.navigation.drawer.SearchClickListener;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.common.navigation.intents.TripsListNavigation;
import com.norbevia.android.modules.common.navigation.listeners.ActivityLaunchListener;
import com.norbevia.android.modules.common.navigation.listeners.TripsClickListener;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.task.TaskObserver;
import com.norbevia.android.modules.loyalty.promo.BrandWrFeature;
import com.norbevia.android.modules.register.confirmation.presenter.binder.RegistrationConfirmationBinder;
import com.norbevia.android.modules.register.confirmation.view.RegistrationConfirmationViews;
import com.norbevia.android.modules.registration.model.common.RegistrationContext;
import com.norbevia.android.modules.registration.model.registration.local.RegistrationParameters;
import com.norbevia.android.modules.reservation.error.ReservationErrorPresenter;
import com.norbevia.android.modules.reservation.list.model.form.ReservationFormResult;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.android.analytics.CreateAccountTracker;
import com.norbevia.android.util.ValueChecks;

public class RegistrationConfirmationActivity extends HcomBaseActivity implements TaskObserver<ReservationFormResult> {

    /**
     * Package-private so RegistrationConfirmationActivity_MembersInjector can assign it directly
     * when the component's inject call runs.
     */
    CreateAccountTracker presenter;

    /**
     * Deserialized in onCreate; bindViews and showActions dereference it without a null check, so
     * the launching intent must carry this extra.
     */
    private RegistrationContext registrationContext;

    private RegistrationConfirmationViews views;

    @Override
    public void onResult(ReservationFormResult result) {
        if (result.hasErrors()) {
            // The remote result's error object is passed along with the error list, so
            // getRemoteResult() must be non-null whenever errors are reported.
            new ReservationErrorPresenter(this).showErrors(result.getErrors(), result.getRemoteResult().getErrorObject());
        } else {
            TripsListNavigation launcher = new TripsListNavigation(this);
            // On success the reservation result nested in the remote result is handed to trips
            // navigation, which starts the trips list.
            launcher.setReservationResult(result.getRemoteResult().getReservationResult()).launch();
        }
    }

    /**
     * An aborted task is ignored and the screen stays as it is.
     */
    @Override
    public void onAborted() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: bindViews reads the parameters that loadContext stores, and bindListeners
        // attaches to the views that bindViews creates.
        loadContext();
        bindViews();
        bindListeners();
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();

        // Sets the presenter field after the base activity's own dependencies are in place.
        RegistrationComponent.RegistrationComponentFactory.create().inject(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.reg_con_p_registrationconfirmation;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume runs every time the screen returns to the foreground, so while a user is stored
        // the tracking calls in showActions repeat on each return.
        if (UserSessionManager.getInstance().hasStoredUser(this)) {
            showActions();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so this method neither finishes the activity nor returns to the
        // previous step; it launches home with FLAG_ACTIVITY_SINGLE_TOP, which reuses the home
        // activity when it is already on top of the task.
        new NavigationFactory().createHomeNavigation(this).addIntentFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).launch();
    }

    private void loadContext() {
        // The key must match the one RegistrationStep1Activity.openConfirmation writes.
        registrationContext = (RegistrationContext) getIntent().getSerializableExtra("model");
    }

    private void bindViews() {
        views = new RegistrationConfirmationViews(getWindow());

        RegistrationParameters registrationParameters = registrationContext.getRegistrationParameters();

        // Example: with email opt-in true and rewards opt-in true but the feature off, the
        // thank-you text is shown and the rewards section is hidden.
        RegistrationConfirmationBinder.setThankYouAndRewardsVisibility(views, registrationParameters.isEmailOptIn(),
            registrationParameters.isWelcomeRewardsOptIn() && BrandWrFeature.isEnabled());
    }

    private void bindListeners() {
        RegistrationConfirmationBinder.setFindHotelListener(views, new SearchClickListener(this));
        RegistrationConfirmationBinder.setWelcomeRewardsListener(views, new ActivityLaunchListener(this));
        RegistrationConfirmationBinder.setReservationsListener(views, new TripsClickListener(this));
    }

    private void showActions() {
        // The null check on the parameters guards each opt-in read; if the parameters are missing,
        // both opt-in events are skipped.
        if (ValueChecks.isNotEmpty(registrationContext.getRegistrationParameters()) && registrationContext.getRegistrationParameters()
            .isEmailOptIn()) {
            presenter.trackEmailCoupons();
        }

        if (ValueChecks.isNotEmpty(registrationContext.getRegistrationParameters()) && registrationContext.getRegistrationParameters()
            .isWelcomeRewardsOptIn()) {
            presenter.trackWelcomeRewards();
        }

        // The account event is sent only when an account number is present.
        if (ValueChecks.isNotEmpty(registrationContext.getAccountNumber())) {
            presenter.trackAccountCreation(registrationContext.getAccountNumber());
        }

        // Sent on every call, whatever the opt-ins.
        presenter.trackCreateAccountSuccess();
    }

}
