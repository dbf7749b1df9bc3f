package com.norbevia.android.di.component;

import com.norbevia.android.modules.homepage.modules.reservations.current.presenter.CurrentReservationsModuleFragment;

public interface CurrentReservationsComponent {
    /**
     * Injects the Member Variables.
     *
     * @param presenter {@link CurrentReservationsModuleFragment}
     */
    void inject(CurrentReservationsModuleFragment presenter);

    /**
     * Creates instances of {@link CurrentReservationsComponent}.
     */
    final class Factory2 {
        /**
         * Creates a {@link CurrentReservationsComponent} taking dependencies from {@link AppComponent}.
         * @return the created component.
         */
        public static CurrentReservationsComponent create() {
            // Each call builds a new component. Both reservation modules are default-constructed,
            // and build() throws IllegalStateException if the AppComponent is missing.
            return DaggerCurrentReservationsComponent.create().setAppComponent(AppComponent.ComponentHolder.get()).build();
        }
    }
}
