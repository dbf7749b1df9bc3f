/*
 * Drives app startup. When the brand's feature flag is enabled, onCreate only calls
 * startupPresenter.route. Otherwise it runs tracking and session setup, then starts a serial
 * background load task. That task tries an automatic sign-in, picks one continuation (route
 * onward, or a failure dialog), updates the MVT configuration and returns the continuation list.
 * The activity is the task's observer, and onResult stores that list and starts the currency,
 * setup and deferred-deep-link work. The loading flag and loadTask are shared by onBackPressed,
 * onRefreshTick and the task's onCancelled to decide whether a cancel still routes onward.
 */
package com.norbevia.android.modules.initial.presenter;

import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;

import com.norbevia.android.R;
import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.brands.common.flags.DefaultFeatureFlag;
import com.norbevia.android.remoteconfig.MvtConfiguration;
import com.norbevia.android.injection.component.InitialComponent;
import com.norbevia.android.modules.authentication.model.signin.local.SignInResult;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.common.app.init.AppInitializer;
import com.norbevia.android.modules.common.app.init.step.UserLoginInitializer;
import com.norbevia.android.modules.common.apptimize.ApptimizeUserAttributes;
import com.norbevia.android.modules.common.exacttarget.provider.ExactTargetEventSetFactory;
import com.norbevia.android.modules.common.exacttarget.provider.ExactTargetEventWrapper;
import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.modules.common.googleapi.PlayServicesChecker;
import com.norbevia.android.modules.common.model.locale.POS;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.base.lifecycle.SessionCleaner;
import com.norbevia.android.modules.common.presenter.callback.Refreshable;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.common.presenter.task.CancellableObservableTask;
import com.norbevia.android.modules.common.presenter.task.TaskExecutor;
import com.norbevia.android.modules.common.presenter.task.TaskObserver;
import com.norbevia.android.modules.common.session.ReferralTracker;
import com.norbevia.android.modules.common.session.adx.model.ReferralIdType;
import com.norbevia.android.modules.common.widget.TypefacedTextView;
import com.norbevia.android.modules.common.widget.typeface.PosFilter;
import com.norbevia.android.modules.currency.tasks.CurrencyUpdateTask;
import com.norbevia.android.modules.hoteldetails.cache.LastViewedHotelsSession;
import com.norbevia.android.modules.initial.presenter.startup.DeferredDeeplinkHandler;
import com.norbevia.android.modules.initial.presenter.startup.StartupNavigator;
import com.norbevia.android.modules.locale.pos.PosManager;
import com.norbevia.android.modules.mvt.service.MVTConfService;
import com.norbevia.android.storage.preference.AppPreferences;
import com.norbevia.android.tracking.AdxSessionStarter;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.util.DeviceUtils;
import com.norbevia.android.util.ValueChecks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class InitialActivity extends HcomBaseActivity implements TaskObserver<List<Callable<Void>>>, Refreshable {

	private static final String TAG = InitialActivity.class.getSimpleName();

	/**
	 * This and the three package-private fields below are set by InitialActivity_MembersInjector,
	 * and they are null before injection.
	 */
	AppInitializer appInitializer;
	
	StartupNavigator startupPresenter;

	DeferredDeeplinkHandler initialPresenter;
	
	ExperimentTracker analyticsTracker;
	
	/**
	 * True while a load started by onRefreshTick is wanted. onBackPressed clears it before
	 * cancelling, so onCancelled routes onward only when the cancel did not come from the user
	 * backing out.
	 */
	boolean loading;

	/**
	 * Handle to the latest serial load task, kept so onBackPressed can cancel it while it is
	 * pending or running.
	 */
	private AsyncTask<?, ?, ?> loadTask;
	private boolean deepLinkLaunch;

	/**
	 * Continuations chosen by the load task: a single Callable that either routes onward or
	 * reports a failed startup. It is null until onResult has run.
	 */
	private List<Callable<Void>> preloadTasks;

	/**
	 * Created lazily by createBrandInitializer and reused on later calls.
	 */
	private DefaultFeatureFlag brandInitializer;

	@Override
	public synchronized void onResult(List<Callable<Void>> data) {
		preloadTasks = data;
		// The currency update and setup tasks run in parallel with each other and with
		// initialPresenter.start, so none of them can rely on another having finished.
		TaskExecutor.executeParallel(new CurrencyUpdateTask(), new Void[0]);
		TaskExecutor.executeParallel(createSetupTask(), new Void[0]);
		initialPresenter.start();
	}

	@Override
	public void onAborted() {
		// An aborted load closes the activity instead of retrying.
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Example: with the brand flag enabled, only route() runs here, with no tracking, session,
		// deep-link or load steps.
		if(createBrandInitializer().isEnabled()) {
			startupPresenter.route();
		} else {
			analyticsTracker.trackAppOpen();
			getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			onSearchParamsUpdated();

			LastViewedHotelsSession.startSession(this);
			startupPresenter.updateNotificationSettings();

			// Taken from the launch intent's data. shouldSkipSetup later reads it on the load
			// task's thread, so a deep-link launch can continue past a failed sign-in.
			deepLinkLaunch = ValueChecks.isNotNull(getIntent().getData());
			startupPresenter.getDeeplinkRouter().setUrl(null);
			appInitializer.initialize(this);
			// The serial load task is queued only after appInitializer.initialize has returned.
			onRefreshTick();

			ApptimizeUserAttributes.setApptimizeUserAttributes();
		}
	}
	
	@Override
    protected void injectDependencies() {
        super.injectDependencies();
        InitialComponent.InitialComponentFactory.create().inject(this);
    }

	@Override
	protected int getContentLayoutId() {
		// Besides returning the layout id, this locks tablet UIs to sensor landscape as a side
		// effect.
		if (DeviceUtils.isTabletUi(this)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		return R.layout.ini_p_initial;
	}

	@Override
	protected boolean shouldShowLowBandwidthPopup() {
		// The low-bandwidth popup is suppressed on this startup screen.
		return false;
	}
	
	@Override
	public void onBackPressed() {
		// Cancels only a pending or running task. loading is cleared first so that onCancelled
		// does not route onward after the user has backed out.
		if (loadTask != null && (loadTask.getStatus() == AsyncTask.Status.PENDING || loadTask.getStatus() == AsyncTask.Status.RUNNING)) {
			loading = false;
			loadTask.cancel(true);
		}
		super.onBackPressed();
	}
	
	@Override
	public void refresh() {
		// A refresh skips the load steps and routes directly.
		startupPresenter.route();
	}
	
	private DefaultFeatureFlag createBrandInitializer() {
		// The flag class comes from the application's brand and is created by reflection. If
		// creation throws, the error is logged, the field stays null, and the next call tries
		// again.
		if(brandInitializer == null) {
			try {
				brandInitializer = (DefaultFeatureFlag) ((HotelsAndroidApplication) getApplicationContext()).getBrand()
						.getFlagClass().newInstance();
			} catch (InstantiationException e) {
				Logger.error(TAG, "Error while instantiating brand specific initializator" + e);
			} catch (IllegalAccessException e) {
				Logger.error(TAG, "Error while instantiating brand specific initializator" + e);
			}
		}
		return brandInitializer;
	}

	private void onSearchParamsUpdated() {
		TypefacedTextView view = (TypefacedTextView) findViewById(R.id.tagline);
		POS pos = PosManager.getInstance().getPendingPos();
		// Custom POS values keep the layout's typeface. Otherwise sans-serif is applied, with
		// style argument 1 for a restricted POS and 0 for any other.
		if (!PosFilter.isCustomHcomPos(pos)) {
			view.setTypefaceByName("sans-serif", PosFilter.isRestrictedPos(pos) ? 1 : 0);
		}
	}
	
	private synchronized void onRefreshTick() {
		// loading is set before the task is queued, so a cancel arriving at any point afterwards
		// sees it as true.
		loading = true;
		loadTask = TaskExecutor.executeSerial(createLoadCallback(), new Void[0]);
	}

	final void onRefreshStopped() {
		// This is called from runInBackground, so it and openSignInPage run on the load task's
		// thread, not the UI thread.
		AppPreferences.getInstance().remove(AppPreferences.PreferenceKey.ADX_REFERRAL_ID_WAS_UPDATED, this);
		openSignInPage();
	}

	private void openSignInPage() {
		initialPresenter.resumeTracking();
		recreateActivity();
	}

	private void recreateActivity() {
		// Brand referral tracking runs on its own parallel task. Play Services availability is
		// checked up front and passed to the tracker.
		TaskExecutor.executeParallel(new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				new ReferralTracker(InitialActivity.this, ReferralIdType.AD_X, PlayServicesChecker.isPlayServicesAvailable(InitialActivity.this)).trackBrand();
				return null;
			}
        }, new Void[0]);
    }

	private CancellableObservableTask<Void, List<Callable<Void>>> createLoadCallback() {
		return new CancellableObservableTask<Void, List<Callable<Void>>>(this, this) {

			@Override
			protected List<Callable<Void>> runInBackground(Void param) throws CommandException {
				List<Callable<Void>> actions = new ArrayList<Callable<Void>>();

				// The default continuation routes onward. It is replaced only when sign-in
				// returned a non-null, unsuccessful result and setup is not skipped. Example: a
				// failed sign-in on a deep-link launch still routes onward, while the same failure
				// on a normal launch shows the failure dialog. A null result also keeps
				// routeToHome.
				Callable<Void> signInContinuation = this::routeToHome;

				UserLoginInitializer userIntializer = new UserLoginInitializer();
				SignInResult result = userIntializer.autoSignIn(getActivity());
				if (result != null && !result.isSuccessful() && !shouldSkipSetup()) {
					signInContinuation = this::failStartup;
				}

				actions.add(signInContinuation);

				// The configuration is fetched and applied inside the task, before the
				// continuation list is returned.
				MvtConfiguration.getInstance().update(MVTConfService.getInstance().fetchConfiguration());
				onRefreshStopped();
				
				return actions;
			}

			// Returns null only to satisfy Callable<Void>.
			final Void routeToHome() throws Exception {
				startupPresenter.route();
				return null;
			}

			final Void failStartup() throws Exception {
				onStartupFailed();
				return null;
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
				if (loading) {
					startupPresenter.route();
				}
			}
		};
	}

	private AsyncTask<Void, Void, Void> createSetupTask() {
		return new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				// Session initialization, the AdX session start and the app-open event run in this
				// order, off the UI thread.
				appInitializer.initializeSession(InitialActivity.this);

				AdxSessionStarter sessionStarter = new AdxSessionStarter(InitialActivity.this);
				sessionStarter.start();

				ExactTargetEventWrapper exactTargetEventWrapper = new ExactTargetEventWrapper(InitialActivity.this);
				ExactTargetEventSetFactory exactTargetEventSetFactory = new ExactTargetEventSetFactory(InitialActivity.this);
				// The app-open event is wrapped for the signed-in user before it is sent.
				exactTargetEventWrapper.wrapForSignedInUser(exactTargetEventSetFactory.createEventSet().getAppOpenEvent()).sendEvent();

				return null;
			}
		};
	}

	final boolean shouldSkipSetup() {
		// True for a deep-link launch or when the startup target is the search form; either case
		// keeps a failed sign-in from switching to failStartup.
		return deepLinkLaunch || startupPresenter.isSearchFormTarget();
	}

	final void onStartupFailed() {
		// Reached from the load task's thread, so the dialog work is posted to the UI thread.
		runOnUiThread(this::showDialogAndRetry);
	}

	final void showDialogAndRetry() {
		// The session is cleared before the dialog, created with flag false, is shown.
		SessionCleaner.clearSession(this);
		new DialogFactory().createDialogWithFlag(this, false);
	}

	public boolean isDeepLinkLaunch() {
		return deepLinkLaunch;
	}

	/**
	 * Lets callers replace the value taken from the launch intent, which changes what
	 * shouldSkipSetup returns.
	 */
	public void setDeepLinkLaunch(boolean deepLinkLaunch) {
		this.deepLinkLaunch = deepLinkLaunch;
	}

	public StartupNavigator getStartupPresenter() {
		return startupPresenter;
	}

	/**
	 * Null until onResult has run.
	 */
	public List<Callable<Void>> getPreloadTasks() {
		return preloadTasks;
	}
}
