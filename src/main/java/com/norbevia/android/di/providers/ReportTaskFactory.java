/*
 * Builds a ReportTask by passing one instance from each of eight providers into
 * SearchModule.provideSearchContainer and rejecting a null result. The static create method and
 * the constructor take the same arguments in the same order, and each provider is then read in
 * that order on every get(). Nothing is cached here, so whether two ReportTasks share
 * collaborators depends only on what the providers return.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.omniture.EventStore;
import com.norbevia.android.omniture.ReportTask;
import com.norbevia.android.omniture.report.EmptyParamFilter;
import com.norbevia.android.omniture.report.GlobalParamsProvider;
import com.norbevia.android.omniture.report.ParamMerger;
import com.norbevia.android.omniture.report.ParamResolver;
import com.norbevia.android.omniture.report.ReportChainBuilder;
import com.norbevia.android.omniture.report.ReportFactory;
import com.norbevia.android.analytics.omniture.AnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies ReportTask, assembling all eight reporting collaborators from their providers on each
 * get().
 */
public final class ReportTaskFactory implements Factory<ReportTask> {
  /**
   * Kept for the factory's whole life; its provideSearchContainer is called once per get().
   */
  private final SearchModule module;

  /**
   * Fills the first, ReportFactory, parameter of provideSearchContainer despite its name.
   */
  private final Provider<ReportFactory> analyticsTrackerProvider;

  private final Provider<GlobalParamsProvider> networkInfoProvider;

  private final Provider<ReportChainBuilder> analyticsEventProvider;

  /**
   * Yields ParamMerger instances and is read fourth, after the ReportChainBuilder provider.
   */
  private final Provider<ParamMerger> sessionStoreProvider;

  private final Provider<ParamResolver> clockProvider;

  private final Provider<EmptyParamFilter> eventSinkProvider;

  private final Provider<AnalyticsTracker> formatterProvider;

  /**
   * Read last, so an EventStore is requested only after the other seven providers have returned.
   */
  private final Provider<EventStore> resultHolderProvider;

  /**
   * Field names differ from SearchModule's parameter names, for example analyticsTrackerProvider
   * feeds the ReportFactory parameter; match them by type.
   */
  public ReportTaskFactory(
      SearchModule module,
      Provider<ReportFactory> analyticsTrackerProvider,
      Provider<GlobalParamsProvider> networkInfoProvider,
      Provider<ReportChainBuilder> analyticsEventProvider,
      Provider<ParamMerger> sessionStoreProvider,
      Provider<ParamResolver> clockProvider,
      Provider<EmptyParamFilter> eventSinkProvider,
      Provider<AnalyticsTracker> formatterProvider,
      Provider<EventStore> resultHolderProvider) {
    // Each assert runs only with assertions enabled; without them a null provider is stored and
    // throws NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert analyticsTrackerProvider != null;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    assert networkInfoProvider != null;
    this.networkInfoProvider = networkInfoProvider;
    assert analyticsEventProvider != null;
    this.analyticsEventProvider = analyticsEventProvider;
    assert sessionStoreProvider != null;
    this.sessionStoreProvider = sessionStoreProvider;
    assert clockProvider != null;
    this.clockProvider = clockProvider;
    assert eventSinkProvider != null;
    this.eventSinkProvider = eventSinkProvider;
    assert formatterProvider != null;
    this.formatterProvider = formatterProvider;
    assert resultHolderProvider != null;
    this.resultHolderProvider = resultHolderProvider;
  }

  /**
   * Each call makes eight fresh provider calls; if one of them throws, the providers after it are
   * not asked and no ReportTask is built.
   */
  @Override
  public ReportTask get() {
    // All eight providers are called on every get(), left to right, matching SearchModule's
    // parameter order. A null ReportTask throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideSearchContainer(analyticsTrackerProvider.get(), networkInfoProvider.get(), analyticsEventProvider.get(), sessionStoreProvider.get(), clockProvider.get(), eventSinkProvider.get(), formatterProvider.get(), resultHolderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * All eight provider types are distinct, so passing two of them in swapped positions fails to
   * compile rather than wiring the wrong collaborator.
   */
  public static Factory<ReportTask> create(
      SearchModule module,
      Provider<ReportFactory> analyticsTrackerProvider,
      Provider<GlobalParamsProvider> networkInfoProvider,
      Provider<ReportChainBuilder> analyticsEventProvider,
      Provider<ParamMerger> sessionStoreProvider,
      Provider<ParamResolver> clockProvider,
      Provider<EmptyParamFilter> eventSinkProvider,
      Provider<AnalyticsTracker> formatterProvider,
      Provider<EventStore> resultHolderProvider) {
    // Each call returns a new factory, and nothing is shared between factories built from the same
    // module.
    return new ReportTaskFactory(module, analyticsTrackerProvider, networkInfoProvider, analyticsEventProvider, sessionStoreProvider, clockProvider, eventSinkProvider, formatterProvider, resultHolderProvider);
  }
}
