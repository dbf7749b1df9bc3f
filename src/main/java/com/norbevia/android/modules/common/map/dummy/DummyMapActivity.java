/*
 * Test screen that drives MarkerManager by hand through an options menu. Dependency injection
 * fills markerManager and mapView, and the manager is then initialized in onCreate. Each menu item
 * then calls the manager: it sets the viewport by bounds or by center and zoom, adds random hotels
 * or one fixed destination marker, or clears the map. Dummy hotels get random positions inside a
 * fixed lat/lng rectangle and random saved or unavailable flags, so every hotel marker type shows
 * up.
 */
package com.norbevia.android.modules.common.map.dummy;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.norbevia.android.R;
import com.norbevia.android.injection.component.DummyMapComponent2;
import com.norbevia.android.modules.common.map.contracts.MarkerType;
import com.norbevia.android.modules.common.map.listeners.MapView;
import com.norbevia.android.modules.common.map.marker.MarkerManager;
import com.norbevia.android.modules.common.model.geolocation.Geolocation;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.search.model.Hotel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DummyMapActivity extends HcomBaseActivity {

    /**
     * Filled by DummyMapActivityInjector, not by this class; null until injectDependencies has
     * run.
     */
    MarkerManager markerManager;
    MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs markerManager and mapView to be injected already, which the base onCreate is
        // expected to trigger through injectDependencies.
        markerManager.initialize(R.id.fragment_container, mapView);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.dummy_map_activity;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.dummy_map_activity_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as handled so each matching case only breaks out; only the default case clears it
        // and hands the item to the superclass.
        boolean handled = true;

        switch (item.getItemId()) {
            case R.id.set_viewport_by_bounds:
                markerManager.setViewport(new Geolocation(47.48858, 19.04704), new Geolocation(47.49314, 19.05138));
                break;
            case R.id.set_viewport_by_center_and_zoom:
                markerManager.setCenterAndZoom(new Geolocation(47.48560, 19.05508), 16);
                break;
            case R.id.add_one_hotel:
                addOneHotel();
                break;
            case R.id.add_500_hotels:
                addHotels(500);
                break;
            case R.id.add_1000_hotels:
                addHotels(1000);
                break;
            case R.id.add_one_destination:
                addDestination();
                break;
            case R.id.clear_map:
                markerManager.clearMarkers();
                break;
            default:
                handled = false;
                break;
        }

        if (handled) {
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();
        // Builds the component for this activity and injects markerManager and mapView through
        // DummyMapActivityInjector.
        DummyMapComponent2.DummyMapComponentFactory.create(this).inject(this);
    }

    /**
     * The hotel always has id 1000 and is forced to SAVED after the random flags, so it resolves
     * to SRP_HOTEL_SAVED or, if the random draw also made it unavailable,
     * SRP_HOTEL_SAVED_UNAVAILABLE.
     */
    public void addOneHotel() {
        Hotel hotel = createDummyHotel();
        hotel.setSavedState(Hotel.ShortlistSavedState.SAVED);
        markerManager.addHotel(hotel);
    }

    public void addDestination() {
        markerManager.addMarker(MarkerType.DESTINATION, "DESTINATION", new Geolocation(47.51, 19.07));
    }

    /**
     * Ids run from 1000 to 1000 + count - 1, so a second batch reuses keys and MarkerManager
     * redraws only the hotels whose resolved type changed.
     */
    public void addHotels(int count) {
        List<Hotel> dummies = createDummyHotels(count);

        for (Hotel h : dummies) {
            markerManager.addHotel(h);
        }
    }

    private Hotel createDummyHotel() {
        Geolocation budapestFar = new Geolocation(47.32281, 18.93266);
        Geolocation budapestFar1 = new Geolocation(47.6271, 19.22207);

        // Size of the rectangle: 0.30429 degrees of latitude by 0.28941 of longitude.
        double d0_lat = budapestFar1.getLat() - budapestFar.getLat();
        double d0_lng = budapestFar1.getLng() - budapestFar.getLng();

        double xfactor = new Random().nextDouble();
        double yfactor = new Random().nextDouble();

        // Scales each side by a factor in [0, 1); with xfactor 0.5 the longitude becomes 18.93266
        // + 0.144705 = 19.077365.
        double x = xfactor * d0_lng;
        double y = yfactor * d0_lat;

        Geolocation loc = new Geolocation(budapestFar.getLat() + y, budapestFar.getLng() + x);

        Hotel hotel = new Hotel();
        hotel.setHotelId(1000L);
        hotel.setLat(loc.getLat());
        hotel.setLon(loc.getLng());

        // The value is in 0..999 and the checks run in order, so a multiple of 40 wins: 120 gives
        // only unavailable, 30 gives saved, 44 gives saved and unavailable, and 7 keeps the
        // defaults.
        int random = new Random().nextInt(1000);

        if (random % 40 == 0) {
            hotel.setUnavailable(true);
        } else if (random % 15 == 0) {
            hotel.setSavedState(Hotel.ShortlistSavedState.SAVED);
        } else if (random % 22 == 0) {
            hotel.setSavedState(Hotel.ShortlistSavedState.SAVED);
            hotel.setUnavailable(true);
        }

        return hotel;
    }

    private List<Hotel> createDummyHotels(int count) {
        List<Hotel> result = new ArrayList<>();

        for (int ii = 0; ii < count; ii++) {
            Hotel hotel = createDummyHotel();
            // Offsets the fixed base id 1000 by the loop index so each hotel in the batch gets its
            // own marker key.
            hotel.setHotelId(hotel.getHotelId() + ii);
            result.add(hotel);
        }

        return result;
    }
}
