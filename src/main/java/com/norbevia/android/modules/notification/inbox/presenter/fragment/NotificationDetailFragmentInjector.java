/*
 * Members injector for the remote-message detail fragment with two providers. injectMembers
 * fetches the tracker at once. The router provider is wrapped in DoubleCheck.lazy, so it is called
 * at most once, on the first get().
 */
package com.norbevia.android.modules.notification.inbox.presenter.fragment;

import com.norbevia.android.analytics.NotificationTracker;
import com.norbevia.android.modules.initial.presenter.deeplink.DeeplinkRouter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class NotificationDetailFragmentInjector implements MembersInjector<NotificationDetailFragment> {
    private final Provider<NotificationTracker> presenterProvider;

    private final Provider<DeeplinkRouter> deeplinkRouterProvider;

    public NotificationDetailFragmentInjector(Provider<NotificationTracker> presenterProvider,
            Provider<DeeplinkRouter> deeplinkRouterProvider) {
        // Each assert runs only with assertions enabled; a null provider would otherwise fail
        // later, during injection or the first lazy get.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert deeplinkRouterProvider != null;
        this.deeplinkRouterProvider = deeplinkRouterProvider;
    }

    public static MembersInjector<NotificationDetailFragment> create(
            Provider<NotificationTracker> presenterProvider,
            Provider<DeeplinkRouter> deeplinkRouterProvider) {
        return new NotificationDetailFragmentInjector(presenterProvider, deeplinkRouterProvider);
    }

    @Override
    public void injectMembers(NotificationDetailFragment instance) {
        // A null target raises a NullPointerException with a message rather than being skipped.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = this.presenterProvider.get();
            // No router is created here; the lazy wrapper defers creation to the fragment's first
            // deeplink tap.
            instance.urlHandlerProvider = dagger.internal.DoubleCheck.lazy(deeplinkRouterProvider);
        }
    }
}
