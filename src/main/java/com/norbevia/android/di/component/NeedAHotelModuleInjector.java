/*
 * Factory2 builds a NeedAHotel injector wired to the home page component that ComponentHolder last
 * created; if that component is gone, appComponent throws NullPointerException.
 */
package com.norbevia.android.di.component;

import com.norbevia.android.modules.homepage.modules.needahotel.presenter.NeedAHotelModuleFragment;

public interface NeedAHotelModuleInjector {
    void inject(NeedAHotelModuleFragment needAHotelModuleFragment);

    public static final class Factory2 {
        public static NeedAHotelModuleInjector create() {
            return NeedAHotelModuleInjectorImpl
                    .builder()
                    .appComponent(AppComponent.ComponentHolder.get())
                    .build();
        }
    }
}
