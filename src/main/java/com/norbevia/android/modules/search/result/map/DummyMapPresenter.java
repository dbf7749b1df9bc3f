/*
 * Acts as a MapView that fills the map from a bundled JSON asset instead of live results. clear()
 * is the entry point: readDummyJson loads the asset text, the JsonAdapter parses it into a
 * HotelSearchResult, and each hotel goes to MarkerManager.addHotel. The errored flag is the only
 * shared state: removeMarker sets it and setViewport clears it. refresh does nothing.
 */
package com.norbevia.android.modules.search.result.map;

import android.content.Context;

import com.norbevia.android.json.JsonAdapter;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.map.listeners.MapView;
import com.norbevia.android.modules.common.map.marker.MarkerManager;
import com.norbevia.android.modules.common.map.model.MapViewport;
import com.norbevia.android.modules.search.model.Hotel;
import com.norbevia.android.modules.search.model.HotelSearchResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Shows the hotels of a bundled dummy search result JSON asset on the map.
 */
public class DummyMapPresenter implements MapView {
	
	private Context context;
	private boolean errored;
	private MarkerManager mapView;
	private JsonAdapter parser;
	
	public DummyMapPresenter(Context context, MarkerManager mapView, JsonAdapter parser) {
		this.context = context;
		this.mapView = mapView;
		this.parser = parser;
	}
	
	@Override
	public void clear() {
		// Clearing removes nothing here; it runs addHotel again for every hotel in the asset on
		// each call.
		displayDummyHotels();
	}
	
	@Override
	public void removeMarker(String markerId) {
		errored = true;
	}
	
	@Override
	public void refresh() {
	}
	
	@Override
	public void setViewport(MapViewport bounds) {
		if (errored) {
			errored = false;
		}
	}
	
	public void displayDummyHotels() {
		try {
			HotelSearchResult searchResult = parser.parse(readDummyJson(), HotelSearchResult.class);
			List<Hotel> dummyHotels = searchResult.getHotels();
			for (Hotel hotel : dummyHotels) {
				mapView.addHotel(hotel);
			}
		}
		catch (IOException e) {
			// Only an IOException is caught. If reading the asset fails, nothing is added. Other
			// exceptions from parsing or from a missing hotels list reach the caller.
			Logger.error("MAP", "Failed to display dummy hotels: " + e.getMessage());
		}
	}
	
	private String readDummyJson() throws IOException {
		StringBuilder builder = new StringBuilder();
		InputStream stream = context.getAssets().open("dummy_map_search_result.json");
		BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
		String line;
		// readLine drops line terminators, so the lines are joined with no separator between them.
		while ((line = reader.readLine()) != null) {
			builder.append(line);
		}
		// Closing the reader also closes the wrapped asset stream.
		reader.close();
		return builder.toString();
	}
	
}
