/*
 * Keeps a process-wide registry of map items keyed by rounded coordinates plus hotel id, draws
 * Google Maps markers from it and tracks the selected marker. Callers register items with
 * addMarker, then call refreshMarkers. On a posted handler pass, that recomputes each item's flags
 * and icon, clears the map, redraws every item not flagged selected, then re-adds the selection,
 * pin and location markers and reports displayed hotels to the card presenter. A tapped Marker is
 * mapped back to its item through a key rebuilt from its position and snippet.
 */
package com.norbevia.android.modules.search.result.presenter.map.nativemap.marker;

import android.os.Handler;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.norbevia.android.R;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.search.model.Hotel;
import com.norbevia.android.modules.search.model.SearchResultItem;
import com.norbevia.android.modules.search.result.presenter.map.common.card.SearchResultMapCardPresenter;
import com.norbevia.android.modules.search.result.presenter.map.common.model.MapItem;
import com.norbevia.android.modules.search.result.presenter.map.common.model.MapItemType;
import com.norbevia.android.util.ValueChecks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the map items behind the hotel markers, the drawn markers, the selected marker
 * and the location and search pin markers.
 * <p/>
 * A marker shows the selected, unavailable or short-listed state of its hotel, or the default pin.
 */
public final class MarkerManager {

    private static final String LOG_TAG = MarkerManager.class.getSimpleName();
    private static final MarkerManager INSTANCE = new MarkerManager();

    /**
     * Markers of the current drawing, keyed by item; emptied by every clearMarkers call, so its
     * size counts only what is on the map now.
     */
    private final Map<SearchResultItem, Marker> hotelMarkers = new HashMap<SearchResultItem, Marker>();
    /**
     * Item registry keyed by buildKey; it survives redraws unless clearMarkers gets clearMeta
     * true, and a second item with the same key replaces the first.
     */
    private final Map<String, MapItem> markerItems = new HashMap<String, MapItem>();
    /**
     * Kept apart from selectedMarker so the selection can be found again after a redraw replaces
     * the Marker objects.
     */
    private String selectedKey;
    private Marker selectedMarker;
    private boolean shortlistMode;
    /**
     * Kept so the location marker can be redrawn after map.clear; clearLocationOptions stops that
     * redraw.
     */
    private MarkerOptions locationOptions;
    private Marker locationMarker;
    private MarkerOptions pinOptions;
    private Marker pinMarker;

    private MarkerManager() {
    }

    public static MarkerManager getInstance() {
        return INSTANCE;
    }

    /**
     * Always registers the item. It is drawn at once only when inVisibleBounds is true and its
     * position lies in the current visible region; otherwise it waits for the next refreshMarkers.
     */
    public void addMarker(GoogleMap map, MapItem mapItem, boolean inVisibleBounds) {
        MarkerOptions options = buildMarkerOptions(mapItem);
        LatLng latLng = options.getPosition();
        String key = buildKey(latLng, options.getSnippet());
        markerItems.put(key, mapItem);
        if (inVisibleBounds) {
            if (map.getProjection().getVisibleRegion().latLngBounds.contains(latLng)) {
                Marker marker = map.addMarker(options);
                hotelMarkers.put(mapItem.getItem(), marker);
            }
        }
    }

    public void selectAndRefresh(GoogleMap map, Marker marker,
            SearchResultMapCardPresenter presenter) {
        setSelectedMarker(marker);
        refreshMarkers(map, presenter);
    }

    /**
     * Restores the icon last stored on the item, then clearSelection recomputes the unselected
     * icon and drops the selection.
     */
    public void resetSelectedIcon() {
        if (selectedMarker != null) {
            MapItem mapItem = getItemForMarker(selectedMarker);
            if (mapItem != null) {
                try {
                    selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(mapItem.getPinResId()));
                } catch (IllegalArgumentException e) {
                    Logger.error(LOG_TAG, e.getMessage());
                }
            }
        }
        clearSelection();
    }

    /**
     * map.clear also removes the location and pin markers; their fields and options stay, so
     * refreshPinMarker and refreshLocationMarker can draw them again.
     */
    public void clearMarkers(GoogleMap map, boolean clearMeta) {
        hotelMarkers.clear();
        if (clearMeta) {
            markerItems.clear();
        }
        map.clear();
    }

    public void clearLocationOptions() {
        locationOptions = null;
    }

    public void clearPinOptions() {
        pinOptions = null;
    }

    /**
     * Checks the registry, not the drawing: a registered hotel outside the visible region still
     * counts.
     */
    public boolean hasMarkerFor(Hotel hotel) {
        LatLng latLng = new LatLng(hotel.getLat(), hotel.getLon());
        String key = buildKey(latLng, hotelIdString(hotel));
        return markerItems.containsKey(key);
    }

    public void showLocationMarker(GoogleMap map, LatLng latLng) {
        MarkerOptions options;
        if (ValueChecks.isNotNull(locationMarker)) {
            locationMarker.remove();
        }
        options = new MarkerOptions();
        options.position(latLng);
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_current_location));
        locationOptions = options;
        locationMarker = map.addMarker(options);
    }

    public void showPinMarker(GoogleMap map, LatLng latLng) {
        MarkerOptions options;
        if (ValueChecks.isNotNull(pinMarker)) {
            pinMarker.remove();
        }
        options = new MarkerOptions();
        options.position(latLng);
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_search_pin));
        pinOptions = options;
        pinMarker = map.addMarker(options);
    }

    /**
     * Looks up by the item's equals and hashCode; gives null when the hotel has no marker in the
     * current drawing.
     */
    public Marker getMarkerForHotel(Hotel item) {
        return hotelMarkers.get(item);
    }

    public MapItem getItemForMarker(Marker marker) {
        // The key is rebuilt from position and snippet, so a marker whose position or snippet
        // differs from its item's key finds nothing.
        return marker == null ? null : markerItems.get(buildKey(marker.getPosition(), marker.getSnippet()));
    }

    /**
     * Passes clicked true, so the selected-and-clicked icon is used when this hotel is the
     * selection; does nothing if the hotel has no drawn marker.
     */
    public void refreshHotelMarker(final Hotel hotel) {
        Marker marker = getMarkerForHotel(hotel);
        updateMarkerIcon(marker, true);
    }

    public void clearSelection() {
        // Recomputes the old marker's icon while it is still the selection, with clicked false, so
        // it gets the unselected icon.
        updateMarkerIcon(selectedMarker, false);
        setSelectedMarker(null);
    }

    /**
     * In shortlist mode, only hotels whose saved state is not NONE are shown; otherwise an item is
     * shown when its visible flag is false.
     */
    private boolean shouldDisplay(MapItem mapItem, Hotel hotel) {
        boolean display = true;
        if (shortlistMode) { // if shortlist mode: show only shortlisted
            if (Hotel.ShortlistSavedState.NONE == hotel.getSavedState()) {
                display = false;
            }
        } else {
            display = !mapItem.isVisible();
        }
        return display;
    }

    private void updateMarkerIcon(Marker marker, boolean clicked) {
        if (marker == null) {
            return;
        }
        String key = buildKey(marker.getPosition(), marker.getSnippet());
        MapItem mapItem = markerItems.get(key);
        if (mapItem == null) {
            return;
        }
        Hotel hotel = (Hotel) mapItem.getItem();
        // Selected means the item equals the one under selectedKey, not that this Marker object is
        // selectedMarker.
        boolean selected = selectedMarker != null && mapItem.equals(markerItems.get(selectedKey));
        int pinResource =
                getMarkerIcon(selected && clicked, Hotel.ShortlistSavedState.SAVED == hotel.getSavedState(),
                        hotel.isUnavailable());
        try {
            marker.setIcon(BitmapDescriptorFactory.fromResource(pinResource));
        } catch (IllegalArgumentException e) {
            Logger.error(LOG_TAG, e.getMessage());
        }
        // Stored so that buildMarkerOptions draws the same icon after the next redraw.
        mapItem.setPinResId(pinResource);
    }

    /**
     * Selected-and-clicked beats unavailable, which beats the default, and each has a saved
     * variant; e.g. unavailable and saved gives ic_trip_planner_map_saved_unavailable, while
     * selected but not saved gives map_pin_blank.
     */
    private int getMarkerIcon(boolean selectedClicked, boolean savedToShortlist, boolean unavailable) {
        int pin;
        if (selectedClicked) {
            pin = savedToShortlist ? R.drawable.map_pin_saved_selected : R.drawable.map_pin_blank;
        } else if (unavailable) {
            pin = savedToShortlist ?
                          R.drawable.ic_trip_planner_map_saved_unavailable :
                          R.drawable.ic_trip_planner_map_unavailable;
        } else {
            pin = savedToShortlist ? R.drawable.map_pin_saved : R.drawable.map_pin_default;
        }
        return pin;
    }

    /**
     * The selected flag set here marks items that refreshMarkers leaves out of the drawing. In
     * shortlist mode, not-saved hotels are left out and saved ones kept; otherwise an item is left
     * out when its hotel is unavailable or its visible flag is true.
     */
    private void updateSelectedState(MapItem item, Hotel hotel) {
        if (shortlistMode && Hotel.ShortlistSavedState.NONE == hotel.getSavedState()) {
            item.setSelected(true); // in shortlist mode, hide all not saved
        } else {
            if (!shortlistMode) {
                item.setSelected(hotel.isUnavailable() || item.isVisible());
            } else {
                item.setSelected(false); // in shortlist mode, show all saved
            }
        }
    }

    private void addMarkers(GoogleMap map, List<MapItem> mapItems) {
        // Drops a selection whose item is no longer registered; updateMarkerIcon finds no item for
        // it, so only the fields are cleared.
        if (ValueChecks.isNotEmptyMap(markerItems) && selectedMarker != null && ValueChecks.isNotBlankText(
                selectedKey)
                && !markerItems.containsKey(selectedKey)) {
            clearSelection();
        }
        // Each item passed in is drawn with its stored pin icon and recorded in hotelMarkers.
        for (MapItem mapItem : mapItems) {
            Marker marker = map.addMarker(buildMarkerOptions(mapItem));
            hotelMarkers.put(mapItem.getItem(), marker);
        }
        // Runs after drawing because it looks up the new Marker objects in hotelMarkers.
        refreshSelectedMarker(map);
        // Pin and location markers were removed by map.clear and are drawn again, after the hotel
        // markers.
        refreshPinMarker(map);
        refreshLocationMarker(map);
    }

    private void refreshSelectedMarker(GoogleMap map) {
        // The old selected marker object belongs to the cleared drawing, so the newly drawn marker
        // of the selected item becomes the selection, or none while the item is hidden.
        if (markerItems.containsKey(selectedKey)) {
            MapItem mapItem = markerItems.get(selectedKey);
            if (mapItem != null) {
                selectedMarker = mapItem.isSelected() ? null : hotelMarkers.get(mapItem.getItem());
            }
        }
    }

    /**
     * showHotel is called only when the selected item is among the displayed hotels.
     */
    private void notifyListeners(SearchResultMapCardPresenter presenter, List<Hotel> hotels, Hotel hotel) {
        if (presenter != null) {
            presenter.onHotelsUpdated(hotels);
            if (hotel != null) {
                presenter.showHotel(hotel);
            }
        }
    }

    private void refreshLocationMarker(GoogleMap map) {
        // Both fields must be set: a marker never shown, or options cleared by
        // clearLocationOptions, means no redraw.
        if (ValueChecks.isNotNull(locationMarker) && ValueChecks.isNotNull(locationOptions)) {
            locationMarker.remove();
            locationMarker = map.addMarker(locationOptions);
        }
    }

    private void refreshPinMarker(GoogleMap map) {
        if (ValueChecks.isNotNull(pinMarker) && ValueChecks.isNotNull(pinOptions)) {
            pinMarker.remove();
            pinMarker = map.addMarker(pinOptions);
        }
    }

    /**
     * Coordinates are rounded to five decimals in the default locale. E.g. 48.137154, 11.576124
     * with id 42 gives [48.13715;11.57612;42] where the locale writes a point, and items with the
     * same id within that rounding share a key.
     */
    private String buildKey(LatLng coordinate, String hotelId) {
        StringBuilder builder = new StringBuilder();
        builder.append("[").append(String.format("%.5f", coordinate.latitude)).append(";")
                .append(String.format("%.5f", coordinate.longitude)).append(";").append(hotelId).append("]");
        return builder.toString();
    }

    private MarkerOptions buildMarkerOptions(MapItem mapItem) {
        MarkerOptions option = new MarkerOptions();
        // A null item gives options with no position.
        if (mapItem != null) {
            option.position(
                    new LatLng(mapItem.getItem().getLat(), mapItem.getItem().getLon()));
            // Non-hotel items get only a position, so their snippet stays null and their key ends
            // in null.
            if (MapItemType.HOTEL.equals(mapItem.getType())) {
                setHotelOptions(mapItem, option);
            }
        }
        return option;
    }

    private void setHotelOptions(MapItem mapItem, MarkerOptions option) {
        Hotel hotel = (Hotel) mapItem.getItem();
        option.title(hotel.getHotelName());
        option.icon(BitmapDescriptorFactory.fromResource(mapItem.getPinResId()));
        // The snippet links a drawn marker back to its registry key in getItemForMarker and
        // updateMarkerIcon.
        option.snippet(hotelIdString(hotel));
    }

    private String hotelIdString(Hotel hotel) {
        return Long.toString(hotel.getHotelId());
    }

    private void setSelectedMarker(Marker marker) {
        selectedMarker = marker;
        // The key is derived from the marker, so the selection can be found again after redraws
        // while the item stays registered.
        selectedKey = marker == null ? null : buildKey(marker.getPosition(), marker.getSnippet());
    }

    /**
     * Counts drawn hotel markers only, not registered items.
     */
    public int getMarkerCount() {
        return hotelMarkers.size();
    }

    public void setShortlistMode(boolean shortlistMode) {
        this.shortlistMode = shortlistMode;
    }

    public void refreshMarkers(final GoogleMap map,
            final SearchResultMapCardPresenter presenter) {
        // new Handler() binds to the calling thread's looper, so the rebuild runs later on that
        // thread, after the current message; the calling thread must have a looper.
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                List<MapItem> mapItems = new ArrayList<MapItem>();
                List<Hotel> hotels = new ArrayList<Hotel>();
                Hotel newSelected = null;
                for (Map.Entry<String, MapItem> entry : markerItems.entrySet()) {
                    MapItem mapItem = entry.getValue();
                    SearchResultItem item = mapItem.getItem();
                    if (MapItemType.HOTEL.equals(mapItem.getType())) {
                        Hotel hotel = (Hotel) item;
                        // Flags are updated first because shouldDisplay and the drawing list below
                        // both read them.
                        updateSelectedState(mapItem, hotel);
                        if (shouldDisplay(mapItem, hotel)) {
                            hotels.add(hotel);
                            if (entry.getKey().equals(selectedKey)) {
                                newSelected = (Hotel) item;
                            }
                            // Recomputes the icon on the old drawn marker, which also stores the
                            // pin on the item for the redraw below; a hotel with no drawn marker
                            // keeps its previous pin.
                            refreshHotelMarker(hotel);
                        }
                    }
                    // Items of any type are drawn unless flagged selected.
                    if (!mapItem.isSelected()) {
                        mapItems.add(mapItem);
                    }
                }
                // Clearing waits until after the loop because refreshHotelMarker above needs the
                // old drawn markers.
                clearMarkers(map, false); // clear drawn markers, keep their items
                addMarkers(map, mapItems);
                // The displayed hotels may include ones that are not drawn, e.g. unavailable
                // hotels outside shortlist mode.
                notifyListeners(presenter, hotels, newSelected);
            }
        });
    }
}
