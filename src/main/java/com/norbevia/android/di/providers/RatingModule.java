/*
 * Builds the rating-prompt objects from the host activity and a Tracker: two rating strategies, a
 * RateAppTracker, a MultiActionClickListener that combines them, and a RatingPromptController that
 * takes all of these. Each method creates a new object per call and the module holds no fields.
 * Whether instances are shared therefore depends on the providers the factories receive. The
 * listener and the controller each get their own strategy and tracker arguments.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.base.listener.MultiActionClickListener;
import com.norbevia.android.modules.common.rating.RatingPromptController;
import com.norbevia.android.modules.common.rating.strategy.SessionRatingStrategy;
import com.norbevia.android.modules.common.rating.strategy.VisitCountRatingStrategy;
import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.RateAppTracker;

import java.util.Arrays;

public class RatingModule {

    RateAppTracker provideResourceHelper(Tracker tracker) {
        return new RateAppTracker(tracker);
    }

    /**
     * The parameter order here is activity, tracker, visit-count, session, listener, whereas
     * provideBasePresenter puts the tracker last; callers must pass arguments in this order.
     */
    RatingPromptController provideCommonPresenter(HcomBaseActivity activity,
                                                      RateAppTracker rateAppTracker,
                                                      VisitCountRatingStrategy visitCountStrategy,
                                                      SessionRatingStrategy sessionStrategy,
                                                      MultiActionClickListener clickListener) {

        return new RatingPromptController(activity, rateAppTracker, visitCountStrategy, sessionStrategy, clickListener);
    }

    VisitCountRatingStrategy provideActivityNavigator(HcomBaseActivity activity) {
        return new VisitCountRatingStrategy(activity);
    }

    SessionRatingStrategy provideActivityHelper(HcomBaseActivity activity) {
        return new SessionRatingStrategy(activity);
    }


    /**
     * The strategies go in as a fixed two-element list, visit-count first and session second;
     * Arrays.asList gives a fixed-size list, so add or remove on it throws
     * UnsupportedOperationException.
     */
    MultiActionClickListener provideBasePresenter(HcomBaseActivity activity,
                                                  VisitCountRatingStrategy visitCountStrategy,
                                                  SessionRatingStrategy sessionStrategy,
                                                  RateAppTracker rateAppTracker) {
        return new MultiActionClickListener(activity, Arrays.asList(visitCountStrategy, sessionStrategy), rateAppTracker);
    }

}
