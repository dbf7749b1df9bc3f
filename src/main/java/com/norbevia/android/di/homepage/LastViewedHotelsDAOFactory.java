/*
 * Adapts RecentHotelsModule.provideHotelDetails to the Factory interface so an injector can
 * request the DAO; create() just calls the constructor.
 */
package com.norbevia.android.di.homepage;

import com.norbevia.android.modules.hoteldetails.cache.LastViewedHotelsDAO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a new LastViewedHotelsDAO on every get(). A null would throw NullPointerException with
 * the message below.
 */
public final class LastViewedHotelsDAOFactory implements Factory<LastViewedHotelsDAO> {
  private final RecentHotelsModule module;

  /**
   * With assertions disabled, a null module is accepted here and fails only when get() calls it.
   */
  public LastViewedHotelsDAOFactory(RecentHotelsModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public LastViewedHotelsDAO get() {
    return Preconditions.checkNotNull(module.provideHotelDetails(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LastViewedHotelsDAO> create(RecentHotelsModule module) {    
    return new LastViewedHotelsDAOFactory(module);
  }
}
