/*
 * Dagger factory that builds an AdobeReporter from the context its provider returns, with create
 * as the static way to wrap a context provider.
 */
package com.norbevia.android.analytics.omniture;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdobeReporterFactory implements Factory<AdobeReporter> {
  private final Provider<Context> contextProvider;

  public AdobeReporterFactory(Provider<Context> contextProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override 
  public AdobeReporter get() {  
    // A new reporter is built on every call.
    return new AdobeReporter(contextProvider.get());
  }

  public static Factory<AdobeReporter> create(Provider<Context> contextProvider) {  
    return new AdobeReporterFactory(contextProvider);
  }
}
