package com.norbevia.android.di.component;

import com.norbevia.android.modules.homepage.modules.reservations.completed.presenter.CompletedReservationsModuleFragment;

public interface CompletedReservationsComponent {
    /**
     * Injects the member variables.
     *
     * @param presenter the presenter to inject.
     */
    void inject(CompletedReservationsModuleFragment presenter);

    /**
     * Creates instances of {@link CompletedReservationsComponent}.
     */
    final class Factory2 {
        /**
         * Create an instance of the {@link CompletedReservationsComponent}.
         *
         * @return the created component.
         */
        public static CompletedReservationsComponent create() {
            // Each call builds a new component. The two modules are default-constructed, and
            // build() throws IllegalStateException if the AppComponent from
            // AppComponent.ComponentHolder.get() is unset.
            return DaggerCompletedReservationsComponent.create().setAppComponent(AppComponent.ComponentHolder.get()).build();
        }
    }
}
