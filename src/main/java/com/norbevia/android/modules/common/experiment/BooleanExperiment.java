package com.norbevia.android.modules.common.experiment;


/**
 * class providing interface for any plain ab-testing experiment relying only on a boolean feature-flag
 */
public class BooleanExperiment {

    private Experiment experiment;

    public BooleanExperiment(final ExperimentFlag flag, final boolean defaultValue) {

        // true is stored as variant 1 and false as 0, the baseline.
        final int value = defaultValue ? 1 : 0;
        experiment = new Experiment(flag, value);
    }

    public void activate() {
        experiment.activate();
    }

    /**
     * Only exactly 1 counts as enabled, so variants 2 and 3 read as disabled.
     */
    public boolean isEnabled() {
        return experiment.getValue() == 1;

    }

}
