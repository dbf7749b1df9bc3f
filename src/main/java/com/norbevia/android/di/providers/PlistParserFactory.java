/*
 * Builds a PlistParser by taking Resources from its provider and passing them to
 * AppModule.provideOmnitureXml, which opens R.xml.omniture.
 */
package com.norbevia.android.di.providers;

import android.content.res.Resources;

import com.norbevia.android.omniture.plist.PlistParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlistParserFactory implements Factory<PlistParser> {
  private final AppModule module;

  /**
   * Queried on each get, so the parser reads from whichever Resources this provider returns at
   * that moment.
   */
  private final Provider<Resources> resourcesProvider;

  public PlistParserFactory(
      AppModule module,
      Provider<Resources> resourcesProvider) {
    assert module != null;
    this.module = module;
    assert resourcesProvider != null;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public PlistParser get() {
    // Every call creates a new PlistParser over a newly opened XmlResourceParser; a null result
    // raises a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideOmnitureXml(resourcesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PlistParser> create(
      AppModule module,
      Provider<Resources> resourcesProvider) {
    return new PlistParserFactory(module, resourcesProvider);
  }
}
