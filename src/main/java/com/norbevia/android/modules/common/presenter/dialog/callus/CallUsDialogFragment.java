/*
 * Shows the call-us dialog: a fixed message saying there is no local toll number, plus a toll-free
 * number looked up for the host activity's phone type. The tracker is injected in onCreate. Each
 * resume refreshes the numbers and records a phone-numbers page view, and the got-it button
 * cancels the dialog. The text views are assigned in getView, so refreshNumbers depends on getView
 * having run first.
 */
package com.norbevia.android.modules.common.presenter.dialog.callus;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.injection.component.CallUsComponent;
import com.norbevia.android.modules.common.http.PhoneNumbers;
import com.norbevia.android.modules.common.http.phone.PhoneNumberProvider;
import com.norbevia.android.modules.common.http.phone.PhoneType;
import com.norbevia.android.modules.common.presenter.base.fragment.HcomBaseDialogFragment;

public class CallUsDialogFragment extends HcomBaseDialogFragment  {
    private TextView localNumberLabel;
    private TextView generalNumberView;

    private Button gotItButton;

    /**
     * Package-private so that the members injector in this package can assign it; it is null until
     * the injection in onCreate.
     */
    ExperimentTracker callUsTracker;

    public static CallUsDialogFragment newInstance() {
        return new CallUsDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CallUsComponent.CallUsComponentFactory.create().inject(this);
    }

    public View getView() {
        // Inflated with no parent; each call inflates a fresh view and reassigns the view fields.
        View manageReservationView = getActivity().getLayoutInflater().inflate(R.layout.call_us_dialog, null);
        localNumberLabel = (TextView) manageReservationView.findViewById(R.id.call_us_lbl_our_number);
        generalNumberView = (TextView) manageReservationView.findViewById(R.id.call_us_general_number);
        gotItButton = (Button) manageReservationView.findViewById(R.id.call_us_got_it_btn);
        gotItButton.setOnClickListener(this::onGotItClicked);

        return manageReservationView;
    }

    private void onGotItClicked(View v) {
        this.getDialog().cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshNumbers();
        callUsTracker.trackPhoneNumbersPage();
    }

    private void refreshNumbers() {
        // Stays null unless the host activity implements PhoneNumberProvider, and in that case the
        // null is passed on to the number lookup.
        PhoneType phoneType = null;

        if (getActivity() instanceof PhoneNumberProvider) {
            PhoneNumberProvider phoneNumberProvider = (PhoneNumberProvider) getActivity();
            phoneType = phoneNumberProvider.getPhoneType();
        }

        showNoLocalTollNumber(phoneType);
    }

    private void showNoLocalTollNumber(final PhoneType phoneType) {
        // The same label text is set on every refresh, before the general number is filled in.
        localNumberLabel.setText(R.string.call_us_dialog_message_no_local_toll_number);
        showGeneralNumber(phoneType);
    }

    private void showGeneralNumber(final PhoneType phoneType) {
        String generalPhoneNumber = PhoneNumbers.getTollFreePhoneNumber(getActivity(), phoneType);
        generalNumberView.setText(generalPhoneNumber);
    }
}
