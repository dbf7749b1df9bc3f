/*
 * Defines three homepage layouts, each a fixed ordered list of home page modules.
 * HomepageTypeResolver chooses the layout, and getModules gives its modules in display order.
 */
package com.norbevia.android.modules.homepage.type;

import com.norbevia.android.modules.homepage.modules.HomePageModule;

import java.util.Arrays;
import java.util.List;

import static com.norbevia.android.modules.homepage.modules.HomePageModule.COMPLETED_RESERVATIONS;
import static com.norbevia.android.modules.homepage.modules.HomePageModule.CURRENT_RESERVATIONS;
import static com.norbevia.android.modules.homepage.modules.HomePageModule.HCOM_REWARDS;
import static com.norbevia.android.modules.homepage.modules.HomePageModule.NEED_A_HOTEL;
import static com.norbevia.android.modules.homepage.modules.HomePageModule.RECENT_HOTELS;
import static com.norbevia.android.modules.homepage.modules.HomePageModule.RECENT_SEARCHES;
import static com.norbevia.android.modules.homepage.modules.HomePageModule.RECOMMENDED_DESTINATIONS;
import static com.norbevia.android.modules.homepage.modules.HomePageModule.SECRET_PRICE;
import static com.norbevia.android.modules.homepage.modules.HomePageModule.UPCOMING_RESERVATIONS;

public enum HomepageType {
    // Homepage module order
    SIGNED_OUT_FIRST_VISIT(
            SECRET_PRICE, HCOM_REWARDS, RECENT_SEARCHES, NEED_A_HOTEL, RECENT_HOTELS, RECOMMENDED_DESTINATIONS),
    /**
     * Differs from the first-visit order only in moving rewards after recent hotels; signed-in
     * users also get the three reservation modules.
     */
    SIGNED_OUT_RETURNING(SECRET_PRICE, RECENT_SEARCHES, NEED_A_HOTEL, RECENT_HOTELS, HCOM_REWARDS, RECOMMENDED_DESTINATIONS),
    SIGNED_IN(
            SECRET_PRICE, CURRENT_RESERVATIONS, RECENT_SEARCHES, NEED_A_HOTEL, RECENT_HOTELS, UPCOMING_RESERVATIONS,
            COMPLETED_RESERVATIONS, HCOM_REWARDS, RECOMMENDED_DESTINATIONS);

    private final List<HomePageModule> modules;

    HomepageType(HomePageModule... modules) {
        // Arrays.asList wraps the varargs array in a fixed-size list, so add or remove throws
        // while set writes through to the array.
        this.modules = Arrays.asList(modules);
    }

    /**
     * Returns the same list object on every call, so a set on it would change the order for all
     * later callers.
     */
    public List<HomePageModule> getModules() {
        return modules;
    }
}
