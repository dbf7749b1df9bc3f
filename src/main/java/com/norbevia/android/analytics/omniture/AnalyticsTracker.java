/*
 * Routes each TrackingEvent to the AdobeReporter by report type: micro reports are sent as actions
 * and page reports as page states. The 'action' or 'pagename' param is taken out of the event's
 * own param map to name the call, and the remaining params become context data. The last event
 * passed in is kept, and an event equal to it is not sent again.
 */
package com.norbevia.android.analytics.omniture;

import com.norbevia.android.omniture.TrackingEvent;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsTracker {
    private TrackingEvent currentState;
    private AdobeReporter reporter;

    public AnalyticsTracker(AdobeReporter omniture) {
        reporter = omniture;
        reporter.configure();
    }

    public void track(TrackingEvent event) {
        switch (event.getReportType()) {
        case MICRO_REPORT: trackAction(event); break;
        case PAGE_REPORT: trackPage(event); break;
        default: break;
        }
        // Kept for every event, including report types that send nothing.
        currentState = event;
    }

    private boolean isDuplicate(TrackingEvent event) {
        return currentState != null && currentState.equals(event);
    }

    private void trackPage(TrackingEvent event) {
        String pageName = event.getParams().get("pagename");
        // Removal changes the caller's event and happens before the duplicate check.
        event.getParams().remove("pagename");
        if (!isDuplicate(event)) {
            reporter.trackState(pageName, copyContextData(event));
        }
    }

    private void trackAction(TrackingEvent event) {
        String action = event.getParams().get("action");
        event.getParams().remove("action");
        if (!isDuplicate(event)) {
            reporter.trackAction(action, copyContextData(event));
        }
    }

    private Map<String, Object> copyContextData(TrackingEvent event) {
        Map<String, Object> contextData = new HashMap<String, Object>();
        for (Map.Entry<String, String> entry : event.getParams().entrySet()) {
            contextData.put(entry.getKey(), entry.getValue());
        }
        return contextData;
    }
}
