/*
 * Injects a NeedAHotel fragment with a layout value, the home page tracker and a Boolean flag.
 * initialize wires the providers once per injector. The layout integer comes from a provider
 * object made in build, and the tracker, context and storage come through the home page component.
 * The flag is computed by the storage flag factory from the context and storage providers. None of
 * these providers is wrapped in DoubleCheck here.
 */
package com.norbevia.android.di.component;

import android.content.Context;

import com.norbevia.android.analytics.HomepageTracker;
import com.norbevia.android.di.providers.StorageFlagAFactory;
import com.norbevia.android.di.providers.StorageHelper;
import com.norbevia.android.di.homepage.NeedAHotelLayoutFactory;
import com.norbevia.android.di.homepage.NeedAHotelLayoutProvider;
import com.norbevia.android.modules.homepage.modules.needahotel.presenter.NeedAHotelModuleFragment;
import com.norbevia.android.modules.homepage.modules.needahotel.presenter.NeedAHotelModuleFragmentInjector;
import com.norbevia.android.storage.UserSessionManager;

public final class NeedAHotelModuleInjectorImpl implements NeedAHotelModuleInjector {
    private javax.inject.Provider<Integer> integerProvider;

    private javax.inject.Provider<HomepageTracker> settingsProvider;

    private javax.inject.Provider<Context> contextProvider;

    private javax.inject.Provider<UserSessionManager> storageProvider;

    private javax.inject.Provider<Boolean> booleanProvider;

    private dagger.MembersInjector<NeedAHotelModuleFragment> needAHotelModuleFragmentMembersInjector;

    /**
     * Private so that instances come only from Builder.build, which has already checked the
     * component; the assert runs only when assertions are enabled.
     */
    private NeedAHotelModuleInjectorImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // Only build assigns this builder field, so it is always the fresh default made there.
        this.integerProvider = NeedAHotelLayoutFactory.create(builder.needAHotelLayoutProvider);

        // The component is captured when this provider is made, but settings() is called again on
        // every get(), not once here.
        this.settingsProvider = new dagger.internal.Factory<HomepageTracker>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public HomepageTracker get() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.settings(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // Throws NullPointerException with the given message whenever context() returns null; only
        // StorageFlagAFactory receives this provider.
        this.contextProvider = new dagger.internal.Factory<Context>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public Context get() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.context(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.storageProvider = new dagger.internal.Factory<UserSessionManager>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public UserSessionManager get() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.storageManager(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // Must come after contextProvider and storageProvider are assigned, because initialize
        // reads the fields in order and moving this up would pass null providers.
        this.booleanProvider = StorageFlagAFactory.create(
                builder.storageHelper,
                contextProvider,
                storageProvider);

        // The arguments are positional and must match the members injector's create parameters:
        // layout value, tracker, then flag.
        this.needAHotelModuleFragmentMembersInjector = NeedAHotelModuleFragmentInjector.create(
                integerProvider, settingsProvider, booleanProvider);
    }

    @Override
    public void inject(NeedAHotelModuleFragment needAHotelModuleFragment) {
        // Each call fills the fragment's injectable members from the providers built in
        // initialize, and the same injector can be reused for more fragments.
        needAHotelModuleFragmentMembersInjector.injectMembers(needAHotelModuleFragment);
    }

    public static final class Builder {
        private NeedAHotelLayoutProvider needAHotelLayoutProvider;

        private StorageHelper storageHelper;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * The two helper objects default to new instances, but the component is required, and
         * leaving it unset throws IllegalStateException naming AppComponent.
         */
        public NeedAHotelModuleInjector build() {
            if (needAHotelLayoutProvider == null) {
                this.needAHotelLayoutProvider = new NeedAHotelLayoutProvider();
            }
            if (storageHelper == null) {
                this.storageHelper = new StorageHelper();
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new NeedAHotelModuleInjectorImpl(this);
        }

        public Builder appComponent(AppComponent appComponent) {
            // Rejects null at once with NullPointerException, so a collected component fails here
            // rather than later inside a provider.
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
