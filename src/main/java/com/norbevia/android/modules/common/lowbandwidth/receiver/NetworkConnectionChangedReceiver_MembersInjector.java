/*
 * Fills the receiver's two package-private fields from Dagger providers. A fresh get() is made on
 * each provider for every injectMembers call. The receiver injects on every broadcast, so whether
 * it sees the same manager each time depends on how the providers are scoped.
 */
package com.norbevia.android.modules.common.lowbandwidth.receiver;

import dagger.MembersInjector;

import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import javax.inject.Provider;

public final class NetworkConnectionChangedReceiver_MembersInjector implements MembersInjector<NetworkConnectionChangedReceiver> {

    /**
     * Static factory equivalent to the constructor.
     */
    public static MembersInjector<NetworkConnectionChangedReceiver> create(Provider<LowBandwidthManager> lowBandwidthModeProvider, Provider<ExperimentTracker> lowBandwidthNotifierProvider) {
        return new NetworkConnectionChangedReceiver_MembersInjector(lowBandwidthModeProvider, lowBandwidthNotifierProvider);
    }

    private final Provider<LowBandwidthManager> lowBandwidthModeProvider;

    private final Provider<ExperimentTracker> lowBandwidthNotifierProvider;

    public NetworkConnectionChangedReceiver_MembersInjector(Provider<LowBandwidthManager> lowBandwidthModeProvider, Provider<ExperimentTracker> lowBandwidthNotifierProvider) {
        // These checks run only when Java assertions are enabled; otherwise a null provider
        // surfaces as a NullPointerException at get().
        assert (null != lowBandwidthModeProvider);
        this.lowBandwidthModeProvider = lowBandwidthModeProvider;
        assert (null != lowBandwidthNotifierProvider);
        this.lowBandwidthNotifierProvider = lowBandwidthNotifierProvider;
    }

    @Override
    public void injectMembers(NetworkConnectionChangedReceiver instance) {
        // A null target fails up front with an explicit message instead of at the first field
        // assignment.
        if(null == instance) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.lowBandwidthMode = lowBandwidthModeProvider.get();
        instance.lowBandwidthNotifier = lowBandwidthNotifierProvider.get();
    }
}
