/*
 * Serves the JsonAdapter binding from DummyMapModule.provideMapDataSource, which constructs a new
 * JacksonAdapter per call, so each get() yields a distinct adapter and the null check cannot
 * trigger.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.json.JsonAdapter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class JsonAdapterFactory implements Factory<JsonAdapter> {
  private final DummyMapModule module;

  public JsonAdapterFactory(DummyMapModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public JsonAdapter get() {  
    return Preconditions.checkNotNull(
        module.provideMapDataSource(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<JsonAdapter> create(DummyMapModule module) {  
    return new JsonAdapterFactory(module);
  }
}
