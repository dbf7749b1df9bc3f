/*
 * Starts the debug map through its drawer action from a host screen, builds the map activity from
 * the recorded intent, and reads the JavaScript URLs its web view loads. The map asset page loads
 * first, then marker, viewport and clear calls follow. Each step is checked through the web view
 * shadow's last loaded URL, so only the most recent call is visible.
 */
package com.norbevia.android.modules.common.map.dummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.brands.common.ExchangeVenereActivity;
import com.norbevia.android.modules.common.map.implementations.web.view.JSMapView;
import com.norbevia.android.modules.common.navigation.drawer.action.DummyMapAction;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowWebView;

/** The debug map from its drawer action: the menu adds a hotel, sets the viewport and clears the web map. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DummyMapActivityTest {

    @Before
    public void prepareHost() {
        AndroidHost.prepare(RuntimeEnvironment.getApplication());
    }

    @Test
    public void menuDrawsOnTheWebMap() {
        HcomBaseActivity host = Robolectric.buildActivity(ExchangeVenereActivity.class).setup().get();
        // The action is given only the host; its other two arguments are null.
        new DummyMapAction().perform(host, null, null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        DummyMapActivity map = Robolectric.buildActivity(DummyMapActivity.class, intent).setup().get();
        // The web map view is the first child of the fragment container.
        ShadowWebView web = shadowOf((JSMapView) ((ViewGroup) map.findViewById(R.id.fragment_container)).getChildAt(0));
        assertEquals("file:///android_asset/map/maps.html", web.getLastLoadedUrl());
        map.mapView.clear(); // as a bound map tells its view (GoogleMapView.bindMap): the asset's hotels are pinned
        String pin = web.getLastLoadedUrl();
        // The pin call names hotel id 103 and passes the coordinates as its last two quoted
        // arguments.
        assertTrue(pin, pin.startsWith("javascript:addMarker(\"103\",") && pin.endsWith(",\"45.418\",\"12.369\")"));

        shadowOf(map).clickMenuItem(R.id.add_one_hotel);
        // Add-one-hotel places a marker with id 1000.
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith("javascript:addMarker(\"1000\","));
        shadowOf(map).clickMenuItem(R.id.set_viewport_by_bounds);
        // Viewport by bounds sends four quoted coordinates in the order shown.
        assertEquals("javascript:bounds(\"47.48858\",\"19.04704\",\"47.49314\",\"19.05138\")", web.getLastLoadedUrl());
        shadowOf(map).clickMenuItem(R.id.clear_map);
        assertEquals("javascript:clearMap()", web.getLastLoadedUrl());
    }
}
