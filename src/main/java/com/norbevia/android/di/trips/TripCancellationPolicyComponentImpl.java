/*
 * Wires the members injector for TripCancellationPolicyFragment from a TripDetailsComponent
 * parent. initialize turns the parent's getDataProvider and getActivityProvider getters into
 * uncached providers. It builds a cached CancellationPolicyTextBuilder from a default
 * CancellationPolicyModule and the activity provider, then passes the MapPresenter and text
 * builder providers to CancellationPolicyFragment_MembersInjector.
 */
package com.norbevia.android.di.trips;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.norbevia.android.di.providers.CancellationPolicyModule;
import com.norbevia.android.di.providers.CancellationPolicyProvider;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.trips.details.subpage.cancellationpolicy.CancellationPolicyFragment_MembersInjector;
import com.norbevia.android.modules.trips.details.subpage.cancellationpolicy.TripCancellationPolicyFragment;
import com.norbevia.android.modules.trips.details.subpage.cancellationpolicy.text.CancellationPolicyTextBuilder;
import com.norbevia.android.analytics.MapPresenter;
import javax.inject.Provider;

public final class TripCancellationPolicyComponentImpl implements TripCancellationPolicyComponent {

    private Provider<MapPresenter> repositoryProvider;
    /**
     * Calls getActivityProvider() on the parent at every get() and rejects a null result with
     * NullPointerException.
     */
    private Provider<HcomBaseActivity> activityProvider;
    /**
     * DoubleCheck keeps the first CancellationPolicyTextBuilder, so it is built at most once per
     * component.
     */
    private Provider<CancellationPolicyTextBuilder> cancellationPolicyPresenterProvider;
    private MembersInjector<TripCancellationPolicyFragment> injector;

    public static Builder builder() {
        return new Builder();
    }

    private TripCancellationPolicyComponentImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    /**
     * activityProvider must be assigned before CancellationPolicyProvider.create receives it, and
     * both providers before the injector is created; reordering would pass null.
     */
    private void initialize(final Builder builder) {
        this.repositoryProvider =
                new Factory<MapPresenter>() {
                    // getDataProvider() is queried on every get(), so injection uses whatever the
                    // trip details component returns at that moment.
                    private final TripDetailsComponent appComponent = builder.appComponent;

                    public MapPresenter get() {
                        return Preconditions.checkNotNull(
                                appComponent.getDataProvider(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.activityProvider =
                new Factory<HcomBaseActivity>() {
                    private final TripDetailsComponent appComponent = builder.appComponent;

                    public HcomBaseActivity get() {
                        return Preconditions.checkNotNull(
                                appComponent.getActivityProvider(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.cancellationPolicyPresenterProvider =
                dagger.internal.DoubleCheck.provider(CancellationPolicyProvider.create(builder.module, activityProvider));
        // The injector is typed for TripCancellationPolicyFragment but created from
        // CancellationPolicyFragment_MembersInjector, and it receives only the MapPresenter and
        // text builder providers.
        this.injector =
                CancellationPolicyFragment_MembersInjector.create(
                        repositoryProvider, cancellationPolicyPresenterProvider);
    }

    /**
     * Each call reuses the one cached CancellationPolicyTextBuilder, so fragments injected through
     * the same component share it.
     */
    @Override
    public void inject(TripCancellationPolicyFragment fragment) {
        injector.injectMembers(fragment);
    }

    public static final class Builder {
        private CancellationPolicyModule module;

        private TripDetailsComponent appComponent;

        private Builder() {
        }

        /**
         * CancellationPolicyModule has no setter, so the default made here is always used; the
         * parent TripDetailsComponent must have been set, or IllegalStateException is thrown.
         */
        public TripCancellationPolicyComponent build() {
            if (module == null) {
                this.module = new CancellationPolicyModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException(TripDetailsComponent.class.getCanonicalName() + " must be set");
            }
            return new TripCancellationPolicyComponentImpl(this);
        }

        /**
         * Takes the TripDetailsComponent parent; null fails right away with NullPointerException.
         */
        public Builder setAppComponent(TripDetailsComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
