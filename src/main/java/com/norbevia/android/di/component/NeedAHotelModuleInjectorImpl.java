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

/**
 * Wires the layout id, homepage tracker and a stored flag into a NeedAHotelModuleFragment, all
 * sourced from one AppComponent and the builder's defaults.
 */
public final class NeedAHotelModuleInjectorImpl implements NeedAHotelModuleInjector {
    private d.a.a_2<Integer> integerProvider;

    private d.a.a_2<HomepageTracker> settingsProvider;

    private d.a.a_2<Context> contextProvider;

    private d.a.a_2<UserSessionManager> storageProvider;

    private d.a.a_2<Boolean> booleanProvider;

    private c.b_2<NeedAHotelModuleFragment> needAHotelModuleFragmentMembersInjector;

    private NeedAHotelModuleInjectorImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each create call receives provider fields as values, so the order matters. contextProvider
     * and storageProvider must be set before booleanProvider, and every input before the members
     * injector. Otherwise null is passed in and stays there.
     */
    private void initialize(final Builder builder) {

        this.integerProvider = NeedAHotelLayoutFactory.create(builder.needAHotelLayoutProvider);

        // The component is captured when this provider is made, but settings() is called again on
        // every b(), not once here.
        this.settingsProvider = new c.a.c_2<HomepageTracker>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public HomepageTracker b() {
                return c.a.g_2.a(appComponent.settings(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        this.contextProvider = new c.a.c_2<Context>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public Context b() {
                return c.a.g_2.a(appComponent.context(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.storageProvider = new c.a.c_2<UserSessionManager>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public UserSessionManager b() {
                return c.a.g_2.a(appComponent.storageManager(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // Reads its flag through the context and storage providers above. Both are backed by the
        // AppComponent, so they are fetched lazily.
        this.booleanProvider = StorageFlagAFactory.create(
                builder.storageHelper,
                contextProvider,
                storageProvider);

        this.needAHotelModuleFragmentMembersInjector = NeedAHotelModuleFragmentInjector.create(
                integerProvider, settingsProvider, booleanProvider);
    }

    @Override
    public void inject(NeedAHotelModuleFragment needAHotelModuleFragment) {
        needAHotelModuleFragmentMembersInjector.a(needAHotelModuleFragment);
    }

    public static final class Builder {
        private NeedAHotelLayoutProvider needAHotelLayoutProvider;

        private StorageHelper storageHelper;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Only appComponent can be set from outside. The layout provider and storage helper are
         * always fresh default instances. A missing appComponent throws IllegalStateException.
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
            this.appComponent = c.a.g_2.a(appComponent);
            return this;
        }
    }
}
