/*
 * Registers every startup step as an enum constant, pairing one StartupStep instance with the
 * phase it belongs to. Callers ask forPhase for one phase's steps and call run on each, which
 * hands the context to the wrapped step. Because forPhase walks values(), a phase's steps come
 * back in declaration order, so the order of constants is the startup order within a phase.
 * Constants of different phases can be interleaved without changing which phase each belongs to.
 */
package com.norbevia.android.modules.common.app.init.sequence;

import android.content.Context;

import com.norbevia.android.modules.common.app.init.step.CookieInitStep;
import com.norbevia.android.modules.common.app.init.step.CrashReportingStep;
import com.norbevia.android.modules.common.app.init.step.FirstOpenFlagsStep;
import com.norbevia.android.modules.common.app.init.step.HotelDetailsSetupStep;
import com.norbevia.android.modules.common.app.init.step.HotelDetailsWarmupStep;
import com.norbevia.android.modules.common.app.init.step.LocaleChangeStep;
import com.norbevia.android.modules.common.app.init.step.LocaleInitStep;
import com.norbevia.android.modules.common.app.init.step.SessionListenerStep;
import com.norbevia.android.modules.common.app.init.step.ServiceRegistryStep;
import com.norbevia.android.modules.common.app.init.step.AppSetupStep;
import com.norbevia.android.modules.common.app.init.step.StartupStep;
import com.norbevia.android.modules.common.app.init.step.StorageInitStep;
import com.norbevia.android.modules.common.app.init.step.UserContextStep;
import com.norbevia.android.modules.common.app.init.step.VersionUpgradeStep;
import com.norbevia.android.modules.common.app.init.step.thirdparty.ApptimizeInitializer;
import com.norbevia.android.modules.common.app.init.step.thirdparty.CrittercismInitializer;
import com.norbevia.android.modules.common.app.init.step.thirdparty.ExactTargetInitializer;
import com.norbevia.android.modules.common.app.init.step.thirdparty.FrescoInitializer;
import com.norbevia.android.modules.common.app.init.step.thirdparty.UseButtonInitializer;
import com.norbevia.android.modules.common.app.init.exception.InitException;

import java.util.ArrayList;
import java.util.List;

public enum InitStep {
    LOAD_POS_SET(new LocaleInitStep(), InitPhase.APPLICATION),
    SETUP_CONFIG(new ServiceRegistryStep(), InitPhase.APPLICATION),

    POS_PREFERENCE_INIT(new LocaleChangeStep(), InitPhase.APPLICATION),

    EXACT_TARGET_INIT(new ExactTargetInitializer(), InitPhase.APPLICATION),

    APP_VERSION_CHANGE(new VersionUpgradeStep(), InitPhase.APPLICATION),

    COOKIE_HANDLER(new CookieInitStep(), InitPhase.APPLICATION),
    HOCKEY_ERROR_REPORTING(new CrashReportingStep(), InitPhase.APPLICATION),

    REMOTE_SERVICE_INIT(new SessionListenerStep(), InitPhase.APPLICATION),
    TOP_DESTINATIONS_INIT(new StorageInitStep(), InitPhase.APPLICATION),

    FRESCO_INIT(new FrescoInitializer(), InitPhase.APPLICATION),

    CRITTERCISM_AGENT_INIT(new CrittercismInitializer(), InitPhase.APPLICATION),

    USE_BUTTON_INIT(new UseButtonInitializer(), InitPhase.APPLICATION),

    APPTIMIZE_INIT(new ApptimizeInitializer(), InitPhase.ACTIVITY_SYNC),
    USER_CONTEXT_SERVICE_INIT(new UserContextStep(), InitPhase.ACTIVITY_SYNC),
    HOTELS_NEAR_ME(new HotelDetailsSetupStep(), InitPhase.ACTIVITY_SYNC),


    CLEAN_SEEN_HOTELS(new HotelDetailsWarmupStep(), InitPhase.ACTIVITY_ASYNC),
    CLEAN_OLD_NOTIFICATIONS(new FirstOpenFlagsStep(), InitPhase.ACTIVITY_ASYNC),

    /**
     * Declared last, so it is the final entry of the APPLICATION list even though the
     * activity-phase constants sit above it.
     */
    STRICT_MODE_INIT(new AppSetupStep(), InitPhase.APPLICATION),
    ;

    /**
     * Created once when the enum class loads and reused by every run call, so any state a step
     * keeps lasts across runs.
     */
    private StartupStep initializer;
    private InitPhase phase;

    private InitStep(StartupStep initializer, InitPhase phase) {
        this.initializer = initializer;
        this.phase = phase;
    }

    /**
     * Returns a new list on each call, so callers may modify it; a phase with no steps yields an
     * empty list, not null.
     */
    public static List<InitStep> forPhase(InitPhase phase) {
        List<InitStep> steps = new ArrayList<InitStep>();
        for (InitStep step : InitStep.values()) {
            if (phase == step.phase) {
                steps.add(step);
            }
        }
        return steps;
    }

    /**
     * Delegates directly; any InitException from the step reaches the caller.
     */
    public void run(Context appContext) throws InitException {
        initializer.execute(appContext);
    }
}
