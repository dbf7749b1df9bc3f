/*
 * Reports whether the clock has reached a fixed instant, reading the time through a provider
 * field.
 */
package com.norbevia.android;

import com.norbevia.android.modules.common.model.time.CurrentTimeProvider;
import com.norbevia.android.modules.common.model.time.CurrentTimeProviderImpl;

public final class ReleaseDateChecker
{
  private CurrentTimeProvider timeProvider = new CurrentTimeProviderImpl();
  
  public boolean isAfterReleaseDate()
  {
    // True at or after the fixed epoch-millisecond threshold, false before it.
    return this.timeProvider.getCurrentTime().getTimeInMillis() >= 1480586400000L;
  }
}
