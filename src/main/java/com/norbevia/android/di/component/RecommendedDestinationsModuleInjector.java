/*
 * Factory2 builds a recommended-destinations injector from the home page component ComponentHolder
 * last created and a module wrapping the given fragment. The builder throws NullPointerException
 * for a null component or module, and IllegalStateException if either was never set.
 */
package com.norbevia.android.di.component;

import com.norbevia.android.di.homepage.RecommendedDestinationsModule;
import com.norbevia.android.modules.homepage.modules.recommendeddestinations.presenter.RecommendedDestinationsModuleFragment;

public interface RecommendedDestinationsModuleInjector {
    void inject(RecommendedDestinationsModuleFragment recommendedDestinationsModuleFragment);

    public static final class Factory2 {
        public static RecommendedDestinationsModuleInjector create(RecommendedDestinationsModuleFragment fragment) {
            return RecommendedDestinationsModuleInjectorImpl.builder()
                    .appComponent(AppComponent.ComponentHolder.get())
                    .destinationModule(new RecommendedDestinationsModule(fragment))
                    .build();
        }
    }
}
