/*
 * Sits between Dagger and SignInModule. Its only state is the module and one tracker provider, and
 * each get() yields a new handler or throws.
 */
package com.norbevia.android.di.signin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.norbevia.android.modules.authentication.model.signin.presenter.handler.SignInResultHandler;
import com.norbevia.android.analytics.SignInTracker;

/**
 * Creates a SignInResultHandler on each get() call from the module's fragment and a tracker fetched
 * from requestProvider.
 */
public final class SignInResultHandlerFactory implements Factory<SignInResultHandler> {
	private final SignInModule module;

	private final javax.inject.Provider<SignInTracker> requestProvider;

	/**
	 * Asserts are active only with Java assertions enabled; otherwise a null module or provider
	 * fails on the first get().
	 */
	public SignInResultHandlerFactory(SignInModule module, javax.inject.Provider<SignInTracker> requestProvider) {
		assert module != null;
		this.module = module;
		assert requestProvider != null;
		this.requestProvider = requestProvider;
	}

	@Override
	public SignInResultHandler get() {
		// A null handler from the module raises a NullPointerException with this message.
		return Preconditions.checkNotNull(module.createResultHandler(requestProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<SignInResultHandler> create(SignInModule module, javax.inject.Provider<SignInTracker> requestProvider) {
		return new SignInResultHandlerFactory(module, requestProvider);
	}
}
