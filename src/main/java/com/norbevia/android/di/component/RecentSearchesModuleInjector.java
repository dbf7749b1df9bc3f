/*
 * Factory2 builds a recent-searches injector from the home page component ComponentHolder last
 * created and a module wrapping the given fragment. Both must be non-null, or the builder throws.
 */
package com.norbevia.android.di.component;

import com.norbevia.android.di.homepage.RecentSearchesModule;
import com.norbevia.android.modules.homepage.modules.recentsearches.presenter.RecentSearchesModuleFragment;

public interface RecentSearchesModuleInjector {
    void inject(RecentSearchesModuleFragment recentSearchesModuleFragment);

    public static final class Factory2 {
        public static RecentSearchesModuleInjector create(RecentSearchesModuleFragment fragment) {
            return RecentSearchesModuleInjectorImpl
                    .builder()
                    .appComponent(AppComponent.ComponentHolder.get())
                    .searchModule(new RecentSearchesModule(fragment))
                    .build();
        }
    }
}
