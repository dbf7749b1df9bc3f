/*
 * Serves CancellationPolicyModule as a factory: each get() asks the activity provider for an
 * activity, passes it to the module's create method and returns the builder that comes back.
 */
package com.norbevia.android.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.trips.details.subpage.cancellationpolicy.text.CancellationPolicyTextBuilder;

public final class CancellationPolicyProvider implements Factory {
    private final CancellationPolicyModule module;
    private final Provider<HcomBaseActivity> activityProvider;

    public CancellationPolicyProvider(CancellationPolicyModule module, Provider<HcomBaseActivity> activityProvider) {
        // These assert checks run only when Java assertions are enabled.
        assert module != null;
        this.module = module;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    public CancellationPolicyTextBuilder get() {
        // If create returns null, checkNotNull throws a NullPointerException with this message, so
        // get never returns null.
        return Preconditions.checkNotNull(
                module.create(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Factory returning the provider through the untyped Factory interface.
     */
    public static Factory<CancellationPolicyTextBuilder> create(
            CancellationPolicyModule module, Provider<HcomBaseActivity> activityProvider) {
        return new CancellationPolicyProvider(module, activityProvider);
    }
}
