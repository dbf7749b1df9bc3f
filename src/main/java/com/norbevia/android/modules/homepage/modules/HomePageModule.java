/*
 * Lists the home page modules and, for each constant, the fragment that renders it. Each constant
 * overrides createFragment to return a fresh instance from its fragment class's newInstance
 * factory. HomePageModuleLoader adds those fragments with the constant's name() as the fragment
 * tag. It later recognises module fragments by checking tags against these names, so renaming or
 * removing a constant changes which existing fragments get cleared. Which modules appear, and in
 * what order, comes from the module list the loader resolves, not from the order of constants
 * here.
 */
package com.norbevia.android.modules.homepage.modules;

import com.norbevia.android.modules.homepage.modules.common.presenter.HomePageModuleFragment;
import com.norbevia.android.modules.homepage.modules.hcomrewards.presenter.HcomRewardsModuleFragment;
import com.norbevia.android.modules.homepage.modules.needahotel.presenter.NeedAHotelModuleFragment;
import com.norbevia.android.modules.homepage.modules.recenthotels.presenter.RecentHotelsModuleFragment;
import com.norbevia.android.modules.homepage.modules.recentsearches.presenter.RecentSearchesModuleFragment;
import com.norbevia.android.modules.homepage.modules.recommendeddestinations.presenter.RecommendedDestinationsModuleFragment;
import com.norbevia.android.modules.homepage.modules.reservations.completed.presenter.CompletedReservationsModuleFragment;
import com.norbevia.android.modules.homepage.modules.reservations.current.presenter.CurrentReservationsModuleFragment;
import com.norbevia.android.modules.homepage.modules.reservations.upcoming.presenter.UpcomingReservationsModuleFragment;
import com.norbevia.android.modules.homepage.modules.secretprice.presenter.SecretPriceModuleFragment;

public enum HomePageModule {

    /**
     * Every constant needs its own body, because the abstract createFragment below has no default;
     * a constant without one will not compile.
     */
    SECRET_PRICE {
        @Override
        public HomePageModuleFragment createFragment() {
            return SecretPriceModuleFragment.newInstance();
        }
    },
    HCOM_REWARDS {
        @Override
        public HomePageModuleFragment createFragment() {
            return HcomRewardsModuleFragment.newInstance();
        }


    },
    NEED_A_HOTEL {
        @Override
        public HomePageModuleFragment createFragment() {
            return NeedAHotelModuleFragment.newInstance();
        }
    },
    RECOMMENDED_DESTINATIONS {
        @Override
        public HomePageModuleFragment createFragment() {
            return RecommendedDestinationsModuleFragment.newInstance();
        }
    },
    RECENT_SEARCHES {
        @Override
        public HomePageModuleFragment createFragment() {
            return RecentSearchesModuleFragment.newInstance();
        }
    },
    RECENT_HOTELS {
        @Override
        public HomePageModuleFragment createFragment() {
            return RecentHotelsModuleFragment.newInstance();
        }
    },
    CURRENT_RESERVATIONS {
        @Override
        public HomePageModuleFragment createFragment() {
            return CurrentReservationsModuleFragment.newInstance();
        }
    },
    UPCOMING_RESERVATIONS {
        @Override
        public HomePageModuleFragment createFragment() {
            return UpcomingReservationsModuleFragment.newInstance();
        }
    },
    COMPLETED_RESERVATIONS {
        @Override
        public HomePageModuleFragment createFragment() {
            return CompletedReservationsModuleFragment.newInstance();
        }
    };

    /**
     * Called once per listed module on each attach, and the returned fragment goes straight into
     * an add transaction.
     */
    public abstract HomePageModuleFragment createFragment();
}
