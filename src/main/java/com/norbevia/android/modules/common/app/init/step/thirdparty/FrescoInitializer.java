/*
 * Initializes the Fresco image pipeline with downsampling enabled, so images can be decoded at a
 * reduced size rather than always at full resolution.
 */
package com.norbevia.android.modules.common.app.init.step.thirdparty;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.norbevia.android.modules.common.app.init.step.StartupStep;
import com.norbevia.android.modules.common.app.init.exception.InitException;

public class FrescoInitializer implements StartupStep {

    @Override
    public void execute(Context appContext) throws InitException {
        Fresco.initialize(appContext, ImagePipelineConfig.newBuilder(appContext).setDownsampleEnabled(true)
                .build());
    }
}
