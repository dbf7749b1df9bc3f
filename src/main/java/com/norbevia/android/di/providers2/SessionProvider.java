package com.norbevia.android.di.providers2;

import c.a.c_2;
import c.a.g_2;
import d.a.a_2;

import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.MapPresenter;

/**
 * Supplies a new MapPresenter per call, built by the module with a Tracker from
 * sessionSourceProvider.
 */
public final class SessionProvider implements c_2 {
    private final SessionModule module;
    private final a_2<Tracker> sessionSourceProvider;

    public SessionProvider(SessionModule module, a_2<Tracker> sessionSourceProvider) {
        // Checked only when assertions are enabled.
        assert module != null;
        this.module = module;
        assert sessionSourceProvider != null;
        this.sessionSourceProvider = sessionSourceProvider;
    }

    @Override
    public Object b() {
        // The untyped b() returns the same result as get().
        return get();
    }

    public MapPresenter get() {
        return g_2.a(
                module.createSession(sessionSourceProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static c_2<MapPresenter> create(SessionModule module, a_2<Tracker> sessionSourceProvider) {
        return new SessionProvider(module, sessionSourceProvider);
    }
}
