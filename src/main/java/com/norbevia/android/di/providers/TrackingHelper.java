package com.norbevia.android.di.providers;

import com.norbevia.android.modules.common.experiment.ExperimentKey;
import com.norbevia.android.modules.common.experiment.flag.ExperimentFlag;

public class TrackingHelper {

    /**
     * Builds a new flag on every call and activates it before reading isEnabled, so nothing is
     * kept between calls.
     */
    public boolean isPdpPhotosTrackingOn() {
        ExperimentFlag photosTracking = new ExperimentFlag(ExperimentKey.TRACKING_ON_PDP_PHOTOS, false);
        photosTracking.activate();
        return photosTracking.isEnabled();
    }

}
