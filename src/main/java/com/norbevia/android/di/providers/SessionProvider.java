/*
 * Feeds a Tracker from sessionSourceProvider into the module's createSession on each get call and
 * hands back the resulting MapPresenter, refusing a null result. The module and provider are fixed
 * at construction, and the static create builds an instance from them.
 */
package com.norbevia.android.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.MapPresenter;

/**
 * Supplies a new MapPresenter per call, built by the module with a Tracker from
 * sessionSourceProvider.
 */
public final class SessionProvider implements Factory {
    private final TripsAnalyticsModule module;
    private final Provider<Tracker> sessionSourceProvider;

    public SessionProvider(TripsAnalyticsModule module, Provider<Tracker> sessionSourceProvider) {
        // Checked only when assertions are enabled.
        assert module != null;
        this.module = module;
        assert sessionSourceProvider != null;
        this.sessionSourceProvider = sessionSourceProvider;
    }

    /**
     * Preconditions.checkNotNull throws a NullPointerException carrying the given message when
     * createSession returns null.
     */
    public MapPresenter get() {
        return Preconditions.checkNotNull(
                module.createSession(sessionSourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Same as calling the constructor; no instance is cached between calls.
     */
    public static Factory<MapPresenter> create(TripsAnalyticsModule module, Provider<Tracker> sessionSourceProvider) {
        return new SessionProvider(module, sessionSourceProvider);
    }
}
