/*
 * Sends app-level events to the Tracker, including referral and A/B experiment enrolment.
 * Experiment events are counted once per user. trackExperiment checks the experiment store for
 * userKey, reports only experiments not yet saved there, then saves the name so later calls for
 * the same experiment send nothing. trackExperimentsList sends a summary event only when the
 * tracker reports that it holds experiment events.
 */
package com.norbevia.android.analytics;

import com.norbevia.android.modules.apptimize.ApptimizeExperimentStore;
import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.util.ValueChecks;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("PMD.TooManyMethods")
public class ExperimentTracker {

    private final Tracker tracker;
    private final ApptimizeExperimentStore experimentClient;
    private final String userKey;

    public ExperimentTracker(final Tracker tracker, final ApptimizeExperimentStore experimentClient, final String userKey) {
        this.tracker = tracker;
        this.experimentClient = experimentClient;
        this.userKey = userKey;
    }

    public void trackAppOpen() {
        tracker.track("App open");
    }

    /**
     * A blank referral falls back to the fixed default only when the flag allows it; if the id is
     * still blank after that, no event is sent.
     */
    public void trackReferral(final String referralId, final boolean isDefaultReferralEnabled) {
        String newReferralId = referralId;
        if (ValueChecks.isBlankText(newReferralId) && isDefaultReferralEnabled) {
            newReferralId = "Mob :: Brand.1ADX1";
        }
        if (ValueChecks.isNotBlankText(newReferralId)) {
            final Map<String, String> params = new HashMap<>();
            params.put("referral", newReferralId);
            tracker.track("Referral ID", params);
        }
    }

    public void trackDefaultReferral(final boolean isDefaultReferralEnabled) {
        trackReferral(null, isDefaultReferralEnabled);
    }

    public void trackLowBandwidth() {
        tracker.track("Low Bandwidth");
    }

    /**
     * The shortened name is both the enrolment key and the reported value; the variant is sent as
     * given. Saving happens after tracking, so a repeat call for the same experiment skips both
     * steps.
     */
    public void trackExperiment(final String experimentName, final String variant) {
        final String name = toExperimentName(experimentName);
        if (isNotEnrolled(name)) {
            final Map<String, String> params = new HashMap<>();
            params.put("experiment_name", name);
            params.put("experiment_variant", variant);
            tracker.track("Apptimize experiment", params);
            experimentClient.saveExperiment(userKey, name);
        }
    }

    public void trackExperimentsList() {
        if (tracker.hasEvents("Apptimize experiment")) {
            tracker.track("Apptimize experiments");
        }
    }

    public void trackPhoneNumbersPage() {
        tracker.track("Phone numbers Page");
    }

    public void trackInformationMenu() {
        tracker.track("Information Menu");
    }

    public void trackHotelsRewards() {
        tracker.track("Hotels Rewards");
    }

    /**
     * Looks the name up in the stored list for this userKey, so each user keeps a separate
     * enrolment record.
     */
    private boolean isNotEnrolled(final String experimentName) {
        return !experimentClient.getExperiments(userKey).contains(experimentName);
    }

    /**
     * Cuts the name at the first ":", then splits on "i". It keeps only the digits of the first
     * piece, puts "A" in front, and adds "i" plus the second piece if there is one. Example:
     * "Test42 xi7:blue" gives "Test42 xi7", which splits into "Test42 x" and "7", which gives
     * "A42i7". Any pieces after a second "i" are dropped.
     */
    private String toExperimentName(final String experimentName) {
        final String testName =
                experimentName.contains(":") ? experimentName.substring(0, experimentName.indexOf(":")) : experimentName;

        final String[] parts = testName.split("i");
        final String abbreviation = "A" + parts[0].replaceAll("[^0-9]", "");
        return parts.length > 1 ? abbreviation + "i" + parts[1] : abbreviation;
    }

}
