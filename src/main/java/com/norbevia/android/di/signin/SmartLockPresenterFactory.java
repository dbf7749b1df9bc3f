/*
 * Adapts SmartLockModule.createCredentialsController to Dagger's Factory interface. Four providers
 * supply the activity, CredentialsClient, SmartLockHintPicker and SignInRequestManager, and the
 * module adds its own credential sink when building the presenter. No instance is cached, so
 * whether the presenter shares its collaborators with other objects is decided entirely by the
 * providers.
 */
package com.norbevia.android.di.signin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.norbevia.android.modules.authentication.model.signin.SignInRequestManager;
import com.norbevia.android.modules.authentication.smartlock.credentials.CredentialsClient;
import com.norbevia.android.modules.authentication.smartlock.credentials.SmartLockPresenter;
import com.norbevia.android.modules.authentication.smartlock.hint.SmartLockHintPicker;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;

public final class SmartLockPresenterFactory implements Factory<SmartLockPresenter> {
	/**
	 * Supplies the credential sink the presenter receives; that sink is null unless the module was
	 * built from a SignInFragment.
	 */
	private final SmartLockModule module;

	private final javax.inject.Provider<HcomBaseActivity> activityProvider;

	private final javax.inject.Provider<CredentialsClient> credentialsHelperProvider;

	private final javax.inject.Provider<SmartLockHintPicker> smartLockHelperProvider;

	private final javax.inject.Provider<SignInRequestManager> signInRequestManagerProvider;

	public SmartLockPresenterFactory(SmartLockModule module, javax.inject.Provider<HcomBaseActivity> activityProvider, javax.inject.Provider<CredentialsClient> credentialsHelperProvider, javax.inject.Provider<SmartLockHintPicker> smartLockHelperProvider, javax.inject.Provider<SignInRequestManager> signInRequestManagerProvider) {
		// These asserts run only with Java assertions enabled. Without them null providers are
		// stored and fail later in get().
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

	/**
	 * A null presenter from the module causes checkNotNull to throw a NullPointerException
	 * carrying this message.
	 */
	@Override
	public SmartLockPresenter get() {
		// The dependencies are fetched in argument order: activity, credentials client, hint
		// picker, request manager. All four are fetched again on every get() call.
		return Preconditions.checkNotNull(module.createCredentialsController(activityProvider.get(), credentialsHelperProvider.get(), smartLockHelperProvider.get(), signInRequestManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	/**
	 * Static factory with the same arguments as the constructor, returned as the Factory
	 * interface.
	 */
	public static Factory<SmartLockPresenter> create(SmartLockModule module, javax.inject.Provider<HcomBaseActivity> activityProvider, javax.inject.Provider<CredentialsClient> credentialsHelperProvider, javax.inject.Provider<SmartLockHintPicker> smartLockHelperProvider, javax.inject.Provider<SignInRequestManager> signInRequestManagerProvider) {
		return new SmartLockPresenterFactory(module, activityProvider, credentialsHelperProvider, smartLockHelperProvider, signInRequestManagerProvider);
	}
}
