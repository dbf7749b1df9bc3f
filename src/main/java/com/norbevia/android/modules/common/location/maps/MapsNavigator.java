package com.norbevia.android.modules.common.location.maps;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.net.Uri;

import com.norbevia.android.modules.common.model.geolocation.Geolocation;

import java.util.List;

import static com.norbevia.android.util.ValueChecks.isNotEmptyCollection;

public final class MapsNavigator {
    /**
     * The resulting URL is MAPS_URL, then "lat,lng", then MAPS_ZOOM, then a dirflg value, for
     * example ...daddr=47.5,19.0&z=17&dirflg=w.
     */
    private static final String MAPS_URL = "http://maps.google.com/maps?&daddr=";
    private static final String MAPS_ZOOM = "&z=17";
    private static final String MAPS_PACKAGE_NAME = "com.google.android.apps.maps";
    private static final String MAPS_DIRFLAG_WALK = "&dirflg=w";
    private static final String MAPS_DIRFLAG_DRIVE = "&dirflg=d";

    private Context context;

    public MapsNavigator(Context context) {
        this.context = context;
    }

    /**
     * Checks if the {@code Maps}  application is installed,
     * if not, returns <b>false</b>
     * Returns <b>true</b> otherwise
     *
     * @return True, if {@code Maps} is installed, false if not
     */
    public boolean isMapsAvailable() {
        // The intent is pinned to the Maps package, so an empty result means that app cannot
        // handle it, whatever other map apps exist.
        List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(createMapsIntent(MAPS_URL), PackageManager.MATCH_DEFAULT_ONLY);
        return isNotEmptyCollection(apps);
    }

    /**
     * Launches {@code Maps} with directions to the given {@code geolocation} from the given {@code
     * origin}. It attaches the walking directions flag if the destination is at most 2 km away,
     * the driving directions flag otherwise.
     *
     * @param origin the starting location
     * @param geolocation the destination
     */
    public void openDirections(Location origin, Geolocation geolocation) {
        // Precondition: the Maps package must resolve the intent, or startActivity throws
        // ActivityNotFoundException.
        Intent intent = createMapsIntent(buildDirectionsUrl(origin, geolocation));

        context.startActivity(intent);
    }

    private String buildDirectionsUrl(Location origin, Geolocation destinationGeo) {
        Location destinationLocation = new Location("");
        destinationLocation.setLatitude(destinationGeo.getLat());
        destinationLocation.setLongitude(destinationGeo.getLng());
        float distance = distanceKm(destinationLocation, origin);
        StringBuilder builder = new StringBuilder();
        builder.append(MAPS_URL)
                .append(destinationLocation.getLatitude())
                .append(',')
                .append(destinationLocation.getLongitude())
                .append(MAPS_ZOOM)
                .append(getDirectionFlag(distance));
        return builder.toString();
    }

    private Intent createMapsIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(MAPS_PACKAGE_NAME);
        return intent;
    }

    private float distanceKm(Location l, Location l2) {
        // distanceTo returns metres, so 1500 m becomes 1.5 km.
        return l.distanceTo(l2) / 1000f;
    }

    private String getDirectionFlag(float distance) {
        // The bound is inclusive: exactly 2.0 km still gets walking directions, and 2.001 km gets
        // driving.
        return distance <= 2 ? MAPS_DIRFLAG_WALK : MAPS_DIRFLAG_DRIVE;
    }

}
