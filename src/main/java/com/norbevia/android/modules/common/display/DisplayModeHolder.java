/*
 * Reads the display mode from the star-rating experiment once, in the constructor, and caches it;
 * getMode never reads the experiment again.
 */
package com.norbevia.android.modules.common.display;

import com.norbevia.android.modules.common.experiment.ExperimentFlags;
import com.norbevia.android.modules.common.experiment.Experiment;

/**
 * class that stores display mode, read from the Apptimize experiment
 */
public class DisplayModeHolder {

    // cache the mode
    private DisplayMode mode = DisplayMode.STAR;

    public DisplayModeHolder() {
        loadMode();
    }

    /**
     * getValue is read straight after activate; an Apptimize-backed strategy still returns 0 until
     * one of its callbacks runs, and 0 maps to STAR.
     */
    private void loadMode() {
        Experiment starReplacement = new ExperimentFlags().getStarRatingReplacementOnSrp();
        starReplacement.activate();
        mode = DisplayMode.fromValue(starReplacement.getValue());
    }

    public DisplayMode getMode() {
        return mode;
    }
}
