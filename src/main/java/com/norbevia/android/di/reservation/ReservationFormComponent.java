package com.norbevia.android.di.reservation;

import com.norbevia.android.injection.component.AppComponent2;
import com.norbevia.android.modules.reservation.form.presenter.ReservationFormActivity;

public interface ReservationFormComponent {

    void inject(ReservationFormActivity target);

    final class Factory2 {

        /**
         * Builds a new component on every call from AppComponent2.AppComponentHolder. The data module falls
         * back to its default inside build().
         */
        public static ReservationFormComponent create() {
            return ReservationFormComponentImpl.builder().setAppComponent(AppComponent2.AppComponentHolder.getInstance()).build();
        }
    }
}
