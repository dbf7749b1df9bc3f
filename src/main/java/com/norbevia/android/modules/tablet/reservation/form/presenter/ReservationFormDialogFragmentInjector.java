package com.norbevia.android.modules.tablet.reservation.form.presenter;

import c.b_2;

import com.norbevia.android.analytics.ReservationFormTracker;
import com.norbevia.android.analytics.SignInTracker;
import com.norbevia.android.modules.authentication.model.signin.SignInRequestManager;

import d.a.a_2;

/**
 * Fills the package-private fields of ReservationFormDialogFragment from the three stored
 * providers.
 */
public final class ReservationFormDialogFragmentInjector implements b_2<ReservationFormDialogFragment> {
  private final a_2<SignInTracker> signInPresenterProvider;
  private final a_2<ReservationFormTracker> trackerProvider;
  private final a_2<SignInRequestManager> signInManagerProvider;

  public ReservationFormDialogFragmentInjector(a_2<SignInTracker> signInPresenterProvider, a_2<ReservationFormTracker> trackerProvider, a_2<SignInRequestManager> signInManagerProvider) {  
    // These asserts run only with assertions enabled. Otherwise a null argument is stored here and
    // fails later, during injection.
    assert signInPresenterProvider != null;
    this.signInPresenterProvider = signInPresenterProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert signInManagerProvider != null;
    this.signInManagerProvider = signInManagerProvider;
  }

  public static b_2<ReservationFormDialogFragment> create(a_2<SignInTracker> signInPresenterProvider, a_2<ReservationFormTracker> trackerProvider, a_2<SignInRequestManager> signInManagerProvider) {  
    return new ReservationFormDialogFragmentInjector(signInPresenterProvider, trackerProvider, signInManagerProvider);
  }

  @Override
  public void a(ReservationFormDialogFragment instance) {  
    // Rejects a null target before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field gets the value its matching b() returns at injection time.
    instance.signInPresenter = signInPresenterProvider.b();
    instance.tracker = trackerProvider.b();
    instance.signInManager = signInManagerProvider.b();
  }
}
