/*
 * Fills the three injected fields of ReservationFormDialogFragment from one Provider per field, so
 * the fragment gets its trackers and sign-in manager without building them itself. create is a
 * static entry point that does the same as calling the constructor.
 */
package com.norbevia.android.modules.tablet.reservation.form.presenter;

import dagger.MembersInjector;

import com.norbevia.android.analytics.ReservationFormTracker;
import com.norbevia.android.analytics.SignInTracker;
import com.norbevia.android.modules.authentication.model.signin.SignInRequestManager;

import javax.inject.Provider;

public final class ReservationFormDialogFragmentInjector implements MembersInjector<ReservationFormDialogFragment> {
  private final Provider<SignInTracker> signInPresenterProvider;
  private final Provider<ReservationFormTracker> trackerProvider;
  private final Provider<SignInRequestManager> signInManagerProvider;

  public ReservationFormDialogFragmentInjector(Provider<SignInTracker> signInPresenterProvider, Provider<ReservationFormTracker> trackerProvider, Provider<SignInRequestManager> signInManagerProvider) {  
    // These null checks run only when Java assertions are enabled. Otherwise a null Provider is
    // stored and only fails when injectMembers calls get() on it.
    assert signInPresenterProvider != null;
    this.signInPresenterProvider = signInPresenterProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert signInManagerProvider != null;
    this.signInManagerProvider = signInManagerProvider;
  }

  public static MembersInjector<ReservationFormDialogFragment> create(Provider<SignInTracker> signInPresenterProvider, Provider<ReservationFormTracker> trackerProvider, Provider<SignInRequestManager> signInManagerProvider) {  
    return new ReservationFormDialogFragmentInjector(signInPresenterProvider, trackerProvider, signInManagerProvider);
  }

  @Override
  public void injectMembers(ReservationFormDialogFragment instance) {  
    // A null fragment is rejected before any Provider is asked, so no get() runs for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field gets the value its matching get() returns at injection time.
    instance.signInPresenter = signInPresenterProvider.get();
    instance.tracker = trackerProvider.get();
    instance.signInManager = signInManagerProvider.get();
  }
}
