/*
 * Holds the home page activity and offers package-private methods that each construct a new
 * collaborator per call. Each builds from the stored activity, from an activity passed in, or from
 * nothing at all, and the factories in this package call these methods from their get().
 */
package com.norbevia.android.di.homepage;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.base.lifecycle.NavigationController;
import com.norbevia.android.modules.common.presenter.homepage.actionbar.ActionBarPresenter;
import com.norbevia.android.modules.common.presenter.homepage.launch.LaunchTypeResolver;
import com.norbevia.android.modules.homepage.modules.common.loader.HomePageModuleLoader;
import com.norbevia.android.modules.homepage.presenter.HomePageActivity;
import com.norbevia.android.modules.notification.inbox.badge.PushTracker;
import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.HomepageTracker;

public class HomePageModule {

    private final HomePageActivity activity;

    public HomePageModule(HomePageActivity activity) {
        this.activity = activity;
    }

    HomepageTracker provideItemPresenter(Tracker searchTracker) {
        return new HomepageTracker(searchTracker);
    }
    
    HomePageModuleLoader provideCommonPresenter() {
        return new HomePageModuleLoader(activity);
    }
    
    /**
     * Two distinct ReservationPresenter classes share a simple name, so both are written fully
     * qualified here and in the next method.
     */
    com.norbevia.android.modules.homepage.presenter.reservation.ReservationPresenter provideReservationPresenter(){
        return new com.norbevia.android.modules.homepage.presenter.reservation.ReservationPresenter(activity);
    }
    
    com.norbevia.android.modules.reservation.list.controller.ReservationPresenter provideReservationListPresenter() {
        return new com.norbevia.android.modules.reservation.list.controller.ReservationPresenter(activity);
    }

    /**
     * The parameter shadows the stored field, so the intent comes from the activity the caller
     * supplies and is read at the time of the call.
     */
    LaunchTypeResolver provideIntentPresenter(HcomBaseActivity activity){
        return new LaunchTypeResolver(activity.getIntent());
    }

    ActionBarPresenter provideHomePagePresenter(HcomBaseActivity activity){
        return new ActionBarPresenter(activity);
    }
    
    /**
     * Like the method above, this ignores the stored field and uses the activity argument.
     */
    NavigationController provideBaseDrawerPresenter(HcomBaseActivity activity) {
        return new NavigationController(activity, R.id.hp_base_drawer_layout);
    }

    PushTracker provideInboxPresenter() {
        return new PushTracker();
    }
}
