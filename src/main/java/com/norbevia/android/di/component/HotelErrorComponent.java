/*
 * Declares a component that fills the injected fields of both the phone and the tablet hotel-error
 * activities, and a Factory2 that builds it through HotelDetailsErrorComponentImpl, passing the
 * shared AppComponent2 to that builder.
 */
package com.norbevia.android.di.component;

import com.norbevia.android.injection.component.AppComponent2;
import com.norbevia.android.modules.hotel.tabs.presenter.HotelDetailsHotelErrorActivity;
import com.norbevia.android.modules.tablet.hotel.details.presenter.TabletHotelDetailsHotelErrorActivity;

public interface HotelErrorComponent {
    void inject(HotelDetailsHotelErrorActivity target);

    void inject(TabletHotelDetailsHotelErrorActivity target);

    final class Factory2 {

        /**
         * Builds a new component on every call, wired to the AppComponent2 held by
         * AppComponent2.AppComponentHolder.
         */
        public static HotelErrorComponent create() {
            return HotelDetailsErrorComponentImpl.builder()
                    .appComponent(AppComponent2.AppComponentHolder.getInstance())
                    .build();
        }

    }
}
