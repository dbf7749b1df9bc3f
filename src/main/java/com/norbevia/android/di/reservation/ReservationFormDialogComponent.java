/*
 * Declares the component that injects the tablet reservation form dialog. create needs the
 * fragment because it wraps it in a new SmartLockModule, which the builder requires along with the
 * shared AppComponent2, so each call yields a component tied to that one fragment.
 */
package com.norbevia.android.di.reservation;

import com.norbevia.android.injection.component.AppComponent2;
import com.norbevia.android.di.signin.SmartLockModule;
import com.norbevia.android.modules.tablet.reservation.form.presenter.ReservationFormDialogFragment;

public interface ReservationFormDialogComponent {

    void inject(ReservationFormDialogFragment target);

    final class Factory2 {

        public static ReservationFormDialogComponent create(ReservationFormDialogFragment activity) {
            return ReservationFormDialogComponentImpl.builder()
                    .setAppComponent(AppComponent2.AppComponentHolder.getInstance())
                    .setDependency(new SmartLockModule(activity))
                    .build();
        }
    }
}
