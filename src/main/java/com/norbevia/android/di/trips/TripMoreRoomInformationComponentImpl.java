/*
 * Wires the members injector for TripMoreRoomInformationFragment using only a TripDetailsComponent
 * parent. The parent's getDataProvider result is wrapped in an uncached provider and passed to the
 * fragment's members injector, and inject delegates to that injector.
 */
package com.norbevia.android.di.trips;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.norbevia.android.modules.trips.details.subpage.moreroominformation.TripMoreRoomInformationFragment;
import com.norbevia.android.modules.trips.details.subpage.moreroominformation.TripMoreRoomInformationFragment_MembersInjector;
import com.norbevia.android.analytics.MapPresenter;
import javax.inject.Provider;

public final class TripMoreRoomInformationComponentImpl implements TripMoreRoomInformationComponent {

    /**
     * The only dependency of this component; it holds no module and no cached values.
     */
    private Provider<MapPresenter> repositoryProvider;
    private MembersInjector<TripMoreRoomInformationFragment> injector;

    public static Builder builder() {
        return new Builder();
    }

    private TripMoreRoomInformationComponentImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    private void initialize(final Builder builder) {
        this.repositoryProvider =
                new Factory<MapPresenter>() {
                    private final TripDetailsComponent appComponent = builder.appComponent;

                    // Calls getDataProvider() again on every get(). A null result fails here rather
                    // than reaching the fragment.
                    public MapPresenter get() {
                        return Preconditions.checkNotNull(
                                appComponent.getDataProvider(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        // repositoryProvider is assigned just above; creating the injector earlier would hand it a
        // null provider.
        this.injector = TripMoreRoomInformationFragment_MembersInjector.create(repositoryProvider);
    }

    /**
     * Each call asks the parent again through repositoryProvider, so the fragment gets whatever
     * MapPresenter the parent returns at injection time.
     */
    @Override
    public void inject(TripMoreRoomInformationFragment fragment) {
        injector.injectMembers(fragment);
    }

    public static final class Builder {
        private TripDetailsComponent appComponent;

        private Builder() {
        }

        /**
         * No module needs a default here; the parent TripDetailsComponent is the only requirement,
         * and without it an IllegalStateException names that type.
         */
        public TripMoreRoomInformationComponent build() {
            if (appComponent == null) {
                throw new IllegalStateException(TripDetailsComponent.class.getCanonicalName() + " must be set");
            }
            return new TripMoreRoomInformationComponentImpl(this);
        }

        /**
         * Null is refused immediately with NullPointerException.
         */
        public Builder setAppComponent(TripDetailsComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
