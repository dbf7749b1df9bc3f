/*
 * Supplies the application-wide reporting pieces. It reads the R.xml.omniture resource into a
 * PlistParser and wraps that in a ReportFactory, which in turn feeds a ReportChainBuilder. The
 * remaining helpers are created standalone: ParamMerger, ParamResolver, EmptyParamFilter,
 * GlobalParamsProvider, AnalyticsTracker, the TrackingEvent list and GallerySwipeState. The
 * matching Factory classes call these methods and supply the arguments, and every method returns a
 * new object on each call.
 */
package com.norbevia.android.di.providers;

import android.app.Application;
import android.content.res.Resources;

import com.norbevia.android.R;
import com.norbevia.android.omniture.TrackingEvent;
import com.norbevia.android.omniture.plist.PlistParser;
import com.norbevia.android.omniture.report.EmptyParamFilter;
import com.norbevia.android.omniture.report.GlobalParamsProvider;
import com.norbevia.android.omniture.report.ParamMerger;
import com.norbevia.android.omniture.report.ParamResolver;
import com.norbevia.android.omniture.report.ReportChainBuilder;
import com.norbevia.android.omniture.report.ReportFactory;
import com.norbevia.android.analytics.omniture.AdobeReporter;
import com.norbevia.android.analytics.omniture.AnalyticsTracker;
import com.norbevia.android.analytics.GallerySwipeState;

import java.util.LinkedList;
import java.util.List;

public class AppModule {

	/**
	 * Resources.getXml throws Resources.NotFoundException if the resource id is missing, so the
	 * failure happens here at injection time.
	 */
	PlistParser provideOmnitureXml(final Resources resources) {
		return new PlistParser(resources.getXml(R.xml.omniture));
	}

	ReportFactory provideOmnitureTracker(final PlistParser omnitureData) {
		return new ReportFactory(omnitureData);
	}

	ParamMerger provideSessionStore() {
		return new ParamMerger();
	}

	ParamResolver provideClock() {
		return new ParamResolver();
	}

	GlobalParamsProvider provideNetworkInfo(Application application) {
		return new GlobalParamsProvider(application);
	}

	/**
	 * Needs provideOmnitureTracker's result, so the chain runs from parser to ReportFactory to
	 * this builder.
	 */
	ReportChainBuilder provideAnalyticsTracker(ReportFactory eventFactory) {
		return new ReportChainBuilder(eventFactory);
	}

	EmptyParamFilter provideEventSink() {
		return new EmptyParamFilter();
	}

	AnalyticsTracker provideFormatter(AdobeReporter formatterSource) {
		return new AnalyticsTracker(formatterSource);
	}

	/**
	 * Returns an empty, mutable LinkedList, so the receiver can add listeners after injection.
	 */
	List<TrackingEvent> provideListeners() {
		return new LinkedList<TrackingEvent>();
	}

	GallerySwipeState provideRepositoryCache() {
		return new GallerySwipeState();
	}
}
