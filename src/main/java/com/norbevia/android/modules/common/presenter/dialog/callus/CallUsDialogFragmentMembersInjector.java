/*
 * Assigns the tracker field of CallUsDialogFragment from a provider, asking the provider for a
 * value on each injectMembers call.
 */
package com.norbevia.android.modules.common.presenter.dialog.callus;

import com.norbevia.android.analytics.ExperimentTracker;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CallUsDialogFragmentMembersInjector implements MembersInjector<CallUsDialogFragment> {
  private final Provider<ExperimentTracker> callUsTrackerProvider;

  public CallUsDialogFragmentMembersInjector(Provider<ExperimentTracker> callUsTrackerProvider) {  
    // The assert runs only when assertions are enabled; otherwise a null provider is stored and
    // surfaces as a NullPointerException at injection time.
    assert callUsTrackerProvider != null;
    this.callUsTrackerProvider = callUsTrackerProvider;
  }

  public static MembersInjector<CallUsDialogFragment> create(Provider<ExperimentTracker> callUsTrackerProvider) {  
      return new CallUsDialogFragmentMembersInjector(callUsTrackerProvider);
  }

  @Override
  public void injectMembers(CallUsDialogFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    instance.callUsTracker = callUsTrackerProvider.get();
  }
}
