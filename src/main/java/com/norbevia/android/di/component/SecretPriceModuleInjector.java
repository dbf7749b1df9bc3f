/*
 * Factory2 builds a secret-price injector tied to the home page component ComponentHolder last
 * created; the builder always makes the secret-price module.
 */
package com.norbevia.android.di.component;

import com.norbevia.android.modules.homepage.modules.secretprice.presenter.SecretPriceModuleFragment;

public interface SecretPriceModuleInjector {
    void inject(SecretPriceModuleFragment secretPriceModuleFragment);

    public static final class Factory2 {
        public static SecretPriceModuleInjector create() {
            return SecretPriceModuleInjectorImpl.builder()
                    .appComponent(AppComponent.ComponentHolder.get())
                    .build();
        }
    }
}
