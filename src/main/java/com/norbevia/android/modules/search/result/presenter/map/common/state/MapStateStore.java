/*
 * Persists the map camera (zoom, center and the south-west and north-east corners) as strings in
 * AppPreferences, and reads it back through the MapState interface, so the store can be passed
 * wherever a MapState is expected. Zoom is stored as Float.toString text, and the center and
 * corners as JSON from JacksonAdapter. One shared instance works against the application context.
 * hasMapState requires all four keys, while each getter checks only its own keys and returns null,
 * or a zoom of 0, when they are missing.
 */
package com.norbevia.android.modules.search.result.presenter.map.common.state;

import android.content.Context;
import android.util.Pair;

import com.norbevia.android.json.JacksonAdapter;
import com.norbevia.android.json.JsonAdapter;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.common.model.geolocation.Geolocation;
import com.norbevia.android.modules.search.result.presenter.map.common.view.MapState;
import com.norbevia.android.storage.preference.AppPreferences;

public final class MapStateStore implements MapState {

    private JsonAdapter converter = new JacksonAdapter();
    /**
     * The application context, not an activity's, so the single instance holds no screen.
     */
    private Context context = HotelsAndroidApplication.getAppContext();

    private MapStateStore() {
    }

    /**
     * Holder idiom: the JVM creates INSTANCE on the first getInstance call, thread-safely and
     * without locking.
     */
    private static class SingletonHolder {
        private static final MapStateStore INSTANCE = new MapStateStore();
    }

    public static MapStateStore getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void saveMapState(MapState mapState) {
        // Zoom is written on every save: 12.5 is stored as "12.5".
        AppPreferences.getInstance().putString(AppPreferences.PreferenceKey.MAP_CURRENT_ZOOM_LEVEL, Float.toString(mapState.getZoom()), context);

        String currentCenter = converter.serialize(mapState.getCenter());
        Pair<Geolocation, Geolocation> currentBounds = mapState.getBounds();

        // Corners and center are written only when present, so a save with null bounds keeps the
        // corners from an earlier save.
        if (currentBounds != null) {
            String swCorner = converter.serialize(currentBounds.first);
            String neCorner = converter.serialize(currentBounds.second);
            AppPreferences.getInstance().putString(AppPreferences.PreferenceKey.MAP_CURRENT_SW_CORNER, swCorner, context);
            AppPreferences.getInstance().putString(AppPreferences.PreferenceKey.MAP_CURRENT_NE_CORNER, neCorner, context);
        }
        // Skipped when serialize returns null, which leaves any earlier center in place.
        if (currentCenter != null) {
            AppPreferences.getInstance().putString(AppPreferences.PreferenceKey.MAP_CURRENT_CENTER, currentCenter, context);
        }
    }

    public void clearMapState() {
        // Removes the same four keys that hasMapState checks.
        AppPreferences.getInstance().remove(AppPreferences.PreferenceKey.MAP_CURRENT_ZOOM_LEVEL, context);
        AppPreferences.getInstance().remove(AppPreferences.PreferenceKey.MAP_CURRENT_CENTER, context);
        AppPreferences.getInstance().remove(AppPreferences.PreferenceKey.MAP_CURRENT_SW_CORNER, context);
        AppPreferences.getInstance().remove(AppPreferences.PreferenceKey.MAP_CURRENT_NE_CORNER, context);
    }

    public boolean hasMapState() {
        // All four keys must exist. A save with null bounds after clearMapState leaves this false.
        return AppPreferences.getInstance().contains(context, AppPreferences.PreferenceKey.MAP_CURRENT_ZOOM_LEVEL) &&
                AppPreferences.getInstance().contains(context, AppPreferences.PreferenceKey.MAP_CURRENT_CENTER) &&
                AppPreferences.getInstance().contains(context, AppPreferences.PreferenceKey.MAP_CURRENT_SW_CORNER) &&
                AppPreferences.getInstance().contains(context, AppPreferences.PreferenceKey.MAP_CURRENT_NE_CORNER);
    }

    @Override
    public Pair<Geolocation, Geolocation> getBounds() {
        Pair<Geolocation, Geolocation> mapBounds = null;
        // Both corners must be stored. With only one, the method returns null rather than half a
        // pair.
        if (AppPreferences.getInstance().contains(context, AppPreferences.PreferenceKey.MAP_CURRENT_SW_CORNER) &&
                AppPreferences.getInstance().contains(context, AppPreferences.PreferenceKey.MAP_CURRENT_NE_CORNER)) {
            String swCorner = AppPreferences.getInstance().getString(AppPreferences.PreferenceKey.MAP_CURRENT_SW_CORNER, context);
            String neCorner = AppPreferences.getInstance().getString(AppPreferences.PreferenceKey.MAP_CURRENT_NE_CORNER, context);
            mapBounds = new Pair<>(converter.parse(swCorner, Geolocation.class), converter.parse(neCorner, Geolocation.class));
        }
        return mapBounds;
    }

    @Override
    public float getZoom() {
        // Stays 0 when no zoom is stored. Otherwise the stored text is parsed back with
        // parseFloat.
        float zoom = 0;
        if (AppPreferences.getInstance().contains(context, AppPreferences.PreferenceKey.MAP_CURRENT_ZOOM_LEVEL)) {
            zoom = Float.parseFloat(AppPreferences.getInstance().getString(AppPreferences.PreferenceKey.MAP_CURRENT_ZOOM_LEVEL, context));
        }
        return zoom;
    }

    @Override
    public Geolocation getCenter() {
        Geolocation mapCenter = null;
        // Returns null when no center is stored.
        if (AppPreferences.getInstance().contains(context, AppPreferences.PreferenceKey.MAP_CURRENT_CENTER)) {
            String currentCenter = AppPreferences.getInstance().getString(AppPreferences.PreferenceKey.MAP_CURRENT_CENTER, context);
            mapCenter  = converter.parse(currentCenter, Geolocation.class);
        }
        return mapCenter;
    }
}
