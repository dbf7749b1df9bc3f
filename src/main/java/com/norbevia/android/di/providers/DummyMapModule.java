/*
 * Wires the map screen's pieces around one DummyMapActivity: a JacksonAdapter as JsonAdapter, a
 * MarkerManager over a MapController, and a DummyMapPresenter combining the activity with those
 * two. Each method builds a new object per call.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.json.JacksonAdapter;
import com.norbevia.android.json.JsonAdapter;
import com.norbevia.android.modules.common.map.controller.MapController;
import com.norbevia.android.modules.common.map.dummy.DummyMapActivity;
import com.norbevia.android.modules.common.map.marker.MarkerManager;
import com.norbevia.android.modules.common.map.listeners.MapView;
import com.norbevia.android.modules.search.result.map.DummyMapPresenter;

public class DummyMapModule {


    /**
     * Set once in the constructor and passed into every presenter that provideMapPresenter
     * creates.
     */
    private DummyMapActivity activity;

    public DummyMapModule(DummyMapActivity dummyMapActivity) {
        this.activity = dummyMapActivity;
    }

    public JsonAdapter provideMapDataSource() {
        return new JacksonAdapter();
    }

    public MarkerManager provideMapAdapter(MapController dataSource) {
        return new MarkerManager(dataSource);
    }

    public MapView provideMapPresenter(MarkerManager adapter, JsonAdapter dataSource) {
        return new DummyMapPresenter(activity, adapter, dataSource);
    }

}
