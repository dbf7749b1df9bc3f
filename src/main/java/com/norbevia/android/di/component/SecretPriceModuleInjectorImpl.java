/*
 * Injects a secret-price fragment with two values: a layout value from a SecretPriceModule and the
 * home page tracker read from the component. Both providers are created once per injector in
 * initialize and reused across inject calls.
 */
package com.norbevia.android.di.component;

import com.norbevia.android.analytics.HomepageTracker;
import com.norbevia.android.di.homepage.SecretPriceLayoutFactory;
import com.norbevia.android.di.homepage.SecretPriceModule;
import com.norbevia.android.modules.homepage.modules.secretprice.presenter.SecretPriceModuleFragment;
import com.norbevia.android.modules.homepage.modules.secretprice.presenter.SecretPriceModuleFragment_MembersInjector;

public final class SecretPriceModuleInjectorImpl implements SecretPriceModuleInjector {
    private javax.inject.Provider<Integer> integerProvider;

    private javax.inject.Provider<HomepageTracker> settingsProvider;

    private dagger.MembersInjector<SecretPriceModuleFragment> secretPriceModuleFragmentMembersInjector;

    private SecretPriceModuleInjectorImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // Only build assigns secretPriceModule, so this is always the default new
        // SecretPriceModule.
        this.integerProvider = SecretPriceLayoutFactory.create(builder.secretPriceModule);

        // Not memoized: settings() is called on the captured component each time the members
        // injector asks, and null throws NullPointerException.
        this.settingsProvider = new dagger.internal.Factory<HomepageTracker>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public HomepageTracker get() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.settings(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // The providers are passed by position, layout first and tracker second.
        this.secretPriceModuleFragmentMembersInjector = SecretPriceModuleFragment_MembersInjector.create(
                integerProvider,
                settingsProvider);
    }

    @Override
    public void inject(SecretPriceModuleFragment secretPriceModuleFragment) {
        // The same injector can fill any number of fragments, and the tracker is fetched from the
        // component again for each one.
        secretPriceModuleFragmentMembersInjector.injectMembers(secretPriceModuleFragment);
    }

    public static final class Builder {
        private SecretPriceModule secretPriceModule;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Creates the module if it is absent, then requires the component, throwing
         * IllegalStateException if appComponent was never called.
         */
        public SecretPriceModuleInjector build() {
            if (secretPriceModule == null) {
                this.secretPriceModule = new SecretPriceModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new SecretPriceModuleInjectorImpl(this);
        }

        public Builder appComponent(AppComponent appComponent) {
            // Refuses null with NullPointerException.
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
