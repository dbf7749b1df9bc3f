package com.norbevia.android.modules.planner.status;

import com.norbevia.android.modules.common.experiment.ExperimentFlags;
import com.norbevia.android.modules.common.experiment.BooleanExperiment;

public final class PlannerStatus {

    /**
     * Activates the flag and returns true only if its value is {@code Boolean.TRUE}.
     */
    public static boolean isCheckSuccessful() {
        // A fresh flags object is built on every call, so nothing is cached here.
        final ExperimentFlags experimentFlags = new ExperimentFlags();
        final BooleanExperiment flag = experimentFlags.getTripPlanner();
        flag.activate();
        // Comparing against Boolean.TRUE treats a null result as disabled instead of failing on
        // unboxing.
        return Boolean.TRUE.equals(flag.isEnabled());
    }

}
