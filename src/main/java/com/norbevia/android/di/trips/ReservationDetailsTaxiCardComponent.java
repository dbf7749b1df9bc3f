/*
 * Declares injection for a ReservationDetailsTaxiCardFragment; Factory2.create() builds a
 * TaxiCardComponentImpl from the app component held by AppComponent2.AppComponentHolder.
 */
package com.norbevia.android.di.trips;

import com.norbevia.android.injection.component.AppComponent2;
import com.norbevia.android.modules.trips.details.subpage.taxicard.ReservationDetailsTaxiCardFragment;

public interface ReservationDetailsTaxiCardComponent {
    void inject(ReservationDetailsTaxiCardFragment fragment);

    final class Factory2 {
        public static ReservationDetailsTaxiCardComponent create() {
            return TaxiCardComponentImpl.builder()
                    .setAppComponent(AppComponent2.AppComponentHolder.getInstance())
                    .build();
        }
    }
}
