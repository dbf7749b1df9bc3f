/*
 * WebView that hosts a bundled HTML map page and drives it by loading javascript: URLs that call
 * named page functions, with JSON arguments produced by a JsonAdapter. loadMap must run first: it
 * sets the starting center, bounds and zoom, lets any saved MapStateStore state override them,
 * enables JavaScript, exposes the MapBridge as MapsNativeInterface and loads the page. When the
 * page finishes, a setup call carries the center, zoom, device language, maps API URL and display
 * size, and the MapLoadedCallback fires. After that, the EmbeddedMapView methods send marker,
 * bounds, zoom and centering commands to the page. The bound, center and zoom fields form a local
 * record that the setters update without telling the page.
 */
package com.norbevia.android.modules.common.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Pair;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.json.JacksonAdapter;
import com.norbevia.android.json.JsonAdapter;
import com.norbevia.android.modules.common.model.geolocation.Geolocation;
import com.norbevia.android.modules.search.result.presenter.map.common.state.MapStateStore;
import com.norbevia.android.modules.web.embeddedmap.bridge.MapBridge;
import com.norbevia.android.modules.web.embeddedmap.model.MapInitData;
import com.norbevia.android.modules.web.embeddedmap.presenter.EmbeddedMapView;

import java.util.Locale;

public class MapWebView extends WebView implements EmbeddedMapView {
    /**
     * Display size passed to setup when a caller supplies none.
     */
    private static final Point zeroPoint = new Point(0, 0);

    private Geolocation swBound;

    private Geolocation neBound;

    private Geolocation mapCenter;

    private int zoomLevel;

    private MapLoadedCallback mapLoadedCallback;

    private final JsonAdapter jsonSerializer = new JacksonAdapter();

    public MapWebView(Context context, AttributeSet attrs, int defStyles) {
        super(context, attrs, defStyles);
    }

    public MapWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapWebView(Context context) {
        this(context, null, 0);
    }

    public void loadMap(MapBridge bridge, Geolocation mapCenter) {
        // Uses zoom 17 and a zero display size.
        loadMap(bridge, mapCenter, 17, zeroPoint);
    }

    public void loadMap(MapBridge bridge, Geolocation mapCenter, Point sizeOfDisplay) {
        loadMap(bridge, mapCenter, 17, sizeOfDisplay);
    }

    public void loadMap(final MapBridge bridge, final Geolocation mapCenter, int zoomLevel, final Point sizeOfDisplay) {

        this.mapCenter = mapCenter;
        // Both bounds start at the center point, a zero-area box, until saved state or the setters
        // replace them.
        this.neBound = mapCenter;
        this.swBound = mapCenter;
        this.zoomLevel = zoomLevel;

        // Saved state replaces all four values; the pair's first element is the south-west bound
        // and its second the north-east bound.
        if (MapStateStore.getInstance().hasMapState()) {
            this.mapCenter = MapStateStore.getInstance().getCenter();
            Pair<Geolocation, Geolocation> bounds = MapStateStore.getInstance().getBounds();
            this.neBound = bounds.second;
            this.swBound = bounds.first;
            // The stored zoom is cast to int, which drops any fraction, so 15.7 becomes 15.
            this.zoomLevel = (int) MapStateStore.getInstance().getZoom();
        }

        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The page reaches the bridge under this JavaScript name, and the object only appears to a
        // page loaded after registration, so this must come before loadUrl.
        addJavascriptInterface(bridge, "MapsNativeInterface");
        setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // The fields are read when the page finishes, not when loadMap ran, so centerOn or
                // setter calls made in between change the setup values.
                MapInitData mapInitData = new MapInitData(MapWebView.this.mapCenter, MapWebView.this.zoomLevel, Locale.getDefault()
                        .getLanguage(), AppConfig.getString(ConfigKey.WEB_GOOGLE_APIS_URL), sizeOfDisplay);
                String serializedMapData = MapWebView.this.jsonSerializer.serialize(mapInitData);
                // escape backslashes and quotes for the JavaScript string literal
                serializedMapData = serializedMapData.replace("\\", "\\\\").replace("\"", "\\\"");
                view.loadUrl(String.format("javascript:setup(\"%1$s\")", serializedMapData));
                // Runs right after the setup URL is issued; a null callback is skipped.
                if (MapWebView.this.mapLoadedCallback != null) {
                    mapLoadedCallback.onMapLoaded();
                }
            }
        });
        // The client set above must already be installed when this page loads so that its
        // onPageFinished fires for it.
        loadUrl("file:///android_asset/legacy_map/maps.html");
    }

    @Override
    public void centerOn(Geolocation mapCenter) {
        // Updates the local center as well as the page's, whereas setMapCenter changes only the
        // field.
        this.mapCenter = mapCenter;
        String geolocationIns = jsonSerializer.serialize(mapCenter);
        geolocationIns = geolocationIns.replace("\\", "\\\\").replace("\"", "\\\"");
        loadUrl(String.format("javascript:setCenter(\"%1$s\")", geolocationIns));
    }

    @Override
    public void selectHotel(long hotelId, boolean isMultiSelection, boolean shouldBeHighlighted) {
        // The arguments are a number and two booleans inserted unquoted, so they need no escaping.
        loadUrl(String.format("javascript:updateHotelMarker(%1$d, %2$b, %3$b)", hotelId, isMultiSelection, shouldBeHighlighted));
    }

    @Override
    public void clearPins() {
        loadUrl("javascript:unSelectSelectedMarker()");
    }

    @Override
    public void zoomTo(int zoom) {
        loadUrl(String.format("javascript:setZoom(%1$d)", zoom));
    }

    @Override
    public void setBounds(Geolocation swBound, Geolocation neBound) {
        String swBoundIns = jsonSerializer.serialize(swBound);
        String neBoundIns = jsonSerializer.serialize(neBound);
        swBoundIns = swBoundIns.replace("\\", "\\\\").replace("\"", "\\\"");
        neBoundIns = neBoundIns.replace("\\", "\\\\").replace("\"", "\\\"");
        // Both bounds are escaped the same way and passed as two quoted JSON strings; the local
        // swBound and neBound fields are left unchanged.
        loadUrl(String.format("javascript:setViewPort(\"%1$s\", \"%2$s\")", swBoundIns, neBoundIns));
    }

    @Override
    public void renderPins(String model) {
        // The model string is escaped but otherwise passed to the page unchanged.
        loadUrl(String.format("javascript:addHotelMarker(\"%1$s\")", model.replace("\\", "\\\\").replace("\"", "\\\"")));
    }

    /**
     * The interface's marker call (EmbeddedMapHelper.addMarker passes a location pin's JSON): shows it
     * as the current-location marker.
     */
    @Override
    public void evaluateScript(String model) {
        renderCurrentLocationMarker(model);
    }

    public void renderCurrentLocationMarker(String model) {
        loadUrl(String.format("javascript:addCurrentLocationMarker(\"%1$s\")", model.replace("\\", "\\\\").replace("\"", "\\\"")));
    }

    public void renderDestinationLocationMarker(String model) {
        loadUrl(String.format("javascript:addDestinationLocationMarker(\"%1$s\")", model.replace("\\", "\\\\").replace("\"", "\\\"")));
    }

    public void hideHotels() {
        loadUrl("javascript:hideHotels()");
    }

    public Geolocation getSwBound() {
        return swBound;
    }

    @Override
    public void setSwBound(Geolocation swBound) {
        // Changes only the field; the page is not told. The same holds for the other setters
        // below.
        this.swBound = swBound;
    }

    public Geolocation getNeBound() {
        return neBound;
    }

    @Override
    public void setNeBound(Geolocation neBound) {
        this.neBound = neBound;
    }

    @Override
    public Geolocation getMapCenter() {
        return mapCenter;
    }

    @Override
    public void setMapCenter(Geolocation mapCenter) {
        this.mapCenter = mapCenter;
    }

    @Override
    public int getZoomLevel() {
        return zoomLevel;
    }

    @Override
    public void setZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    public void setMapLoadedCallback(MapLoadedCallback mapLoadedCallback) {
        this.mapLoadedCallback = mapLoadedCallback;
    }
}
