/*
 * Tests LocationFinder with the test class itself as its LocationCallback, so a delivered location
 * is stored in found. prepareHost allows location use in the app's setting and opens the search
 * form as the host activity; forgetConsent turns that setting off after each test. The first test
 * goes through the permission request, then the progress dialog once permission is granted, then a
 * simulated GPS reading. The second test lets the main looper run past the 30 s limit with no
 * reading.
 */
package com.norbevia.android.modules.common.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.modules.search.form.common.presenter.SearchFormActivity;
import com.norbevia.android.modules.search.form.common.presenter.SearchFormActivityTest;
import com.norbevia.android.modules.search.result.presenter.SearchResultActivityTest;
import com.norbevia.android.util.LocationUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LocationFinderTest implements LocationCallback {

    private Location found;
    private SearchFormActivity activity;

    @Before
    public void prepareHost() {
        AndroidHost.prepare(RuntimeEnvironment.getApplication());
        LocationUtils.setLocationUsageAllowed(true);
        // The search form supplies a real activity for permission requests and dialogs.
        activity = SearchFormActivityTest.openForm();
    }

    @After
    public void forgetConsent() {
        LocationUtils.setLocationUsageAllowed(false);
    }

    @Override
    public void onLocationFound(Location location) {
        found = location;
    }

    /** Prompt for the permission, then progress while the legacy provider waits, then the location. */
    @Test
    public void deliversTheDeviceLocation() {
        new LocationFinder(activity, this).requestLocation();
        // With permission not yet granted, the request only asks for fine location.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A new finder after granting takes the path that shows progress and waits for a location.
        new LocationFinder(activity, this).requestLocation();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The collected dialog text doubles as the failure message, so a mismatch shows what was
        // actually displayed.
        assertTrue(SearchResultActivityTest.text(progress.getWindow().getDecorView(), new StringBuilder()).toString(),
                progress.isShowing() && SearchResultActivityTest.text(progress.getWindow().getDecorView(), new StringBuilder())
                        .toString().contains("Finding your location"));

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(41.9);
        here.setLongitude(12.5);
        // The shadow location manager hands this reading to registered listeners; idling the main
        // looper lets the callback and dialog dismissal run.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        ShadowLooper.idleMainLooper();
        // A tolerance of 0.001 degrees absorbs floating-point error.
        assertEquals(41.9, found.getLatitude(), 0.001);
        assertFalse(progress.isShowing());
    }

    /** No fix within 30 s: the caller gets nothing, the user the error dialog. */
    @Test
    public void timeoutShowsTheErrorDialog() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        new LocationFinder(activity, this).requestLocation();
        // Advancing 31 s, one second past the limit, lets the timeout's delayed work run.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        Dialog error = ShadowDialog.getLatestDialog();
        String shown = SearchResultActivityTest.text(error.getWindow().getDecorView(), new StringBuilder()).toString();
        assertTrue(shown, error.isShowing() && shown.contains("We could not find your location."));
        // No location was simulated, so the callback never ran and found is still null.
        assertNull(found);
    }
}
