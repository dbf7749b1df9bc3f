/*
 * Injects HybridBookingFragment through a component that Factory2.create builds anew on each call
 * from the AppComponent2 held by AppComponent2.AppComponentHolder.
 */
package com.norbevia.android.di.component;

import com.norbevia.android.injection.component.AppComponent2;
import com.norbevia.android.modules.hotel.details.room.HybridBookingFragment;

public interface HybridBookingComponent {

    void inject(HybridBookingFragment target);

    final class Factory2 {

        public static HybridBookingComponent create() {
            return HybridBookingComponentImpl.builder().appComponent(AppComponent2.AppComponentHolder.getInstance()).build();
        }
    }
}
