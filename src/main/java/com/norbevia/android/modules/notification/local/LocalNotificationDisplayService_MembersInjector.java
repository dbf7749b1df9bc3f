/*
 * Implements Dagger's MembersInjector for the display service. Each injectMembers call asks the
 * provider for a PushNotificationTracker and assigns it to the service's package-private field, so
 * whether the instance is shared depends only on the provider.
 */
package com.norbevia.android.modules.notification.local;

import com.norbevia.android.analytics.PushNotificationTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocalNotificationDisplayService_MembersInjector implements MembersInjector<LocalNotificationDisplayService> {

    private final Provider<PushNotificationTracker> provider;

    public LocalNotificationDisplayService_MembersInjector(Provider<PushNotificationTracker> provider) {
        // Java assertions run only when enabled, so otherwise a null provider is accepted here and
        // fails later at get().
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<LocalNotificationDisplayService> create(Provider<PushNotificationTracker> provider) {
        return new LocalNotificationDisplayService_MembersInjector(provider);
    }

    @Override
    public void injectMembers(LocalNotificationDisplayService instance) {
        // Fails fast rather than letting the field assignment throw a bare NullPointerException.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.notificationStore = provider.get();
    }

}
