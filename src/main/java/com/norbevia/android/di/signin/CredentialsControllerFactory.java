package com.norbevia.android.di.signin;

import c.a.c_2;
import c.a.g_2;

import com.norbevia.android.modules.authentication.model.signin.SignInRequestManager;
import com.norbevia.android.modules.authentication.smartlock.credentials.CredentialsClient;
import com.norbevia.android.modules.authentication.smartlock.credentials.SmartLockPresenter;
import com.norbevia.android.modules.authentication.smartlock.hint.SmartLockHintPicker;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;

/**
 * Assembles a SmartLockPresenter from four provided parts plus the module's credential sink. That
 * sink is null unless the module was built from a SignInFragment.
 */
public final class CredentialsControllerFactory implements c_2<SmartLockPresenter> {
	private final SmartLockModule module;

	private final d.a.a_2<HcomBaseActivity> activityProvider;

	private final d.a.a_2<CredentialsClient> credentialsHelperProvider;

	private final d.a.a_2<SmartLockHintPicker> smartLockHelperProvider;

	private final d.a.a_2<SignInRequestManager> signInRequestManagerProvider;

	public CredentialsControllerFactory(SmartLockModule module, d.a.a_2<HcomBaseActivity> activityProvider, d.a.a_2<CredentialsClient> credentialsHelperProvider, d.a.a_2<SmartLockHintPicker> smartLockHelperProvider, d.a.a_2<SignInRequestManager> signInRequestManagerProvider) {
		// These asserts run only with Java assertions enabled. Without them null providers are
		// stored and fail later in b().
		assert module != null;
		this.module = module;
		assert activityProvider != null;
		this.activityProvider = activityProvider;
		assert credentialsHelperProvider != null;
		this.credentialsHelperProvider = credentialsHelperProvider;
		assert smartLockHelperProvider != null;
		this.smartLockHelperProvider = smartLockHelperProvider;
		assert signInRequestManagerProvider != null;
		this.signInRequestManagerProvider = signInRequestManagerProvider;
	}

	@Override
	public SmartLockPresenter b() {
		// The dependencies are fetched in argument order: activity, credentials client, hint
		// picker, request manager. All four are fetched again on every b() call.
		return g_2.a(module.createCredentialsController(activityProvider.b(), credentialsHelperProvider.b(), smartLockHelperProvider.b(), signInRequestManagerProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static c_2<SmartLockPresenter> create(SmartLockModule module, d.a.a_2<HcomBaseActivity> activityProvider, d.a.a_2<CredentialsClient> credentialsHelperProvider, d.a.a_2<SmartLockHintPicker> smartLockHelperProvider, d.a.a_2<SignInRequestManager> signInRequestManagerProvider) {
		return new CredentialsControllerFactory(module, activityProvider, credentialsHelperProvider, smartLockHelperProvider, signInRequestManagerProvider);
	}
}
