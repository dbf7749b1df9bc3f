/*
 * Factory2 builds an upcoming-reservations injector from the home page component ComponentHolder
 * last created; the builder makes both the layout and header modules by default.
 */
package com.norbevia.android.di.component;

import com.norbevia.android.modules.homepage.modules.reservations.upcoming.presenter.UpcomingReservationsModuleFragment;

public interface UpcomingReservationsModuleInjector {
    void inject(UpcomingReservationsModuleFragment upcomingReservationsModuleFragment);

    public static final class Factory2 {
        public static UpcomingReservationsModuleInjector create() {
            return UpcomingReservationsModuleInjectorImpl.builder()
                    .appComponent(AppComponent.ComponentHolder.get())
                    .build();
        }
    }
}
