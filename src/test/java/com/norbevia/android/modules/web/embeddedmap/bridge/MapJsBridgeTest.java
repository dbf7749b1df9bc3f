/*
 * Checks, under Robolectric on SDK 35, that the map page's JavaScript callbacks set the native map
 * view's zoom, bounds and centre. It also checks that adding a hotel pin reaches the page as a
 * javascript: URL carrying the pin as escaped JSON.
 */
package com.norbevia.android.modules.web.embeddedmap.bridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.modules.common.location.map.EmbeddedMapHelper;
import com.norbevia.android.modules.common.model.geolocation.Geolocation;
import com.norbevia.android.modules.common.widget.MapWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MapJsBridgeTest {

    @Test
    public void mapPageEventsReachTheMapAndPinsGoToThePageAsJson() {
        AndroidHost.prepare(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapWebView map = new MapWebView(activity);
        MapJsBridge bridge = new MapJsBridge(activity, map);

        bridge.onZoomChanged(13);
        // The arguments are south-west latitude and longitude, then north-east latitude and
        // longitude. The assertions expect the north-east latitude 45.46, the south-west longitude
        // 12.30, and a centre latitude at the midpoint (45.40 + 45.46) / 2 = 45.43.
        bridge.onMapMoved(45.40, 12.30, 45.46, 12.38);
        assertEquals(13, map.getZoomLevel());
        assertEquals(45.46, map.getNeBound().getLat(), 1e-9);
        assertEquals(12.30, map.getSwBound().getLng(), 1e-9);
        assertEquals(45.43, map.getMapCenter().getLat(), 1e-9);

        EmbeddedMapHelper.addHotelPin(map, new Geolocation(45.44, 12.332));
        // The pin reaches the page through a loaded URL, so the shadow's last loaded URL holds the
        // call. The JSON sits inside a JS string literal, hence the escaped quotes, and the unset
        // hotel id shows as 0 and the unset saved flag as null.
        assertEquals("javascript:addHotelMarker(\"{\\\"lat\\\":45.44,\\\"lng\\\":12.332,\\\"hotelId\\\":0,\\\"pin\\\":\\\"img/map_pin_blank.png\\\",\\\"saved\\\":null}\")",
                shadowOf(map).getLastLoadedUrl());
    }
}
