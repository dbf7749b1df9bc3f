/*
 * Tests the web-based map of search results. The map is opened from the results screen's options
 * menu. mapPinAndCard finds its WebView, takes the JavaScript interface registered as
 * "MapsNativeInterface" and calls it as the page would: page loaded, markers requested, map moved,
 * pin clicked. It checks the javascript: URLs the app loads in reply, the bounds search sent to
 * the server, the hotel card shown for the pin and the hotel page that card opens. One test runs
 * that flow with the planner experiment switched on; another checks that results reaching a
 * removed map fragment leave it detached.
 */
package com.norbevia.android.modules.search.result.presenter.map.webbased.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.hotel.details.presenter.PropertyDetailsPageActivity;
import com.norbevia.android.modules.hotel.details.presenter.model.PropertyDetailsPageParams;
import com.norbevia.android.modules.search.model.HotelSearchResult;
import com.norbevia.android.modules.search.result.presenter.map.common.fragment.BaseSearchResultMapFragment;
import com.norbevia.android.modules.search.result.presenter.map.common.state.MapStateStore;
import com.norbevia.android.modules.web.embeddedmap.bridge.MapJsBridge;
import com.norbevia.android.modules.search.result.presenter.SearchResultActivity;
import com.norbevia.android.modules.search.result.presenter.SearchResultActivityTest;
import com.norbevia.stubserver.SearchHandler;
import com.norbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WebBasedSearchResultMapFragmentTest {

    private StubServer server;

    @Before
    public void prepareHost() throws Exception {
        AndroidHost.prepare(RuntimeEnvironment.getApplication());
        server = AndroidHost.startServer(RuntimeEnvironment.getApplication());
        // The results screen's stop clears the map's state, which these tests leave running.
        MapStateStore.getInstance().clearMapState();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void movingTheWebMapSearchesItsBoundsAndAPinShowsItsHotelWhoseCardOpensItsPage() throws Exception {
        mapPinAndCard();
    }

    @Test
    public void withThePlannerTestOnTheMapCardOpensItsHotelPage() throws Exception {
        AndroidHost.switchOn(RuntimeEnvironment.getApplication(), server, "APP3933i2.1");
        mapPinAndCard();
    }

    /**
     * commitNow removes the fragment synchronously, so onResultsAvailable arrives after it has
     * left the activity. The test expects the call to return without failing and the fragment to
     * stay detached.
     */
    @Test
    public void mapResultsArrivingAfterTheMapFragmentLeftItsActivityAreDropped() throws Exception {
        SearchResultActivity activity = SearchResultActivityTest.search("Venice");
        SearchResultActivityTest.awaitText(activity, "Palazzo Lido");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.ser_res_p_show_map));
        ShadowLooper.idleMainLooper();
        BaseSearchResultMapFragment mapFragment = activity.getMapFragment();
        activity.getSupportFragmentManager().beginTransaction().remove(mapFragment).commitNow();

        mapFragment.onResultsAvailable(new HotelSearchResult());
        assertNull(mapFragment.getActivity());
    }

    private void mapPinAndCard() throws Exception {
        SearchResultActivity activity = SearchResultActivityTest.search("Venice");
        SearchResultActivityTest.awaitText(activity, "Palazzo Lido");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.ser_res_p_show_map));
        ShadowLooper.idleMainLooper();
        WebView map = find(activity.getMapFragment().getView());
        // The bridge object is the one the app registered on the WebView; calling its methods here
        // stands in for calls from the page's script.
        MapJsBridge page = (MapJsBridge) shadowOf(map).getJavascriptInterface("MapsNativeInterface");
        // Opening and closing the asset makes the test throw an IOException if the map page is not
        // packaged in the app's assets.
        activity.getAssets().open("legacy_map/maps.html").close();

        // The page has loaded: the app sets it up; the page asks for the markers, and the map fits the hotels.
        shadowOf(map).getWebViewClient().onPageFinished(map, "file:///android_asset/legacy_map/maps.html");
        // Finishing the page load makes the app load a javascript:setup( URL, and a marker request
        // answers with setViewPort(.
        assertTrue(shadowOf(map).getLastLoadedUrl(), shadowOf(map).getLastLoadedUrl().startsWith("javascript:setup("));
        page.setupMarkers();
        assertTrue(shadowOf(map).getLastLoadedUrl(), shadowOf(map).getLastLoadedUrl().startsWith("javascript:setViewPort("));
        ShadowLooper.idleMainLooper();

        // The map page shows Venice, then moves to the Lido: only Palazzo Lido (103) lies inside.
        page.onMapMoved(45.40, 12.30, 45.47, 12.40);
        ShadowLooper.idleMainLooper();
        // The second move narrows the bounds to latitude 45.40–45.43 and longitude 12.36–12.38.
        // That move's bounds are the ones asserted below in the mb parameter as
        // 45.4,12.36,45.43,12.38, with Java's double formatting dropping the trailing zero.
        page.onMapMoved(45.40, 12.36, 45.43, 12.38);
        View mapViews = activity.getMapFragment().getView();
        long deadline = System.currentTimeMillis() + 10000;
        // Idles the main looper and sleeps 50 ms between checks until the last query is a map
        // search (vt=MAP) or ten seconds of wall time have passed.
        while (!String.valueOf(server.part(SearchHandler.class).lastQuery).contains("vt=MAP") && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // Twenty more rounds, about a second of sleeping, give the map response time to be applied
        // and the pins drawn before the pin click.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // The page reports a click on the pin of 103 that the app had it draw (only drawn pins find their hotel).
        page.onHotelMarkerClick("103");
        ShadowLooper.idleMainLooper();
        TextView name = (TextView) mapViews.findViewById(R.id.ser_res_p_map_card_container).findViewById(R.id.hotel_card_hotel_name);
        // The failure message carries both the card's name text and whether it is on screen.
        assertTrue(name.getText() + " shown: " + AndroidHost.onScreen(name), AndroidHost.onScreen(name) && "Palazzo Lido".contentEquals(name.getText()));
        assertTrue(server.part(SearchHandler.class).lastQuery, server.part(SearchHandler.class).lastQuery.contains("vt=MAP&excludecds=true"));
        assertTrue(server.part(SearchHandler.class).lastQuery, server.part(SearchHandler.class).lastQuery.contains("&mb=45.4,12.36,45.43,12.38&mmh="));

        // A finger on the card opens that hotel's page.
        View card = mapViews.findViewById(R.id.ser_res_p_map_card_container);
        AndroidHost.fingerTap(card);
        Intent details = shadowOf(activity).getNextStartedActivity();
        // The null check makes a missing intent fail this assertion with a message instead of
        // throwing a NullPointerException.
        assertEquals(PropertyDetailsPageActivity.class.getName(), details == null ? null : details.getComponent().getClassName());
        assertEquals(103L, ((PropertyDetailsPageParams) details.getParcelableExtra(IntentExtraKey.PDP_INPUT_PARAMS.getQualifiedName())).getHotelId());
    }

    /**
     * Searches depth-first in child order and returns the first WebView found, or null if the
     * hierarchy holds none.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
