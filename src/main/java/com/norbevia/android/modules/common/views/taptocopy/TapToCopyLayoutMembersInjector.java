/*
 * Dagger members injector that fills TapToCopyLayout's tracker field from a provider. The null
 * check on the provider is an assert, so it runs only when assertions are enabled. A null instance
 * always raises NullPointerException. Each injection asks the provider again, so its scoping
 * decides whether trackers are shared.
 */
package com.norbevia.android.modules.common.views.taptocopy;

import dagger.MembersInjector;

import com.norbevia.android.analytics.HomepageTracker;
import javax.inject.Provider;

public final class TapToCopyLayoutMembersInjector implements MembersInjector<TapToCopyLayout> {
    private final Provider<HomepageTracker> copyTrackerProvider;

    public TapToCopyLayoutMembersInjector(Provider<HomepageTracker> copyTrackerProvider) {
        assert copyTrackerProvider != null;
        this.copyTrackerProvider = copyTrackerProvider;
    }

    public static MembersInjector<TapToCopyLayout> create(Provider<HomepageTracker> copyTrackerProvider) {
        return new TapToCopyLayoutMembersInjector(copyTrackerProvider);
    }

    @Override
    public void injectMembers(TapToCopyLayout instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.copyTracker = copyTrackerProvider.get();
    }
}
