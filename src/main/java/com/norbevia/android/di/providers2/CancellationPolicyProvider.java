package com.norbevia.android.di.providers2;

import c.a.c_2;
import c.a.g_2;
import d.a.a_2;

import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.trips.details.subpage.cancellationpolicy.text.CancellationPolicyTextBuilder;

/**
 * Supplies the CancellationPolicyTextBuilder made by the module, taking the activity from
 * activityProvider.
 */
public final class CancellationPolicyProvider implements c_2 {
    private final CancellationPolicyModule module;
    private final a_2<HcomBaseActivity> activityProvider;

    public CancellationPolicyProvider(CancellationPolicyModule module, a_2<HcomBaseActivity> activityProvider) {
        // These asserts only run when assertions are enabled; otherwise null arguments are
        // accepted.
        assert module != null;
        this.module = module;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    @Override
    public Object b() {
        return get();
    }

    public CancellationPolicyTextBuilder get() {
        // Each call builds a new text builder and fetches the activity again.
        return g_2.a(
                module.create(activityProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Factory returning the provider through the untyped c_2 interface.
     */
    public static c_2<CancellationPolicyTextBuilder> create(
            CancellationPolicyModule module, a_2<HcomBaseActivity> activityProvider) {
        return new CancellationPolicyProvider(module, activityProvider);
    }
}
