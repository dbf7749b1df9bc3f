package com.norbevia.android.brands.common.app;

import com.norbevia.android.brands.common.CommonBrandConfig;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;

public class HotelsBrandedAndroidApplication extends HotelsAndroidApplication {

    /**
     * Registers the common brand configuration for this application.
     */
    @Override
    protected void createBrand() {
        setBrand(new CommonBrandConfig());
    }
}
