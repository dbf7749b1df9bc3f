/*
 * Declares injection for a TripMoreRoomInformationFragment; Factory2.create() passes the latest
 * trip-details component to TripMoreRoomInformationComponentImpl's builder through
 * setAppComponent().
 */
package com.norbevia.android.di.trips;

import com.norbevia.android.modules.trips.details.subpage.moreroominformation.TripMoreRoomInformationFragment;

public interface TripMoreRoomInformationComponent {
    void inject(TripMoreRoomInformationFragment fragment);


    final class Factory2 {
        public static TripMoreRoomInformationComponent create() {
            return TripMoreRoomInformationComponentImpl.builder()
                    .setAppComponent(TripDetailsComponent.Instances.get())
                    .build();
        }
    }
}
