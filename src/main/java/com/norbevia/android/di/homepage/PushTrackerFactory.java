/*
 * Wraps HomePageModule.provideInboxPresenter as a Factory. Each get() delegates to the module and
 * rejects a null result with NullPointerException.
 */
package com.norbevia.android.di.homepage;

import com.norbevia.android.modules.notification.inbox.badge.PushTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a new PushTracker on every get(). It needs no dependencies besides the module.
 */
public final class PushTrackerFactory implements Factory<PushTracker> {
    private final HomePageModule module;

    /**
     * The assert guards only when assertions are on; otherwise a null module surfaces at get().
     */
    public PushTrackerFactory(HomePageModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public PushTracker get() {
        return Preconditions.checkNotNull(module.provideInboxPresenter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PushTracker> create(HomePageModule module) {
        return new PushTrackerFactory(module);
    }
}
