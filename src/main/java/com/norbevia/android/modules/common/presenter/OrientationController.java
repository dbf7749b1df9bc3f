/*
 * Sets an activity's requested orientation. When the configuration flag allows orientation change,
 * rotation follows the sensor; otherwise activities of the listed flow classes are locked, and any
 * other activity keeps whatever orientation it already requests. The controller holds only the
 * activity it was built with, so applyOrientation must be called on a controller for each activity
 * that needs it.
 */
package com.norbevia.android.modules.common.presenter;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.util.DeviceUtils;
import com.norbevia.android.modules.homepage.presenter.HomePageActivity;
import com.norbevia.android.modules.initial.presenter.InitialActivity;
import com.norbevia.android.modules.planner.TripPlannerActivity;
import com.norbevia.android.modules.trips.details.map.TripDetailsMapActivity;
import com.norbevia.android.modules.trips.details.presenter.TripDetailsActivity;
import com.norbevia.android.modules.trips.details.subpage.TripSubPageActivity;
import com.norbevia.android.modules.trips.list.TripsListActivity;

/*
 * Locks the orientation of the main application flows (landscape on tablets, portrait otherwise)
 * unless orientation change is enabled in the configuration.
 */
public class OrientationController {
    /**
     * Matched with isInstance, so subclasses of these activities are locked as well.
     */
    @SuppressWarnings("rawtypes")
    private static final Class[] activityClasses = {
            TripsListActivity.class,
            TripDetailsActivity.class,
            TripSubPageActivity.class,
            TripDetailsMapActivity.class,
            HomePageActivity.class,
            TripPlannerActivity.class,
            InitialActivity.class
    };

    private final Activity activity;

    public OrientationController(Activity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    public void applyOrientation() {
        if (AppConfig.getBoolean(ConfigKey.ENABLE_ORIENTATION_CHANGE)) {
            // this flag allows the rotation based on the sensor values
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            applyActivityOrientation();
        }
    }

    @SuppressWarnings("unchecked")
    private void applyActivityOrientation() {
        // If no class matches, setRequestedOrientation is never called and the activity's current
        // setting stays; the break stops at the first match.
        for (Class<?> activityClass : activityClasses) {
            if (activityClass.isInstance(activity)) {
                // Tablet layouts may turn between the two landscape directions via the sensor,
                // while other devices are fixed to portrait.
                int orientation = DeviceUtils.isTabletUi(activity)
                        ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                        : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                activity.setRequestedOrientation(orientation);
                break;
            }
        }
    }
}
