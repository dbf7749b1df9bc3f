/*
 * Dagger members injector for ReviewSubmitActivity. It holds five providers that are set once
 * through the constructor or create. injectMembers passes the first four to the HcomBaseActivity
 * injection helpers to fill the base class members, then sets the activity's tracker field from
 * the fifth provider.
 */
package com.norbevia.android.modules.hotel.reviewsubmit.presenter;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.analytics.HotelReviewTracker;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity_MembersInjector;
import com.norbevia.android.modules.common.presenter.base.lifecycle.ActivityLifecycleDelegate;
import com.norbevia.android.modules.common.rating.RatingPromptController;

public final class ReviewSubmitActivityInjector implements MembersInjector<ReviewSubmitActivity> {
    /**
     * Field names do not match their types: the first four providers feed the base class lifecycle
     * controller, reporter, low bandwidth provider and rate-this-app helper, and presenterProvider
     * supplies the HotelReviewTracker.
     */
    private final Provider<ActivityLifecycleDelegate> basePresenterProvider;
    private final Provider<ExperimentTracker> navigatorProvider;
    private final Provider<LowBandwidthManager> sessionProvider;
    private final Provider<RatingPromptController> localeProvider;
    private final Provider<HotelReviewTracker> presenterProvider;

    public ReviewSubmitActivityInjector(Provider<ActivityLifecycleDelegate> basePresenterProvider, Provider<ExperimentTracker> navigatorProvider, Provider<LowBandwidthManager> sessionProvider, Provider<RatingPromptController> localeProvider, Provider<HotelReviewTracker> presenterProvider) {
        // The asserts run only when Java assertions are enabled; otherwise a null provider is
        // stored and fails only later, when injectMembers uses it.
        assert basePresenterProvider != null;
        this.basePresenterProvider = basePresenterProvider;
        assert navigatorProvider != null;
        this.navigatorProvider = navigatorProvider;
        assert sessionProvider != null;
        this.sessionProvider = sessionProvider;
        assert localeProvider != null;
        this.localeProvider = localeProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    /**
     * Same as the constructor, but the result is typed as the MembersInjector interface.
     */
    public static MembersInjector<ReviewSubmitActivity> create(Provider<ActivityLifecycleDelegate> basePresenterProvider, Provider<ExperimentTracker> navigatorProvider, Provider<LowBandwidthManager> sessionProvider, Provider<RatingPromptController> localeProvider, Provider<HotelReviewTracker> presenterProvider) {
        return new ReviewSubmitActivityInjector(basePresenterProvider, navigatorProvider, sessionProvider, localeProvider, presenterProvider);
    }

    @Override
    public void injectMembers(ReviewSubmitActivity instance) {
        // An explicit check, so a null activity fails with a clear message instead of inside one
        // of the helpers.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base class members are filled first, then the activity's own field.
        HcomBaseActivity_MembersInjector.injectLifecycleController(instance, basePresenterProvider);
        HcomBaseActivity_MembersInjector.injectOmnitureReporter(instance, navigatorProvider);
        HcomBaseActivity_MembersInjector.injectLowBandwidthModeProvider(instance, sessionProvider);
        HcomBaseActivity_MembersInjector.injectRateThisAppHelper(instance, localeProvider);
        // get() is called on every injection; whether it returns a fresh tracker depends on the
        // provider's scope.
        instance.tracker = presenterProvider.get();
    }
}
