/*
 * Injects PropertyDetailsPageFragment by taking one HotelDetailsTracker from its provider and
 * assigning it to the fragment's pdpNavigator field, with create as a static shortcut for the
 * constructor.
 */
package com.norbevia.android.modules.hotel.details.presenter;

import com.norbevia.android.analytics.HotelDetailsTracker;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PropertyDetailsPageFragmentInjector implements MembersInjector<PropertyDetailsPageFragment> {

    private final Provider<HotelDetailsTracker> presenterProvider;

    public PropertyDetailsPageFragmentInjector(Provider<HotelDetailsTracker> presenterProvider) {

        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<PropertyDetailsPageFragment> create(Provider<HotelDetailsTracker> presenterProvider) {

        return new PropertyDetailsPageFragmentInjector(presenterProvider);
    }

    @Override
    public void injectMembers(PropertyDetailsPageFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is read on every injectMembers call, after the null check on the target.
        instance.pdpNavigator = presenterProvider.get();
    }

}
