/*
 * Wires a CompletedReservationsModuleFragment to its dependencies. The Builder collects two
 * modules and an AppComponent. build() passes the Builder to the private constructor, and
 * initialize() turns those inputs into five providers that feed one MembersInjector, which
 * inject() then applies to a fragment. The three Integer providers come from module factories. The
 * HomepageTracker and LowBandwidthManager providers call the AppComponent on every get(), so a
 * null from it shows up at injection time, not at build time.
 */
package com.norbevia.android.di.component;

import com.norbevia.android.di.homepage.CloseReservationsLayoutProvider;
import com.norbevia.android.di.homepage.CloseReservationsModule;
import com.norbevia.android.di.homepage.CompletedReservationsHeaderFactory;
import com.norbevia.android.di.homepage.CompletedReservationsModule;
import com.norbevia.android.di.homepage.CompletedReservationsStatusFactory;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.homepage.modules.reservations.completed.presenter.CompletedReservationsModuleFragment;
import com.norbevia.android.modules.homepage.modules.reservations.completed.presenter.CompletedReservationsModuleFragment_MembersInjector;
import com.norbevia.android.analytics.HomepageTracker;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerCompletedReservationsComponent implements CompletedReservationsComponent {
    private Provider<Integer> limitProvider;

    private Provider<Integer> offsetProvider;

    private Provider<Integer> sizeProvider;

    private Provider<HomepageTracker> repositoryProvider;

    private Provider<LowBandwidthManager> serviceProvider;

    private MembersInjector<CompletedReservationsModuleFragment> presenterProvider;

    private DaggerCompletedReservationsComponent(Builder builder) {
        // The assertion only runs when the JVM has assertions enabled; build() always passes its
        // own Builder here.
        assert builder != null;
        initialize(builder);
    }

    public static Builder create() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // limitProvider is built from closeReservationsModule, while offsetProvider and
        // sizeProvider share the same completedReservationsModule instance. Whatever the names
        // suggest, only their position in the MembersInjector create call decides which fragment
        // field each one fills.
        this.limitProvider =
                CloseReservationsLayoutProvider.create(builder.closeReservationsModule);

        this.offsetProvider =
                CompletedReservationsStatusFactory.create(builder.completedReservationsModule);

        this.sizeProvider =
                CompletedReservationsHeaderFactory.create(builder.completedReservationsModule);

        // The AppComponent is copied from the Builder once, when this anonymous Factory is built,
        // and kept in a final field. Each get() then calls settings() again with no caching, and
        // Preconditions.checkNotNull throws NullPointerException with this message if it returns
        // null.
        this.repositoryProvider =
                new Factory<HomepageTracker>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public HomepageTracker get() {
                        return Preconditions.checkNotNull(
                                appComponent.settings(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Same pattern as above, backed by tracker(), whose value this component handles as a
        // LowBandwidthManager.
        this.serviceProvider =
                new Factory<LowBandwidthManager>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public LowBandwidthManager get() {
                        return Preconditions.checkNotNull(
                                appComponent.tracker(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Arguments are positional. The three Integer providers share a type, so swapping two of
        // them still compiles but would give the fragment the wrong values. Every provider must be
        // assigned before this call, or null would be passed in its place.
        this.presenterProvider =
                CompletedReservationsModuleFragment_MembersInjector.create(
                        limitProvider, offsetProvider, sizeProvider, repositoryProvider, serviceProvider);
    }

    @Override
    public void inject(CompletedReservationsModuleFragment presenter) {
        // Reads a value from each provider at the moment of injection, so every call asks the
        // AppComponent again for settings() and tracker().
        presenterProvider.injectMembers(presenter);
    }

    public static final class Builder {
        private CloseReservationsModule closeReservationsModule;

        private CompletedReservationsModule completedReservationsModule;

        private AppComponent appComponent;

        private Builder() {}

        /**
         * Neither module has a setter in this Builder, so both always fall back to no-arg
         * instances. Only the AppComponent is required.
         */
        public CompletedReservationsComponent build() {
            if (closeReservationsModule == null) {
                this.closeReservationsModule = new CloseReservationsModule();
            }
            if (completedReservationsModule == null) {
                this.completedReservationsModule = new CompletedReservationsModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerCompletedReservationsComponent(this);
        }

        /**
         * A null argument throws NullPointerException at once, so the IllegalStateException in
         * build() only fires when this method was never called.
         */
        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
