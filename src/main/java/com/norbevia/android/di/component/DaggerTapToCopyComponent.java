/*
 * Wires a TapToCopyLayout's HomepageTracker dependency from an AppComponent. The Builder requires
 * the AppComponent, initialize() wraps its settings() method in a non-caching provider, and
 * inject() applies the resulting MembersInjector to a layout.
 */
package com.norbevia.android.di.component;

import com.norbevia.android.modules.common.views.taptocopy.TapToCopyLayout;
import com.norbevia.android.modules.common.views.taptocopy.TapToCopyLayoutMembersInjector;
import com.norbevia.android.analytics.HomepageTracker;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerTapToCopyComponent implements TapToCopyComponent {
  private Provider<HomepageTracker> repositoryProvider;

  private MembersInjector<TapToCopyLayout> layoutInjector;

  private DaggerTapToCopyComponent(Builder builder) {
    // Checked only when assertions are enabled; build() always passes its own Builder.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // The AppComponent is captured when the Factory is built. settings() is called again on each
    // get(), and a null result throws NullPointerException at injection time.
    this.repositoryProvider =
        new Factory<HomepageTracker>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public HomepageTracker get() {
            return Preconditions.checkNotNull(
                appComponent.settings(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.layoutInjector =
        TapToCopyLayoutMembersInjector.create(repositoryProvider);
  }

  @Override
  public void inject(TapToCopyLayout layout) {
    // Each call reads the provider, so every layout triggers a fresh settings() call.
    layoutInjector.injectMembers(layout);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    /**
     * The AppComponent is the only input; if setAppComponent was never called, build() throws
     * IllegalStateException.
     */
    public TapToCopyComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTapToCopyComponent(this);
    }

    public Builder setAppComponent(AppComponent appComponent) {
      // A null argument throws NullPointerException immediately.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
