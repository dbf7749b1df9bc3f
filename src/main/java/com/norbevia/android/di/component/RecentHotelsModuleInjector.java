/*
 * Factory2 builds a recent-hotels injector around the home page component ComponentHolder last
 * created; the builder makes the recent-hotels module itself, so no fragment is needed here.
 */
package com.norbevia.android.di.component;

import com.norbevia.android.modules.homepage.modules.recenthotels.presenter.RecentHotelsModuleFragment;

public interface RecentHotelsModuleInjector {
    void inject(RecentHotelsModuleFragment recentHotelsModuleFragment);

    public static final class Factory2 {
        public static RecentHotelsModuleInjector create() {
            return RecentHotelsModuleInjectorImpl
                    .builder()
                    .appComponent(AppComponent.ComponentHolder.get())
                    .build();
        }
    }
}
