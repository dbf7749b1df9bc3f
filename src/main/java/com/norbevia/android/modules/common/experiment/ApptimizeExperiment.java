/*
 * Strategy that asks the Apptimize library which variant of the named test applies and records it.
 * apply registers callbacks through Apptimize.runTest, and whichever callback the library invokes
 * stores the variant number and passes it to the listener. getValue returns the last stored
 * variant, which is 0 before any callback has run.
 */
package com.norbevia.android.modules.common.experiment;

import com.apptimize.Apptimize;
import com.apptimize.ApptimizeTest;

public class ApptimizeExperiment implements ExperimentStrategy {

    /**
     * Reported only for the baseline branch; the variation callbacks store 1, 2 or 3 regardless of
     * this value.
     */
    private int defaultVariant;
    private int currentVariant;
    private String testName;

    ApptimizeExperiment(String testName, int defaultVariant) {
        this.testName = testName;
        this.defaultVariant = defaultVariant;
    }

    /**
     * Apply experiment logic handled by Apptimize module.
     * 
     * Shows which version of an experiment should be run.
     * 
     * @param listener
     *            if not null it gets called when the concrete variant is decided
     */
    @Override
    public void apply(final ValueListener listener) {

        Apptimize.runTest(testName, new ApptimizeTest() {

            @Override
            public void baseline() {
                currentVariant = defaultVariant;
                notifyListener(listener);
            }

            // Nothing in this code calls the variation methods; the unused warning is suppressed
            // because the library is expected to invoke them by name.
            @SuppressWarnings("unused")
            public void variation1() {
                currentVariant = 1;
                notifyListener(listener);
            }

            @SuppressWarnings("unused")
            public void variation2() {
                currentVariant = 2;
                notifyListener(listener);
            }

            @SuppressWarnings("unused")
            public void variation3() {
                currentVariant = 3;
                notifyListener(listener);
            }

        });
    }

    /**
     * With a null listener, as when Experiment.activate is used, only currentVariant is updated.
     */
    private void notifyListener(ValueListener listener) {
        if (listener != null) {
            listener.onValue(currentVariant);
        }
    }

    @Override
    public int getValue() {
        return currentVariant;
    }
}
