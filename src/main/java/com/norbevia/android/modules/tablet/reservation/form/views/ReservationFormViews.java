/*
 * Looks up the tablet reservation form's input fields, search button, sign-in section and divider
 * once from an inflated layout and keeps them for callers. The three input fields are exposed
 * through the ReservationFormView interface. The search button, sign-in holder, container and
 * divider have their own extra getters for the tablet screen.
 */
package com.norbevia.android.modules.tablet.reservation.form.views;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.norbevia.android.R;
import com.norbevia.android.modules.reservation.form.view.ReservationFormView;
import com.norbevia.android.modules.tablet.authentication.signin.views.SignInViewHolder;

/***
 * Keeps the views of the Reservation form, for Tablets
 *
 */
public class ReservationFormViews implements ReservationFormView{
	
	private final EditText lastNameField;
	private final EditText confirmNumberField;
	private final EditText creditCardField;
	private final Button searchButton;
	private final SignInViewHolder signInView;

	private final LinearLayout signInContainer;
	private final View divider;

	public ReservationFormViews(View view) {
		// The sign-in holder is built over the same root view, so its fields must be in this
		// layout too.
		this.signInView = new SignInViewHolder(view);
		this.lastNameField = (EditText) view.findViewById(R.id.tab_res_for_p_reservationform_last_name);
		this.confirmNumberField = (EditText) view.findViewById(R.id.tab_res_for_p_reservationform_confirm_num);
		this.creditCardField = (EditText) view.findViewById(R.id.tab_res_for_p_reservationform_credit_card);
		this.searchButton = (Button) view.findViewById(R.id.tab_res_for_p_reservationform_search);

		// The container and divider are kept so ReservationFormDialogFragment can hide both when
		// brand sign-in is disabled.
		this.signInContainer = (LinearLayout) view.findViewById(R.id.tab_res_for_p_signin_container);
		this.divider = view.findViewById(R.id.divider);
	}

	public SignInViewHolder getSignInView() {
		return signInView;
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

	public Button getSearchButton() {
		return searchButton;
	}

	public LinearLayout getSignInContainer() {
		return signInContainer;
	}

	public View getDivider() {
		return divider;
	}

}
