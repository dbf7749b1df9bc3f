/*
 * Declares injection for a TripsListActivity; Factory2.create() builds a new
 * DaggerTripsListComponent from the holder's app component on every call.
 */
package com.norbevia.android.di.trips;

import com.norbevia.android.injection.component.AppComponent2;
import com.norbevia.android.modules.trips.list.TripsListActivity;

public interface TripsListComponent {
    void inject(TripsListActivity activity);

    final class Factory2 {
        public static TripsListComponent create() {
            return DaggerTripsListComponent.builder()
                    .appComponent(AppComponent2.AppComponentHolder.getInstance())
                    .build();
        }
    }
}
