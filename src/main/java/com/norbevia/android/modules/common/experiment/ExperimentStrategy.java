package com.norbevia.android.modules.common.experiment;

/**
 * 
 * Interface used to encapsulate logic behind AB testing experiments
 * 
 */
public interface ExperimentStrategy {

    /**
     * Method returning the current value of the experiment
     */
    int getValue();

    /**
     * Put the experiment into the appropriate state
     */
    void apply(final ValueListener valueListener);

}
