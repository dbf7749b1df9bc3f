/*
 * Reads the PDP photos tracking experiment. Each call builds a new BooleanExperiment for the flag
 * with false as its second argument, activates it, then returns isEnabled.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.modules.common.experiment.BooleanExperiment;
import com.norbevia.android.modules.common.experiment.ExperimentFlag;

public class TrackingHelper {

    public boolean isPdpPhotosTrackingOn() {
        BooleanExperiment photosTracking = new BooleanExperiment(ExperimentFlag.TRACKING_ON_PDP_PHOTOS, false);
        photosTracking.activate();
        return photosTracking.isEnabled();
    }

}
