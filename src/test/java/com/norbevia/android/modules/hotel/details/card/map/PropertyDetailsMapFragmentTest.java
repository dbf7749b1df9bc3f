/*
 * Checks the hotel map's my-location button. A tap asks for fine location; a denial shows the
 * settings message; a grant plus a simulated GPS fix makes the map's WebView load a marker script
 * that carries the latitude. setUp and tearDown switch the LocationUtils usage flag on and off,
 * because it would otherwise carry over to later tests. Robolectric records permission requests
 * but never answers them, so the test delivers each answer itself through
 * onRequestPermissionsResult.
 */
package com.norbevia.android.modules.hotel.details.card.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.modules.hotel.details.presenter.HotelPages;
import com.norbevia.android.modules.hotel.details.presenter.PropertyDetailsPageActivity;
import com.norbevia.android.modules.hotel.details.subpage.PropertyDetailsPageSubPageActivity;
import com.norbevia.android.util.LocationUtils;
import com.norbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PropertyDetailsMapFragmentTest {

    private static final String HOTEL_101 = "norbevia://app/PPCHotelDetails?hotelid=101" + HotelPages.dates(7);
    /**
     * The same one-item array serves as the expected request and as the permissions passed back
     * with each answer.
     */
    private static final String[] FINE = {Manifest.permission.ACCESS_FINE_LOCATION};

    private StubServer server;

    @Before
    public void prepareHost() throws Exception {
        AndroidHost.prepare(RuntimeEnvironment.getApplication());
        server = AndroidHost.startServer(RuntimeEnvironment.getApplication());
        LocationUtils.setLocationUsageAllowed(true);
    }

    @After
    public void stopServer() {
        LocationUtils.setLocationUsageAllowed(false);
        server.stop();
    }

    /** My location: permission asked; a denial shows the blocked-permission snackbar, a grant pins the location. */
    @Test
    public void myLocationAsksThePermissionThenPinsTheLocation() throws Exception {
        PropertyDetailsPageActivity hotelPage = HotelPages.openLoaded(HOTEL_101, "Hotel Canal Grande");
        // The click helper returns the intent the hotel page started, and open runs it as the map
        // sub page.
        PropertyDetailsPageSubPageActivity map = HotelPages.open(PropertyDetailsPageSubPageActivity.class,
                HotelPages.click(hotelPage, R.id.pdp_map_image));

        // The button must carry an icon before it is tapped.
        assertNotNull(((ImageView) map.findViewById(R.id.pdp_p_map_fragment_current_location_button)).getDrawable());
        HotelPages.click(map, R.id.pdp_p_map_fragment_current_location_button);
        assertEquals(FINE[0], shadowOf(map).getLastRequestedPermission().requestedPermissions[0]);
        // Delivers a denial for the recorded request.
        map.onRequestPermissionsResult(16061, FINE, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(HotelPages.awaitText(map, "Location permission is off. Turn it on in the settings."));

        // After the denial, a second tap must ask again.
        HotelPages.click(map, R.id.pdp_p_map_fragment_current_location_button);
        // The permission is granted in the shadow application before the answer arrives. Any later
        // permission check by the app then also sees it as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FINE);
        map.onRequestPermissionsResult(16061, FINE, new int[]{PackageManager.PERMISSION_GRANTED});
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(45.4371);
        here.setLongitude(12.3326);
        // The shadow location manager passes this fix to the app's registered listeners.
        shadowOf((LocationManager) map.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        WebView webMap = (WebView) map.findViewById(R.id.ser_res_p_map_web_view);
        // String.valueOf turns a not-yet-loaded null URL into the text "null", so polling never
        // throws.
        assertTrue(HotelPages.awaitCondition(() -> String.valueOf(shadowOf(webMap).getLastLoadedUrl()).contains("45.4371")));
        // A failure message shows the URL that was actually loaded.
        assertTrue(shadowOf(webMap).getLastLoadedUrl(), shadowOf(webMap).getLastLoadedUrl().startsWith("javascript:addHotelMarker"));
    }
}
