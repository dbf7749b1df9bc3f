package com.norbevia.android.brands.common.app;

import com.norbevia.android.brands.common.CommonBrandConfig;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;

import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

/**
 * ACRA reads its annotation from the running application class only (it is not inherited), so the
 * base class's setting is repeated here.
 */
@ReportsCrashes(formUri = "", mode = ReportingInteractionMode.SILENT)
public class HotelsBrandedAndroidApplication extends HotelsAndroidApplication {

    /**
     * Registers the common brand configuration for this application.
     */
    @Override
    protected void createBrand() {
        setBrand(new CommonBrandConfig());
    }
}
