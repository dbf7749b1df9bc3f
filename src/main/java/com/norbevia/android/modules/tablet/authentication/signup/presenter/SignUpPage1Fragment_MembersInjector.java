/*
 * Sets the tracker field of SignUpPage1Fragment from a Provider, taking a value from the provider
 * on each injectMembers call.
 */
package com.norbevia.android.modules.tablet.authentication.signup.presenter;

import com.norbevia.android.analytics.CreateAccountTracker;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * A {@link MembersInjector} implementation for {@link SignUpPage1Fragment} instances.
 * <p>
 */
public final class SignUpPage1Fragment_MembersInjector implements MembersInjector<SignUpPage1Fragment> {
    /**
     * Source of the CreateAccountTracker written into the fragment's tracker field.
     */
    private final Provider<CreateAccountTracker> presenterProvider;

    public SignUpPage1Fragment_MembersInjector(Provider<CreateAccountTracker> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override public void injectMembers(SignUpPage1Fragment instance) {
        // A null fragment fails with a NullPointerException before the provider is consulted.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.tracker = presenterProvider.get();
    }

    public static MembersInjector<SignUpPage1Fragment> create(Provider<CreateAccountTracker> presenterProvider) {
        return new SignUpPage1Fragment_MembersInjector(presenterProvider);
    }
}
