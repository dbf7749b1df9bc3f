/*
 * Loads results for a list of recent destination ids and hands them to a presenter.
 * loadRecentSearches sends a details request through the activity's offline spice manager, with
 * this object as listener. Each successful response goes through handleSearchResults. That method
 * can send a summary request through the other spice manager, which reports back to this same
 * listener, so the presenter can be called twice for one load.
 */
package com.norbevia.android.modules.homepage.modules.recentsearches.presenter.listener;

import com.norbevia.android.modules.common.http.NetworkConnectionService;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.destinations.search.DestinationSearchDetailsRequest;
import com.norbevia.android.modules.common.destinations.search.DestinationSearchSummaryRequest;
import com.norbevia.android.modules.destination.model.search.DestinationSearchResult;
import com.norbevia.android.modules.homepage.modules.recentsearches.presenter.callback.DestinationSearchResultsListener;
import com.norbevia.android.util.ValueChecks;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.util.List;
import java.util.Map;

public class RecentSearchesListener
  implements RequestListener
{
  private HcomBaseActivity activity;
  private List<Long> destinationIds;
  private DestinationSearchResultsListener presenter;
  
  public RecentSearchesListener(HcomBaseActivity paramHcomBaseActivity, DestinationSearchResultsListener paramDestinationSearchResultsListener, List<Long> paramList)
  {
    this.activity = paramHcomBaseActivity;
    this.presenter = paramDestinationSearchResultsListener;
    this.destinationIds = paramList;
  }
  
  public void loadRecentSearches()
  {
    List localList = this.destinationIds;
    DestinationSearchDetailsRequest localDestinationSearchDetailsRequest = new DestinationSearchDetailsRequest(localList);
    this.activity.getOfflineSpiceManager().execute(localDestinationSearchDetailsRequest, this);
  }
  
  @Override
  public void onRequestFailure(SpiceException paramSpiceException) {}
  
  @Override
  public void onRequestSuccess(Object paramObject)
  {
    handleSearchResults((Map)paramObject);
  }
  
  public void handleSearchResults(Map<Long, DestinationSearchResult> paramMap)
  {
    // Only the entry under the first key, in the map's iteration order, decides whether to
    // refresh. The summary request is sent only while a network connection is available.
    if ((ValueChecks.isNotEmptyMap(paramMap)) && (paramMap.get(paramMap.keySet().toArray()[0]).needsUpdate()) && (NetworkConnectionService.getInstance().isNetworkAvailable()))
    {
      List localList = this.destinationIds;
      DestinationSearchSummaryRequest localDestinationSearchSummaryRequest = new DestinationSearchSummaryRequest(localList);
      this.activity.getSpiceManager().execute(localDestinationSearchSummaryRequest, this);
    }
    // Runs whether or not a refresh was sent, so the presenter gets the current map right away,
    // even an empty or null one.
    this.presenter.onDestinationsLoaded(paramMap);
  }
}
