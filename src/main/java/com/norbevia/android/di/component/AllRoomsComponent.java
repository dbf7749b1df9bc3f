/*
 * Declares the injector for the all-rooms activity and fragment, plus a holder that builds it from
 * the shared application component and keeps the newest one weakly.
 */
package com.norbevia.android.di.component;

import com.norbevia.android.injection.component.AppComponent2;
import com.norbevia.android.modules.hotel.details.room.AllRoomsActivity;
import com.norbevia.android.modules.hotel.details.room.AllRoomsFragment;

import java.lang.ref.WeakReference;

/**
 * Injects the all-rooms activity and fragment.
 */
public interface AllRoomsComponent {

    void inject(AllRoomsActivity activity);
    void inject(AllRoomsFragment fragment);

    /**
     * Keeps a weak reference to the last created component.
     */
    final class Holder {
        /**
         * Weak, so the holder alone never keeps a component alive.
         */
        private static WeakReference<AllRoomsComponent> instance = null;

        public static AllRoomsComponent createInstance() {
            AllRoomsComponent component =
                AllRoomsComponentImpl.builder().appComponent(AppComponent2.AppComponentHolder.getInstance()).build();
            instance =  new WeakReference<>(component);
            return component;
        }

        /**
         * Null once the last created component has been collected; createInstance must run before
         * the first call, since the field starts null.
         */
        public static AllRoomsComponent getInstance(){
            return instance.get();
        }
    }
}
