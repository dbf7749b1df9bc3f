/*
 * Strategy with a preset value: apply only reports it to a non-null listener, and getValue returns
 * it unchanged.
 */
package com.norbevia.android.modules.common.experiment;

public class FixedExperiment implements ExperimentStrategy {

    private int value;

    FixedExperiment(int fixedValue) {
        this.value = fixedValue;
    }

    @Override
    public void apply(ValueListener listener) {
        if (listener != null) {
            listener.onValue(value);
        }
    }

    @Override
    public int getValue() {
        return value;
    }
}
