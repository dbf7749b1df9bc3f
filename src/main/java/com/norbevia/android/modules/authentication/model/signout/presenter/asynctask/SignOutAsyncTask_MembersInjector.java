/*
 * Fills SignOutAsyncTask's three package-private fields from javax.inject Providers. create and
 * the constructor both keep the providers. injectMembers calls get() on each provider at injection
 * time, so the provider decides whether the instance is shared or new.
 */
package com.norbevia.android.modules.authentication.model.signout.presenter.asynctask;

import dagger.MembersInjector;

import com.google.android.gms.common.api.GoogleApiClient;
import com.norbevia.android.analytics.SignInTracker;
import com.norbevia.android.modules.authentication.smartlock.credentials.CredentialsClient;

import javax.inject.Provider;

public final class SignOutAsyncTask_MembersInjector implements MembersInjector<SignOutAsyncTask> {
  private final Provider<SignInTracker> omnitureReporterProvider;

  private final Provider<GoogleApiClient> googleApiClientProvider;

  private final Provider<CredentialsClient> credentialApiAdapterProvider;

  public SignOutAsyncTask_MembersInjector(
      Provider<SignInTracker> omnitureReporterProvider,
      Provider<GoogleApiClient> googleApiClientProvider,
      Provider<CredentialsClient> credentialApiAdapterProvider) {  
    // These asserts reject null providers only when assertions are enabled with -ea; otherwise a
    // null provider shows up later as a NullPointerException in injectMembers.
    assert omnitureReporterProvider != null;
    this.omnitureReporterProvider = omnitureReporterProvider;  
    assert googleApiClientProvider != null;
    this.googleApiClientProvider = googleApiClientProvider;  
    assert credentialApiAdapterProvider != null;
    this.credentialApiAdapterProvider = credentialApiAdapterProvider;
  }

  public static MembersInjector<SignOutAsyncTask> create(Provider<SignInTracker> omnitureReporterProvider, Provider<GoogleApiClient> googleApiClientProvider, Provider<CredentialsClient> credentialApiAdapterProvider) {  
      return new SignOutAsyncTask_MembersInjector(omnitureReporterProvider, googleApiClientProvider, credentialApiAdapterProvider);
  }

  @Override
  public void injectMembers(SignOutAsyncTask instance) {  
    // A null target fails at once with a descriptive NullPointerException, before any provider is
    // called.
    if (instance == null) {    throw new NullPointerException("Cannot inject members into a null reference");  }  
    instance.omnitureReporter = omnitureReporterProvider.get();  
    instance.googleApiClient = googleApiClientProvider.get();  
    instance.credentialApiAdapter = credentialApiAdapterProvider.get();
  }

 
}
