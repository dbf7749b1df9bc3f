/*
 * Fills the injectable members of PropertyDetailsPageActivity from six Dagger providers. The
 * constructor, or the static create factory, stores the providers once; injectMembers can then be
 * run against an activity instance. The first four providers go to base-activity members through
 * the static helpers of HcomBaseActivity_MembersInjector. The last two are read with get() and
 * assigned directly to the activity's own fields.
 */
package com.norbevia.android.modules.hotel.details.presenter;

import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.analytics.GallerySwipeState;
import com.norbevia.android.analytics.HotelDetailsTracker;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity_MembersInjector;
import com.norbevia.android.modules.common.presenter.base.lifecycle.ActivityLifecycleDelegate;
import com.norbevia.android.modules.common.rating.RatingPromptController;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PropertyDetailsPageActivityInjector implements MembersInjector<PropertyDetailsPageActivity> {

    /**
     * basePresenter supplies the ActivityLifecycleDelegate, dataProvider the ExperimentTracker,
     * analyticsProvider the LowBandwidthManager and resourceProvider the RatingPromptController,
     * and injectMembers hands these four to the base-activity helpers in that order.
     */
    private final Provider<ActivityLifecycleDelegate> basePresenter;
    private final Provider<ExperimentTracker> dataProvider;
    private final Provider<LowBandwidthManager> analyticsProvider;
    private final Provider<RatingPromptController> resourceProvider;
    /**
     * presenterProvider feeds the activity's adapterFactory field and modelProvider feeds its
     * analytics field.
     */
    private final Provider<HotelDetailsTracker> presenterProvider;
    private final Provider<GallerySwipeState> modelProvider;

    public PropertyDetailsPageActivityInjector(Provider<ActivityLifecycleDelegate> basePresenter, Provider<ExperimentTracker> dataProvider,
                                               Provider<LowBandwidthManager> analyticsProvider, Provider<RatingPromptController> resourceProvider,
                                               Provider<HotelDetailsTracker> presenterProvider, Provider<GallerySwipeState> modelProvider) {

        // These checks are Java assert statements, so they only take effect when assertions are
        // enabled at runtime.
        assert basePresenter != null;
        this.basePresenter = basePresenter;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert resourceProvider != null;
        this.resourceProvider = resourceProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    /**
     * Static factory that builds the same injector as the constructor and returns it typed as the
     * MembersInjector interface.
     */
    public static MembersInjector<PropertyDetailsPageActivity> create(Provider<ActivityLifecycleDelegate> basePresenter,
                                                                      Provider<ExperimentTracker> dataProvider,
                                                                      Provider<LowBandwidthManager> analyticsProvider,
                                                                      Provider<RatingPromptController> resourceProvider,
                                                                      Provider<HotelDetailsTracker> presenterProvider,
                                                                      Provider<GallerySwipeState> modelProvider) {

        return new PropertyDetailsPageActivityInjector(basePresenter, dataProvider, analyticsProvider, resourceProvider, presenterProvider,
                modelProvider);
    }

    @Override
    public void injectMembers(PropertyDetailsPageActivity instance) {
        // A null target fails here, before any provider is used.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-activity members are filled first, and each helper receives the provider itself
        // rather than a value taken from it.
        HcomBaseActivity_MembersInjector.injectLifecycleController(instance, basePresenter);
        HcomBaseActivity_MembersInjector.injectOmnitureReporter(instance, dataProvider);
        HcomBaseActivity_MembersInjector.injectLowBandwidthModeProvider(instance, analyticsProvider);
        HcomBaseActivity_MembersInjector.injectRateThisAppHelper(instance, resourceProvider);
        // Both get() calls run once per injection, so the activity keeps whatever instances the
        // providers returned at this moment.
        instance.adapterFactory = presenterProvider.get();
        instance.analytics = modelProvider.get();
    }

}
