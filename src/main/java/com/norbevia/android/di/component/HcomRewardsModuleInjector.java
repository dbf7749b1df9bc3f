/*
 * Factory2 builds an injector for one rewards fragment from the current home page component and a
 * rewards module wrapping that fragment, so ComponentHolder.create must have run first.
 */
package com.norbevia.android.di.component;

import com.norbevia.android.di.homepage.HcomRewardsModule;
import com.norbevia.android.modules.homepage.modules.hcomrewards.presenter.HcomRewardsModuleFragment;

public interface HcomRewardsModuleInjector {
    void inject(HcomRewardsModuleFragment hcomRewardsModuleFragment);

    public static final class Factory2 {
        public static HcomRewardsModuleInjector create(HcomRewardsModuleFragment fragment) {
            return DaggerHcomRewardsComponent.builder()
                    .setAppComponent(AppComponent.ComponentHolder.get())
                    .setModule(new HcomRewardsModule(fragment))
                    .build();
        }
    }
}
