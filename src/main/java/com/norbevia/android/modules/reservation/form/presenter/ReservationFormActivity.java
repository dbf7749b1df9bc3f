/*
 * Shows the find-a-booking screen on a phone and passes the user's entries on through a
 * ReservationFormPresenter. onCreate looks up the three text fields and exposes them through the
 * ReservationFormView getters. The presenter receives this activity as its view and becomes the
 * search button's click listener. Results go to a ReservationResultNavigator.
 * ReservationFormActivity_MembersInjector fills the tracker, and onResume uses it, so injection
 * has to happen before the first resume.
 */
package com.norbevia.android.modules.reservation.form.presenter;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import com.norbevia.android.R;
import com.norbevia.android.analytics.ReservationFormTracker;
import com.norbevia.android.di.reservation.ReservationFormComponent;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.reservation.form.presenter.listener.ReservationFormPresenter;
import com.norbevia.android.modules.reservation.form.view.ReservationFormView;
import com.norbevia.android.modules.reservation.list.model.form.ReservationFormModel;
import com.norbevia.android.modules.trips.list.loading.callback.ReservationResultNavigator;

/**
 * Find a booking (phone): last name and a confirmation or card number; the result opens the trips list.
 */
public class ReservationFormActivity extends HcomBaseActivity implements ReservationFormView {

    /**
     * Package-private so ReservationFormActivity_MembersInjector can set it.
     */
    ReservationFormTracker tracker;

    private EditText lastNameField;
    private EditText confirmNumberField;
    private EditText creditCardField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findViewById below finds nothing unless the content view is already in place, so the
        // base onCreate runs first.
        super.onCreate(savedInstanceState);
        setupToolbar((Toolbar) findViewById(R.id.material_toolbar));
        lastNameField = (EditText) findViewById(R.id.res_for_p_last_name);
        confirmNumberField = (EditText) findViewById(R.id.res_for_p_confirmation_number);
        creditCardField = (EditText) findViewById(R.id.res_for_p_credit_card);

        // A new presenter with an empty ReservationFormModel is made on each onCreate. The
        // activity keeps no field for it, so the button's listener holds the only reference.
        ReservationFormPresenter presenter = new ReservationFormPresenter(this, this, new ReservationFormModel())
                .setResultListener(new ReservationResultNavigator(this));
        // Search taps go to the presenter, which is registered here as the button's click
        // listener.
        findViewById(R.id.res_for_p_search_button).setOnClickListener(presenter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the screen on every resume, including returns from other screens. A null tracker
        // at this point would throw a NullPointerException.
        tracker.trackReservationForm();
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();
        // Builds the component and injects this activity after the base class's own injection.
        ReservationFormComponent.Factory2.create().inject(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.res_for_p_reservationform;
    }

    @Override
    public EditText getLastNameField() {
        return lastNameField;
    }

    @Override
    public EditText getConfirmNumberField() {
        return confirmNumberField;
    }

    @Override
    public EditText getCreditCardField() {
        return creditCardField;
    }
}
