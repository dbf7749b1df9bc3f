/*
 * A fragment that shows a location on a full map: it uses the native Google Maps SDK when Play
 * Services is available and an embedded web map otherwise. newInstance stores the Geolocation in
 * the arguments; onActivityCreated reads it back and inflates one of two layouts into the
 * map_holder ViewStub, which therefore must already exist in the root built by onCreateView. In
 * both modes the current-location button gets a listener suited to that map type. The native path
 * centres the map at zoom 15 and adds a pin marker once the map is ready; the web path loads a web
 * map whose JavaScript bridge binds the markers on the UI thread.
 */
package com.norbevia.android.modules.hotel.details.card.map;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.norbevia.android.R;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.common.location.listener.MapLocationClickListener;
import com.norbevia.android.modules.common.googleapi.PlayServicesChecker;
import com.norbevia.android.modules.common.model.geolocation.Geolocation;
import com.norbevia.android.modules.hotel.common.fragment.PDPSubpageBaseFragment;
import com.norbevia.android.modules.hotel.details.card.map.pin.MapPinDrawables;
import com.norbevia.android.modules.hotel.map.HotelMapHolder;
import com.norbevia.android.modules.hotel.mapbinding.HotelMapBinder;
import com.norbevia.android.modules.search.result.view.map.ShortlistCardHost;
import com.norbevia.android.modules.search.result.presenter.map.webbased.presenter.WebBasedLocationPresenter;
import com.norbevia.android.modules.web.embeddedmap.bridge.MapJsBridge;
import com.norbevia.android.modules.web.embeddedmap.presenter.EmbeddedMapView;
import com.norbevia.android.util.DeviceUtils;

public class PropertyDetailsMapFragment extends PDPSubpageBaseFragment {

    /**
     * The root holds the map_holder stub and the current-location button; every later lookup goes
     * through it.
     */
    private FrameLayout rootLayout;
    /**
     * Set only on the web path; it stays null when the native map is used.
     */
    private HotelMapHolder mapPresenter;
    /**
     * Read from the arguments in loadMap and used later by the asynchronous map-ready and bridge
     * callbacks.
     */
    private Geolocation geolocation;

    public static PropertyDetailsMapFragment newInstance(Geolocation geolocation) {

        PropertyDetailsMapFragment fragment = new PropertyDetailsMapFragment();

        Bundle args = new Bundle();
        // This key must match the one read in loadMap, or the geolocation comes back null.
        args.putSerializable("EXTRA_GEOLOCATION", geolocation);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootLayout = (FrameLayout) inflater.inflate(R.layout.pdp_fragment_map, container, false);
        return rootLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The map is loaded here rather than in onCreateView because it needs both rootLayout and
        // an attached activity for the Play Services check.
        loadMap();
    }

    private void loadMap() {
        geolocation = (Geolocation) getArguments().getSerializable("EXTRA_GEOLOCATION");
        if (PlayServicesChecker.isPlayServicesAvailable(getActivity())) {
            inflateMapStub(R.layout.pdp_fragment_map_native_map);
            setupNativeMap();

        } else {
            inflateMapStub(R.layout.pdp_fragment_map_web_map);
            setupWebMap();
        }
    }

    private void inflateMapStub(int resource) {
        // After inflate() the stub is replaced in the hierarchy, so this lookup succeeds only once
        // per root view, and loadMap must not run twice on the same view.
        ViewStub stub = (ViewStub) rootLayout.findViewById(R.id.map_holder);
        stub.setLayoutResource(resource);
        stub.inflate();
    }

    private void setupNativeMap() {
        // The SupportMapFragment exists only after the native stub layout is inflated, which is
        // why this lookup follows inflateMapStub.
        SupportMapFragment nativeMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);

        MapLocationClickListener mapLocationListener = new MapLocationClickListener(getBaseActivity(), nativeMapFragment);
        setCurrentLocationListener(mapLocationListener);

        nativeMapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {

                // geolocation must be non-null by now; it was set in loadMap before getMapAsync
                // was called.
                LatLng hotelLocation = new LatLng(geolocation.getLat(), geolocation.getLng());
				googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(hotelLocation, 15));

				googleMap.getUiSettings().setZoomControlsEnabled(false);
                googleMap.getUiSettings().setCompassEnabled(true);

                // On phone layouts the bottom padding equals the subpage footer height, which
                // shifts the camera centre and map controls above a strip of that size; tablet
                // layouts get no padding.
                if (!DeviceUtils.isTabletUi(HotelsAndroidApplication.getAppContext())) {
                    googleMap.setPadding(0, 0, 0, getContext().getResources().getDimensionPixelSize(R.dimen.pdp_p_subpage_footer_height));
                }

                MarkerOptions marker = buildMarker(hotelLocation);
                googleMap.addMarker(marker);
            }
        });
    }

    private MarkerOptions buildMarker(LatLng hotelLocation) {
        MarkerOptions marker = new MarkerOptions();
        marker.position(hotelLocation);

        // Uses the same pin drawable as the map card, so both views show the same marker image.
        marker.icon(BitmapDescriptorFactory.fromResource(MapPinDrawables.getPinDrawable()));
        return marker;
    }

    private void setupWebMap() {
        mapPresenter = new HotelMapHolder(rootLayout);
        // The web view gets the bridge together with the geolocation; markers are added later,
        // when the page calls setupMarkers.
        mapPresenter.getMapWebView().loadMap(new WebMapBridge(getActivity(), mapPresenter.getMapWebView()), geolocation);

        ShortlistCardHost shortlistHost = new ShortlistCardHost(rootLayout);
        WebBasedLocationPresenter locationPresenter = new WebBasedLocationPresenter(getBaseActivity(), shortlistHost);
        setCurrentLocationListener(locationPresenter);
    }

    private void setCurrentLocationListener(View.OnClickListener listener) {
        // The button is looked up in the whole root after the stub is inflated, so it may sit in
        // either map layout or in the root itself.
        rootLayout.findViewById(R.id.pdp_p_map_fragment_current_location_button).setOnClickListener(listener);
    }

    private class WebMapBridge extends MapJsBridge {

        WebMapBridge(Activity activity, EmbeddedMapView presenter) {
            super(activity, presenter);
        }

        @JavascriptInterface
        @Override
        public void setupMarkers() {
            // WebView calls JavascriptInterface methods on a background thread, so the binding is
            // posted to the UI thread before it touches views.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    HotelMapBinder.bindMap(mapPresenter, geolocation);
                }
            });
        }
    }
}
