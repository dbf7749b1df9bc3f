/*
 * Drives a map page held in a WebView by turning each Java call into a javascript: URL that
 * invokes a function on that page. setupView must run first: it enables JavaScript, registers the
 * bridge under the name JSMapCallback, then loads the bundled maps.html, and each finished load
 * calls setup. Coordinates are passed as quoted strings and zoom as a bare number.
 */
package com.norbevia.android.modules.common.map.implementations.web.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norbevia.android.BooleanConstants;
import com.norbevia.android.R;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.modules.common.map.implementations.web.bridge.WebMapBridge;
import com.norbevia.android.modules.common.model.geolocation.Geolocation;

import java.util.Locale;

/**
 * The javascript implementation of the map.
 *
 */
public class JSMapView extends WebView {

    public JSMapView(Context context) {
        super(context);
    }

    public JSMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JSMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addMarker(String id, String marker, Geolocation location) {
        // For id "h1", marker "m" and location 52.37, 4.89, this loads
        // javascript:addMarker("h1","m","52.37","4.89"); the values are inserted as they are,
        // inside double quotes.
        loadUrl(String.format("javascript:addMarker(\"%1$s\",\"%2$s\",\"%3$s\",\"%4$s\")",
                id, marker, formatCoordinate(location.getLat()), formatCoordinate(location.getLng())));
    }

    public void clearMap() {
        loadUrl("javascript:clearMap()");
    }

    public void setBounds(Geolocation b1, Geolocation b2) {
        // b1 supplies the first two arguments and b2 the last two, each as latitude then
        // longitude.
        loadUrl(String.format("javascript:bounds(\"%1$s\",\"%2$s\",\"%3$s\",\"%4$s\")",
                formatCoordinate(b1.getLat()), formatCoordinate(b1.getLng()),
                formatCoordinate(b2.getLat()), formatCoordinate(b2.getLng())));
    }

    public void centerAndZoom(Geolocation l, int zoom) {
        loadUrl(String.format("javascript:centerAndZoom(\"%1$s\",\"%2$s\",%3$s)",
                formatCoordinate(l.getLat()), formatCoordinate(l.getLng()), Integer.toString(zoom)));
    }

    public void setupView(WebMapBridge mapCallback) {
        // JavaScript and the interface must be in place before initMap starts the page load,
        // because a WebView exposes an added interface only to pages loaded after it was added.
        setupWebView(mapCallback);
        initMap();
    }

    @TargetApi(19)
    private void setupWebView(WebMapBridge mapCallback) {
        boolean debugging = Build.VERSION.SDK_INT >= 19;
        if (debugging && BooleanConstants.FALSE_VALUE) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(mapCallback, "JSMapCallback");
        // API 19 and above renders with a hardware layer, older versions with a software layer.
        setLayerType(debugging ? LAYER_TYPE_HARDWARE : LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Try to format a given coordinate so it is a valid java-script number.
     *
     * @param p
     *            The coordinate to handle
     * @return The coordinate as a valid coordinate in a web page
     */
    private String formatCoordinate(double p) {
        return Double.toString(p).replaceAll(",", ".");
    }

    private void initMap() {
        // The client is set before loadUrl so that the first load already triggers setup; setup
        // runs again on every later page finish, such as a reload, with the API URL, key and
        // device language code.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                webView.loadUrl(String.format("javascript:setup(\"%1$s\",\"%2$s\",\"%3$s\")",
                        AppConfig.getString(ConfigKey.WEB_GOOGLE_APIS_URL),
                        webView.getContext().getString(R.string.google_js_map_api_key),
                        Locale.getDefault().getLanguage()));
            }
        });
        loadUrl("file:///android_asset/map/maps.html");
    }

}
