/*
 * Fills the three package-private tracker fields of SettingsDialogFragment from their providers.
 * create is a static factory that takes the same three providers as the constructor. Each
 * injectMembers call asks every provider again, so whether the fragment receives a shared or a new
 * object depends on the provider.
 */
package com.norbevia.android.modules.tablet.settings.presenter;

import dagger.MembersInjector;

import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.analytics.SettingsTracker;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;

import javax.inject.Provider;

public final class SettingsDialogFragmentMembersInjector implements MembersInjector<SettingsDialogFragment> {
    private final Provider<SettingsTracker> navigatorProvider;

    private final Provider<ExperimentTracker> trackerProvider;

    private final Provider<LowBandwidthManager> preferencesProvider;

    public SettingsDialogFragmentMembersInjector(Provider<SettingsTracker> navigatorProvider,
            Provider<ExperimentTracker> trackerProvider,
            Provider<LowBandwidthManager> preferencesProvider) {
        // These asserts run only when assertions are enabled. Otherwise a null provider is stored
        // and only fails when injectMembers calls get on it.
        assert navigatorProvider != null;
        this.navigatorProvider = navigatorProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }

    public static MembersInjector<SettingsDialogFragment> create(Provider<SettingsTracker> navigatorProvider,
            Provider<ExperimentTracker> trackerProvider,
            Provider<LowBandwidthManager> preferencesProvider) {
        return new SettingsDialogFragmentMembersInjector(navigatorProvider, trackerProvider, preferencesProvider);
    }

    @Override
    public void injectMembers(SettingsDialogFragment instance) {
        // A null fragment is rejected with an explicit NullPointerException before any provider is
        // asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Field names follow the fragment's own field names, so navigator receives the
        // SettingsTracker and preferences receives the LowBandwidthManager.
        instance.navigator = navigatorProvider.get();
        instance.tracker = trackerProvider.get();
        instance.preferences = preferencesProvider.get();

    }
}
