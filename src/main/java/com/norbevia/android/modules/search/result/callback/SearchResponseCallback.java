/*
 * Shared base for the presenter's search callbacks: it keeps the presenter they report to and
 * gives every subclass the same failure handling, leaving onRequestSuccess to each subclass.
 */
package com.norbevia.android.modules.search.result.callback;

import com.norbevia.android.modules.search.model.HotelSearchResponse;
import com.norbevia.android.modules.search.result.flow.SearchResultPresenter;
import com.octo.android.robospice.exception.RequestCancelledException;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

public abstract class SearchResponseCallback implements RequestListener<HotelSearchResponse> {

    private SearchResultPresenter listener;

    public SearchResponseCallback(SearchResultPresenter listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onRequestFailure(SpiceException exception) {
        // Cancelled requests report nothing; any other failure reaches listeners as no results.
        if (!(exception instanceof RequestCancelledException)) {
            listener.notifyNoResults();
        }
    }

    protected SearchResultPresenter getListener() {
        return listener;
    }
}
