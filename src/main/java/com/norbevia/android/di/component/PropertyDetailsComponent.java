/*
 * Declares one component that injects the property details activity and fragment plus the hero,
 * map, lowest-priced-room, guest-review and about-hotel views. Factory2 builds it from the shared
 * AppComponent2 and remembers the latest build, so later callers can reach that same component
 * through getInstance.
 */
package com.norbevia.android.di.component;

import com.norbevia.android.injection.component.AppComponent2;
import com.norbevia.android.modules.common.card.AboutHotelFragment;
import com.norbevia.android.modules.common.card.GuestReviewFragment;
import com.norbevia.android.modules.hotel.details.card.hero.LowestPricedRoomCardFragment;
import com.norbevia.android.modules.hotel.details.card.hero.PropertyDetailsHeroCard;
import com.norbevia.android.modules.hotel.details.card.map.PropertyDetailsMapCard;
import com.norbevia.android.modules.hotel.details.presenter.PropertyDetailsPageActivity;
import com.norbevia.android.modules.hotel.details.presenter.PropertyDetailsPageFragment;

import java.lang.ref.WeakReference;

public interface PropertyDetailsComponent {

    void inject(PropertyDetailsHeroCard target);

    void inject(PropertyDetailsPageActivity target);

    void inject(PropertyDetailsMapCard target);

    void inject(LowestPricedRoomCardFragment target);

    void inject(GuestReviewFragment target);

    void inject(PropertyDetailsPageFragment target);

    void inject(AboutHotelFragment target);

    final class Factory2 {
        /**
         * Weak, so holding it here does not keep the last built component alive; each create()
         * call replaces it.
         */
        private static WeakReference<PropertyDetailsComponent> instance;

        public static PropertyDetailsComponent create() {

            PropertyDetailsComponent component = PropertyDetailsComponentImpl.builder()
                    .appComponent(AppComponent2.AppComponentHolder.getInstance())
                    .build();
            instance = new WeakReference<>(component);

            return component;

        }

        /**
         * create() must run first, because instance is only assigned there; after that this can
         * still return null once the component has been garbage collected.
         */
        public static PropertyDetailsComponent getInstance() {
            return instance.get();
        }

    }
}
