/*
 * Map update controller for the web-based map fragment. The fragment creates it in
 * requestLocationIfAllowed and installs it as the map updater. It receives the card host through
 * setMapHolder and returns false from getActionBarMenuRes.
 */
package com.norbevia.android.modules.search.result.presenter.map.webbased.presenter;

import com.norbevia.android.modules.search.result.view.map.ShortlistCardHost;
import com.norbevia.android.modules.search.result.presenter.map.common.controller.MapUpdateController;
import com.norbevia.android.modules.search.result.presenter.map.common.fragment.BaseSearchResultMapFragment;

public class WebBasedMapPresenter extends MapUpdateController {

    private ShortlistCardHost mapHolder;

    public WebBasedMapPresenter(BaseSearchResultMapFragment fragment) {
        super(fragment);
    }

    public void setMapHolder(ShortlistCardHost mapHolder) {
        this.mapHolder = mapHolder;
    }

    @Override
    protected boolean getActionBarMenuRes() {
        return false;
    }
}
