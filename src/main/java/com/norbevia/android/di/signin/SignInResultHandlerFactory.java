package com.norbevia.android.di.signin;

import c.a.c_2;
import c.a.g_2;

import com.norbevia.android.modules.authentication.model.signin.presenter.handler.SignInResultHandler;
import com.norbevia.android.analytics.SignInTracker;

/**
 * Creates a SignInResultHandler on each b() call from the module's fragment and a tracker fetched
 * from requestProvider.
 */
public final class SignInResultHandlerFactory implements c_2<SignInResultHandler> {
	private final SignInModule module;

	private final d.a.a_2<SignInTracker> requestProvider;

	public SignInResultHandlerFactory(SignInModule module, d.a.a_2<SignInTracker> requestProvider) {
		// These asserts are enforced only when Java assertions are enabled.
		assert module != null;
		this.module = module;
		assert requestProvider != null;
		this.requestProvider = requestProvider;
	}

	@Override
	public SignInResultHandler b() {
		return g_2.a(module.createResultHandler(requestProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static c_2<SignInResultHandler> create(SignInModule module, d.a.a_2<SignInTracker> requestProvider) {
		return new SignInResultHandlerFactory(module, requestProvider);
	}
}
