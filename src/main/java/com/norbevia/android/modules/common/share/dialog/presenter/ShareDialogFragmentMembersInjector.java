/*
 * Dagger members injector that fills the three @Inject fields of ShareDialogFragment from
 * providers given at construction. The two trackers are wrapped as lazies, so each is resolved on
 * its first get and then reused. The bandwidth manager is fetched right away during injection.
 */
package com.norbevia.android.modules.common.share.dialog.presenter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import com.norbevia.android.analytics.HotelDetailsTracker;
import com.norbevia.android.analytics.MapPresenter;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;

import javax.inject.Provider;

public final class ShareDialogFragmentMembersInjector implements MembersInjector<ShareDialogFragment> {
  private final Provider<HotelDetailsTracker> pdpTrackerProvider;
  private final Provider<LowBandwidthManager> imageConfigProvider;
  private final Provider<MapPresenter> tripsTrackerProvider;

  public ShareDialogFragmentMembersInjector(Provider<HotelDetailsTracker> pdpTrackerProvider, Provider<LowBandwidthManager> imageConfigProvider, Provider<MapPresenter> tripsTrackerProvider) {
    // These null checks take effect only when Java assertions are enabled.
    assert pdpTrackerProvider != null;
    this.pdpTrackerProvider = pdpTrackerProvider;
    assert imageConfigProvider != null;
    this.imageConfigProvider = imageConfigProvider;
    assert tripsTrackerProvider != null;
    this.tripsTrackerProvider = tripsTrackerProvider;
  }

  public static MembersInjector<ShareDialogFragment> create(Provider<HotelDetailsTracker> pdpTrackerProvider, Provider<LowBandwidthManager> imageConfigProvider, Provider<MapPresenter> tripsTrackerProvider) {
    return new ShareDialogFragmentMembersInjector(pdpTrackerProvider, imageConfigProvider, tripsTrackerProvider);
  }

  @Override
  public void injectMembers(ShareDialogFragment instance) {
    // An explicit exception, so a null target is rejected even with assertions turned off.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // DoubleCheck.lazy caches the first value the provider gives, so repeated get calls on this
    // field return the same tracker.
    instance.pdpTrackerProvider = DoubleCheck.lazy(pdpTrackerProvider);
    instance.imageConfig = imageConfigProvider.get();
    instance.tripsTrackerProvider = DoubleCheck.lazy(tripsTrackerProvider);
  }
}
