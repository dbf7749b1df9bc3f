/*
 * Wires the report pipeline. provideResultHolder wraps the listener list in an EventStore, and
 * provideSearchContainer hands the seven helpers built by AppModule plus that EventStore to a
 * ReportTask. provideSearchRepository combines a Provider of ReportTask with the EventStore into a
 * Tracker, and provideSearchData joins the Tracker with an ApptimizeExperimentStore and a key into
 * an ExperimentTracker. Every method constructs a new object per call.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.modules.apptimize.ApptimizeExperimentStore;
import com.norbevia.android.omniture.EventStore;
import com.norbevia.android.omniture.ReportTask;
import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.omniture.TrackingEvent;
import com.norbevia.android.omniture.report.EmptyParamFilter;
import com.norbevia.android.omniture.report.GlobalParamsProvider;
import com.norbevia.android.omniture.report.ParamMerger;
import com.norbevia.android.omniture.report.ParamResolver;
import com.norbevia.android.omniture.report.ReportChainBuilder;
import com.norbevia.android.omniture.report.ReportFactory;
import com.norbevia.android.analytics.omniture.AnalyticsTracker;
import com.norbevia.android.analytics.ExperimentTracker;

import java.util.List;

import javax.inject.Provider;

public class SearchModule {

    /**
     * Passes the list straight to EventStore, which receives the same reference.
     */
    EventStore provideResultHolder(List<TrackingEvent> listeners) {
        return new EventStore(listeners);
    }

    /**
     * Passes its eight arguments to ReportTask positionally, in the order they are declared here.
     */
    ReportTask provideSearchContainer(ReportFactory tracker,
                                      GlobalParamsProvider networkInfo,
                                      ReportChainBuilder analyticsTracker,
                                      ParamMerger sessionStore,
                                      ParamResolver clock,
                                      EmptyParamFilter eventSink,
                                      AnalyticsTracker formatter,
                                      EventStore resultHolder) {
        return new ReportTask(tracker, networkInfo, analyticsTracker, sessionStore,
                clock, eventSink, formatter, resultHolder);
    }

    /**
     * Receives a Provider rather than a ReportTask, which leaves it to Tracker to decide when and
     * how often to obtain one. The same EventStore type is also an argument of
     * provideSearchContainer.
     */
    Tracker provideSearchRepository(Provider<ReportTask> searchContainer, EventStore resultHolder) {
        return new Tracker(searchContainer, resultHolder);
    }

    /**
     * BRAND_KEY is passed through unchanged; ExperimentTrackerFactory supplies it from a Provider
     * of String.
     */
    ExperimentTracker provideSearchData(Tracker searchRepository, ApptimizeExperimentStore dataStore, String BRAND_KEY) {
        return new ExperimentTracker(searchRepository, dataStore, BRAND_KEY);
    }

    /**
     * Returns a new store on each call, with no arguments needed.
     */
    ApptimizeExperimentStore provideSearchSettings() {
        return new ApptimizeExperimentStore();
    }


}
