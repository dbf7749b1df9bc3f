/*
 * Background job that turns one tracking request into either a stored event or a sent report. It
 * builds the event from its name. For events flagged reportable, it resolves their params and
 * stores them for later. Otherwise it merges global and caller params, gathers the expanded chain
 * plus the matching stored events, merges them into one event, resolves it, strips unresolved
 * params and hands the result to the analytics tracker.
 */
package com.norbevia.android.omniture;

import android.os.AsyncTask;

import com.norbevia.android.analytics.omniture.AnalyticsTracker;
import com.norbevia.android.omniture.report.EmptyParamFilter;
import com.norbevia.android.omniture.report.GlobalParamsProvider;
import com.norbevia.android.omniture.report.ParamMerger;
import com.norbevia.android.omniture.report.ParamResolver;
import com.norbevia.android.omniture.report.ReportChainBuilder;
import com.norbevia.android.omniture.report.ReportFactory;

import java.util.List;
import java.util.Map;

public class ReportTask extends AsyncTask {

    private ReportFactory eventFactory;
    private GlobalParamsProvider paramsProvider;
    private ReportChainBuilder eventExpander;
    private ParamMerger eventMerger;
    private ParamResolver eventSender;
    private EventStore store;
    private EmptyParamFilter postProcessor;
    private AnalyticsTracker eventNotifier;

    @Override
    protected Object doInBackground(Object[] params) {
        return processEvent(params);
    }

    public ReportTask(ReportFactory eventFactory,
                      GlobalParamsProvider paramsProvider,
                      ReportChainBuilder eventExpander,
                      ParamMerger eventMerger,
                      ParamResolver eventSender,
                      EmptyParamFilter postProcessor,
                      AnalyticsTracker eventNotifier,
                      EventStore store) {
        this.eventFactory = eventFactory;
        this.paramsProvider = paramsProvider;
        this.eventExpander = eventExpander;
        this.eventMerger = eventMerger;
        this.eventSender = eventSender;
        this.store = store;
        this.postProcessor = postProcessor;
        this.eventNotifier = eventNotifier;

    }

    /**
     * params must hold the event name at index 0 and a String-to-String map at index 1, as
     * Tracker.track passes them; other shapes fail with a ClassCastException or an
     * ArrayIndexOutOfBoundsException.
     */
    protected Void processEvent(Object... params) {
        String name = (String) params[0];
        Map<String, String> overrideParams = (Map<String, String>) params[1];
        TrackingEvent event = eventFactory.createReport(name);

        if (event.isReportable()) {

            eventSender.resolveAll(event, overrideParams);

            store.add(event);

        } else {

            Map<String, String> mergedParams = paramsProvider.buildGlobalParams();

            // Caller params are put in after the global ones, so for a key present in both the
            // caller's value wins.
            mergedParams.putAll(overrideParams);

            List<TrackingEvent> eventsToSend = eventExpander.buildChain(event);
            // Fetching from the store also removes the non-persistent matches, so those stored
            // events join only this one report.
            List<TrackingEvent> eventsSubset = store.getMatchingEvents(event.getReportType(), event.getScope());

            eventsToSend.addAll(eventsSubset);

            TrackingEvent eventToSend = eventMerger.merge(event, eventsToSend);

            eventSender.resolveAll(eventToSend, mergedParams);

            postProcessor.removeUnresolved(eventToSend);

            eventNotifier.track(eventToSend);
        }

        return null;
    }
}
