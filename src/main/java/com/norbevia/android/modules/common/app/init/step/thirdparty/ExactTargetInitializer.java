/*
 * Adapts ExactTargetSetup to the StartupStep interface, creating a fresh setup object on each
 * execute and passing the context straight through without catching anything.
 */
package com.norbevia.android.modules.common.app.init.step.thirdparty;

import android.content.Context;

import com.norbevia.android.modules.common.app.init.step.StartupStep;
import com.norbevia.android.modules.common.app.init.exception.InitException;
import com.norbevia.android.modules.common.exacttarget.general.ExactTargetSetup;

public class ExactTargetInitializer implements StartupStep {

    @Override
    public void execute(Context appContext) throws InitException {
        new ExactTargetSetup().settingUpDataForExactTarget(appContext);
    }
}
