package com.norbevia.android.modules.search.result.callback;

import com.norbevia.android.modules.search.model.HotelSearchResponse;
import com.norbevia.android.modules.search.result.flow.SearchResultPresenter;
import com.octo.android.robospice.c.b.e_2;
import com.octo.android.robospice.e.a.c_2;

public abstract class SearchResponseCallback implements c_2<HotelSearchResponse> {

    private SearchResultPresenter listener;

    public SearchResponseCallback(SearchResultPresenter listener) {
        super();
        this.listener = listener;
    }

    /**
     * Failures of one exception type are dropped without any notice; every other failure reaches
     * listeners as "no results".
     */
    @Override
    public void a(e_2 exception) {
        if (!(exception instanceof com.octo.android.robospice.a.c_2)) {
            listener.notifyNoResults();
        }
    }

    protected SearchResultPresenter getListener() {
        return listener;
    }
}
