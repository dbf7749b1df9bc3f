/*
 * Loads one DestinationSearchResult per destination id and returns them in a map keyed by id.
 * Subclasses decide how each result is loaded by implementing loadDestination. A null or empty id
 * list gives an empty map.
 */
package com.norbevia.android.modules.common.destinations.search;

import com.norbevia.android.modules.destination.fetch.DestinationSearchFetcher;
import com.norbevia.android.modules.destination.model.search.DestinationSearchResult;
import com.norbevia.android.util.ValueChecks;
import com.octo.android.robospice.request.SpiceRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseDestinationSearchRequest extends SpiceRequest<Map> {

    private List<Long> ids;
    private DestinationSearchFetcher repository;
    /**
     * Created once per request and filled on every fetchResults call. A second call adds to the
     * same map and returns that same map.
     */
    private Map<Long, DestinationSearchResult> results;

    public BaseDestinationSearchRequest(List<Long> ids){
        super(Map.class);
        this.ids = ids;
        this.results = new HashMap<Long, DestinationSearchResult>();
        this.repository = new DestinationSearchFetcher();
    }

    @Override
    public Map loadDataFromNetwork() throws Exception {
        return fetchResults();
    }

    protected DestinationSearchFetcher getRepository(){
        return repository;
    }

    public Map<Long, DestinationSearchResult> fetchResults() throws Exception {

        if (ValueChecks.isNotEmptyCollection(ids)) {

            // Ids are loaded one after another on the calling thread. If an id appears twice, it
            // is loaded twice and the later result replaces the earlier one.
            for (long id : ids){
                results.put(id, loadDestination(id));

            }
        }
        return results;

    }

    /**
     * Called once per id. Whatever this returns, including null, is stored for that id.
     */
    protected abstract DestinationSearchResult loadDestination(long destinationId);



}
