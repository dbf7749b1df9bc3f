/*
 * Shows the tablet reservation form as a dialog, optionally with a sign-in section, and wires its
 * buttons to the presenters for lookup and sign-in. onCreate injects the trackers and sign-in
 * manager, and onCreateView builds the views holder. onActivityCreated then makes a fresh model
 * and binds listeners, so the views must exist before binding. Sign-in progress and outcomes
 * return through the SignInProcessCallback methods. On success the dialog greets the user, tracks
 * it, sends a first-sign-in event, reloads trips, refreshes a Refreshable host and dismisses
 * itself.
 */
package com.norbevia.android.modules.tablet.reservation.form.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norbevia.android.R;
import com.norbevia.android.analytics.ReservationFormTracker;
import com.norbevia.android.analytics.SignInTracker;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.di.reservation.ReservationFormDialogComponent;
import com.norbevia.android.modules.authentication.model.signin.SignInRequestManager;
import com.norbevia.android.modules.authentication.model.signin.local.SignInResult;
import com.norbevia.android.modules.authentication.model.signin.presenter.error.SignInErrorHandler;
import com.norbevia.android.modules.authentication.model.signin.presenter.listener.ReservationFormSignInClickListener;
import com.norbevia.android.modules.authentication.model.signin.presenter.listener.SignInProcessCallback;
import com.norbevia.android.modules.common.exacttarget.provider.ExactTargetEventSetFactory;
import com.norbevia.android.modules.common.exacttarget.provider.ExactTargetEventWrapper;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.callback.Refreshable;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.initial.presenter.InitialActivity;
import com.norbevia.android.modules.reservation.form.presenter.listener.ReservationFormPresenter;
import com.norbevia.android.modules.reservation.list.model.form.ReservationFormModel;
import com.norbevia.android.modules.tablet.common.SalutationToast;
import com.norbevia.android.modules.tablet.common.fragments.TabletBaseDialogFragment;
import com.norbevia.android.modules.tablet.common.form.SubmitButtonEnabler;
import com.norbevia.android.modules.tablet.reservation.form.views.ReservationFormViews;
import com.norbevia.android.modules.trips.list.loading.TripsListLoader;
import com.norbevia.android.modules.trips.list.loading.callback.ReservationResultNavigator;
import com.norbevia.android.util.DeviceUtils;

/***
 * Handles the views responsible for the Reservation form for TABLETS
 * 
 */
public class ReservationFormDialogFragment extends TabletBaseDialogFragment implements SignInProcessCallback {

    /**
     * These are package-private so ReservationFormDialogFragmentInjector can assign them during
     * onCreate. They are null until then.
     */
    ReservationFormTracker tracker;
    SignInTracker signInPresenter;
    SignInRequestManager signInManager;

	private ReservationFormViews formView;
	private ReservationFormModel formModel;
	/**
	 * Set only when the host activity implements Refreshable and null otherwise, which
	 * onSignInComplete checks for.
	 */
	private Refreshable callback;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Injection follows super.onCreate and comes before onResume uses tracker.
        ReservationFormDialogComponent.Factory2.create(this).inject(this);
		// Without brand sign-in the dialog takes the narrow theme, which matches bindViews hiding
		// the sign-in section.
		if (!AppConfig.getBoolean(ConfigKey.BRAND_SIGN_IN_ENABLED)) {
			setStyle(STYLE_NORMAL, R.style.DefaultTabletTheme_Dialog_Narrow);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof Refreshable) {
			callback = (Refreshable) activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.tab_res_for_p_reservationform, container);

		// formView is created here and must exist before onActivityCreated calls bindListeners,
		// which reads it.
		bindViews(view);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// A new model is made each time the activity is created, so the presenter bound next gets
		// a fresh one.
		this.formModel = new ReservationFormModel();
		bindListeners();
	}

	@Override
	public void onResume() {
		super.onResume();
		tracker.trackReservationForm();
	}

    @Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// When the dialog is shown over InitialActivity, closing it also closes that activity.
		if (getActivity() instanceof InitialActivity) {
			getActivity().finish();
		}
	}

	/*@see {@link SignInProcessCallback#showProgress()}*/
	@Override
	public void showProgress() {
		// Hides the keyboard from the password field before the progress indicator covers the
		// form.
		DeviceUtils.hideKeyboard(getBaseActivity(), formView.getSignInView().getPasswordField());
		getBaseActivity().getProgressIndicator().show();
	}

	/*@see {@link SignInProcessCallback#showGeneralError()}*/
	@Override
	public void showGeneralError() {
		new DialogFactory().createDefaultDialog(getActivity());
	}

	/*@see {@link SignInProcessCallback#onSignInSuccess()}*/
	@Override
	public void onSignInSuccess() {
		getBaseActivity().getProgressIndicator().hide();
		onSignInComplete();
		dismissAllowingStateLoss();
	}

	/*@see {@link SignInProcessCallback#onSignInResult(SignInResult)}*/
	@Override
	public void onSignInResult(SignInResult result) {
		// The result goes to the shared error handler with a null first argument, and its errors
		// are then reported to the tracker as a failure.
		SignInErrorHandler.handleSignInError(null, result, getActivity());
		signInPresenter.trackSignInFailure(result.getErrors());
	}

	private void bindListeners() {
		// The host must be an HcomBaseActivity, or this cast throws ClassCastException.
		final HcomBaseActivity activity = (HcomBaseActivity) getActivity();
		ReservationResultNavigator resultNavigator = new ReservationResultNavigator(activity);

		// The presenter handles search clicks and passes results to ReservationResultNavigator.
		ReservationFormPresenter presenter = new ReservationFormPresenter(activity, formView, formModel)
				.setResultListener(resultNavigator);

		formView.getSearchButton().setOnClickListener(presenter);
		formView.getSignInView().getSignInButton().setOnClickListener(new ReservationFormSignInClickListener(getBaseActivity(), signInManager, formView.getSignInView()));

		// The sign-in button's state is tied to the email and password fields. The search button's
		// state is tied to the last name and, through watchPositiveEditTexts, to the confirmation
		// number and card fields.
		new SubmitButtonEnabler(formView.getSignInView().getSignInButton()).watchEditTexts(formView.getSignInView().getMailField(), formView.getSignInView().getPasswordField());
		new SubmitButtonEnabler(formView.getSearchButton()).watchEditTexts(formView.getLastNameField()).watchPositiveEditTexts(formView.getConfirmNumberField(), formView.getCreditCardField());
	}

	private void bindViews(View view) {
		formView = new ReservationFormViews(view);
		// The password field is masked even when the sign-in section is hidden right after.
		DeviceUtils.maskPasswordField(formView.getSignInView().getPasswordField());

		if (!AppConfig.getBoolean(ConfigKey.BRAND_SIGN_IN_ENABLED)) {
			formView.getSignInContainer().setVisibility(View.GONE);
			formView.getDivider().setVisibility(View.GONE);
		}
	}

	private void onSignInComplete() {
		// Runs in order: greeting, success tracking, dismiss, first-sign-in event, trips reload,
		// then the host refresh.
		SalutationToast.showSalutation(getActivity());
		signInPresenter.trackSignInSuccess();

		dismissAllowingStateLoss();

		ExactTargetEventWrapper wrapper = new ExactTargetEventWrapper(getActivity());
		ExactTargetEventSetFactory etFactory = new ExactTargetEventSetFactory(getActivity());
		wrapper.wrapForSignedInUser(etFactory.createEventSet().getFirstSignInEvent()).sendEvent();

		TripsListLoader loader = new TripsListLoader((HcomBaseActivity) getActivity());
		loader.refresh();

		if (callback != null) {
			callback.refresh();
		}
	}
}
