/*
 * Base click handler for country rows that saves a newly chosen country and runs background work
 * before the screen closes. Picking a country whose locale already matches the default goes
 * straight to onSameCountrySelected. Otherwise the model is saved through SettingsManager, and a
 * parallel task tries an auto sign-in when a user is stored and the network is up, refreshes the
 * remote configuration and returns follow-up actions. Those actions run in onResult, while
 * onAborted and task cancellation both call finishWithResult, so subclasses decide how the screen
 * ends.
 */
package com.norbevia.android.modules.settings.country.presenter.handlers;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.authentication.flow.AuthenticationManager;
import com.norbevia.android.modules.authentication.model.signin.local.SignInResult;
import com.norbevia.android.modules.common.http.NetworkConnectionService;
import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.common.presenter.task.ObservableAsyncTask;
import com.norbevia.android.modules.common.presenter.task.TaskExecutor;
import com.norbevia.android.modules.common.presenter.task.TaskObserver;
import com.norbevia.android.modules.mvt.service.MVTConfService;
import com.norbevia.android.modules.settings.common.SettingsManager;
import com.norbevia.android.modules.settings.common.model.CountrySelectModel;
import com.norbevia.android.remoteconfig.MvtConfiguration;
import com.norbevia.android.storage.UserSessionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

public abstract class BaseCountrySelectHandler implements AdapterView.OnItemClickListener, TaskObserver<List<Callable<Void>>> {

	private static final String TAG = BaseCountrySelectHandler.class.getSimpleName();
	private final Activity activity;

	public BaseCountrySelectHandler(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> a, View v, final int position, final long id) {

		// The row's tag must be a CountrySelectModel, as CountryAdapter sets it.
		CountrySelectModel model = (CountrySelectModel) v.getTag();

		// Locale equality decides sameness: a point of sale using the current default locale skips
		// both saving and the task.
		if (model.getPos().getAndroidLocale().equals(Locale.getDefault())) {
			onSameCountrySelected();
		} else {
			SettingsManager.getInstance().saveCountrySelectModel(activity, model);
			loadCountryChange();
		}
	}

	@Override
	public synchronized void onResult(List<Callable<Void>> callables) {
		for (Callable<Void> c : callables) {
			if (c == null) {
				continue;
			}
			try {
				c.call();
			} catch (Exception e) {
				Logger.errorWithThrowable(TAG, "Cannot move forward after remote pos change...", e);
			}
		}
	}

	@Override
	public void onAborted() {
		finishWithResult();
	}

	protected abstract void finishWithResult();

	protected abstract void onSameCountrySelected();

    private void showProgressDialog() {
        new DialogFactory().startHomeWithAutoSignInError((Context) getActivity(), true);

    }

	private void loadCountryChange() {
		ObservableAsyncTask<Void, List<Callable<Void>>> asyncTask = new ObservableAsyncTask<Void, List<Callable<Void>>>(activity, this, true) {
			@Override
			protected List<Callable<Void>> runInBackground(Void param) throws CommandException {
				List<Callable<Void>> callables = new ArrayList<>();
				if (!isCancelled()) {

					// Finishing with a result is the default; it is replaced only after a
					// failed auto sign-in with a stored user and an available network.
					Callable<Void> callable = new Callable<Void>() {
						@Override
						public Void call() throws Exception {
							finishWithResult();
							return null;
						}
					};
					// With no stored user or no network, the default finish action is kept and no
					// sign-in is tried.
					if (UserSessionManager.getInstance().hasStoredUser(getActivity()) && NetworkConnectionService.getInstance().isNetworkAvailable()) {
						SignInResult signInResult = AuthenticationManager.getInstance().autoSignIn(getActivity());
						// A null or unsuccessful sign-in replaces the finish action with
						// DialogFactory's auto sign-in error flow on the activity.
						if (signInResult == null || !signInResult.isSuccess()) {
							callable = new Callable<Void>() {
								@Override
								public Void call() throws Exception {
									showProgressDialog();
									return null;
								}
							};
						}
					}
					callables.add(callable);
				}
				if (!isCancelled()) {
					// The configuration refresh runs whether or not sign-in succeeded, after the
					// action has been chosen.
					MvtConfiguration.getInstance().update(MVTConfService.getInstance().fetchConfiguration());
				}
				// Holds at most one action, or none if the task was cancelled before the first
				// check.
				return callables;
			}

			@Override
			protected void onCancelled() {
				finishWithResult();
			}
		};

		TaskExecutor.executeParallel(asyncTask, new Void[0]);

	}

	public Activity getActivity() {
		return activity;
	}
}
