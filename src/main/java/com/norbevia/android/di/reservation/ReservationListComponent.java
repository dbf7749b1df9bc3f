/*
 * Injects ReservationPresenter through a component that Factory2.create builds anew on every call,
 * passing the AppComponent2 from AppComponent2.AppComponentHolder to its builder.
 */
package com.norbevia.android.di.reservation;

import com.norbevia.android.injection.component.AppComponent2;
import com.norbevia.android.modules.reservation.list.controller.ReservationPresenter;

public interface ReservationListComponent {

    void inject(ReservationPresenter target);

    final class Factory2 {

        public static ReservationListComponent create() {
            return ReservationListComponentImpl.builder().setAppComponent(AppComponent2.AppComponentHolder.getInstance()).build();
        }
    }
}
