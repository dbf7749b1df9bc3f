/*
 * Dagger members injector for HotelDetailsHotelErrorActivity. It stores five providers given to
 * the constructor or to the static create factory. injectMembers hands the first four to the
 * HcomBaseActivity injection helpers for the base class members, then assigns the activity's
 * presenter field from the fifth provider.
 */
package com.norbevia.android.modules.hotel.tabs.presenter;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.analytics.HotelDetailsTracker;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity_MembersInjector;
import com.norbevia.android.modules.common.presenter.base.lifecycle.ActivityLifecycleDelegate;
import com.norbevia.android.modules.common.rating.RatingPromptController;

public final class HotelDetailsHotelErrorActivityInjector implements MembersInjector<HotelDetailsHotelErrorActivity> {
    /**
     * As in the other injector, the field names do not describe their types; only the Provider
     * type parameter says what each one supplies.
     */
    private final Provider<ActivityLifecycleDelegate> basePresenterProvider;
    private final Provider<ExperimentTracker> navigatorProvider;
    private final Provider<LowBandwidthManager> sessionProvider;
    private final Provider<RatingPromptController> localeProvider;
    /**
     * Supplies the HotelDetailsTracker that the activity uses to report the failure on create.
     */
    private final Provider<HotelDetailsTracker> errorPresenterProvider;

    public HotelDetailsHotelErrorActivityInjector(Provider<ActivityLifecycleDelegate> basePresenterProvider, Provider<ExperimentTracker> navigatorProvider, Provider<LowBandwidthManager> sessionProvider, Provider<RatingPromptController> localeProvider, Provider<HotelDetailsTracker> errorPresenterProvider) {
        // These asserts check only when Java assertions are enabled; otherwise a null provider is
        // accepted here and fails later, at its first use in injectMembers.
        assert basePresenterProvider != null;
        this.basePresenterProvider = basePresenterProvider;
        assert navigatorProvider != null;
        this.navigatorProvider = navigatorProvider;
        assert sessionProvider != null;
        this.sessionProvider = sessionProvider;
        assert localeProvider != null;
        this.localeProvider = localeProvider;
        assert errorPresenterProvider != null;
        this.errorPresenterProvider = errorPresenterProvider;
    }

    /**
     * Static factory equivalent to the constructor, returning the instance through the
     * MembersInjector interface.
     */
    public static MembersInjector<HotelDetailsHotelErrorActivity> create(Provider<ActivityLifecycleDelegate> basePresenterProvider, Provider<ExperimentTracker> navigatorProvider, Provider<LowBandwidthManager> sessionProvider, Provider<RatingPromptController> localeProvider, Provider<HotelDetailsTracker> errorPresenterProvider) {
        return new HotelDetailsHotelErrorActivityInjector(basePresenterProvider, navigatorProvider, sessionProvider, localeProvider, errorPresenterProvider);
    }

    @Override
    public void injectMembers(HotelDetailsHotelErrorActivity instance) {
        // A null target is rejected up front with a descriptive NullPointerException, before any
        // provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fills the base class members through the shared HcomBaseActivity helpers, in the same
        // order as the ReviewSubmitActivity injector.
        HcomBaseActivity_MembersInjector.injectLifecycleController(instance, basePresenterProvider);
        HcomBaseActivity_MembersInjector.injectOmnitureReporter(instance, navigatorProvider);
        HcomBaseActivity_MembersInjector.injectLowBandwidthModeProvider(instance, sessionProvider);
        HcomBaseActivity_MembersInjector.injectRateThisAppHelper(instance, localeProvider);
        // Assigned last; get() runs once per injection, and whether the tracker instance is shared
        // depends on the provider's scope.
        instance.presenter = errorPresenterProvider.get();
    }
}
