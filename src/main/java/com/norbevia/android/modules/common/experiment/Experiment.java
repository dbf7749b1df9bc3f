package com.norbevia.android.modules.common.experiment;

import java.util.Map;

import com.norbevia.android.urls.MvtCookieManager;

/**
 * class providing interface for any ab-testing experiment
 */
public class Experiment {

    private final int defaultValue;
    private final ExperimentStrategy strategy;

    public Experiment(final ExperimentFlag flag, final int defaultValue) {

        this.defaultValue = defaultValue;

        final String description = flag.getDescription();
        // The override key is the description up to the first colon, lower-cased, e.g. "Foo:bar"
        // gives "foo". Apptimize still gets the full description below.
        final String trueDescription = description.split(":")[0].toLowerCase();

        final Map<String, String> apptimizeOverrides = MvtCookieManager.getApptimizeMvtMap();

        if (apptimizeOverrides.containsKey(trueDescription)) {
            // we have override for this AB test => fixed value instead of Apptimize decision
            int value = defaultValue;

            String valueString = apptimizeOverrides.get(trueDescription);
            try {
                value = Integer.parseInt(valueString);
            } catch (NumberFormatException e) {
                // nothing to do here; using already set default value.
            }

            strategy = new FixedExperiment(value);
        } else {
            // No override present => usual apptimize experiment
            strategy = new ApptimizeExperiment(flag.getDescription(), defaultValue);
        }
    }

    /**
     * Method activates the ABtesting process. To be used mainly when the concrete value is not needed immediately (just
     * put Apptimize into the data loop).
     */
    public void activate() {
        // Passing null means no listener is told the value.
        apply(null);
    }

    public void apply(final ValueListener valueListener) {
        strategy.apply(valueListener);
    }

    public int getValue() {
        return strategy.getValue();
    }

}
