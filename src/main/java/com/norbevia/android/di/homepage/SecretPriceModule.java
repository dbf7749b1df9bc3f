/*
 * Holds the layout resource id for the secret-price homepage section.
 */
package com.norbevia.android.di.homepage;

import com.norbevia.android.R;

public class SecretPriceModule {
    public int getLayoutId() {
        return R.layout.hp_secret_price_module;
    }
}
