/*
 * Checks the phone hotel page's links into its sub-page activity: the about-hotel and
 * about-location cards, and the map card, which opens a web map. A fresh stub server runs for each
 * test. Each test opens the loaded page for HOTEL_101, taps a view, opens the sub-page from the
 * intent that the tap returned, and waits for text that shows loaded content before it reads the
 * screen. HOTEL_101 is package-private, and the other test classes in this package use it as their
 * hotel link.
 */
package com.norbevia.android.modules.hotel.details.subpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.modules.hotel.details.presenter.HotelPages;
import com.norbevia.android.modules.hotel.details.presenter.PropertyDetailsPageActivity;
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
public class PropertyDetailsPageSubPageActivityTest {

    /**
     * A deep link for hotel 101, followed by the query part returned by HotelPages.dates(7).
     */
    static final String HOTEL_101 = "norbevia://app/PPCHotelDetails?hotelid=101" + HotelPages.dates(7);

    private StubServer server;

    @Before
    public void prepareHost() throws Exception {
        AndroidHost.prepare(RuntimeEnvironment.getApplication());
        server = AndroidHost.startServer(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void cardLinksOpenAboutTheHotelAndAboutThisLocation() throws Exception {
        PropertyDetailsPageActivity hotelPage = HotelPages.openLoaded(HOTEL_101, "Hotel Canal Grande");

        Intent aboutHotel = HotelPages.click(hotelPage, R.id.pdp_res_p_full_details_text);
        // The target class is checked before the sub-page is opened, so a link that points to the
        // wrong screen fails here with a clear message.
        assertEquals(PropertyDetailsPageSubPageActivity.class.getName(), aboutHotel.getComponent().getClassName());
        PropertyDetailsPageSubPageActivity subpage = HotelPages.open(PropertyDetailsPageSubPageActivity.class, aboutHotel);
        assertTrue(HotelPages.awaitText(subpage, "Water taxi stop"));
        String screen = HotelPages.screenText(subpage.getWindow().getDecorView());
        assertTrue(screen, screen.contains("About this hotel"));
        assertTrue(screen, screen.contains("$203"));
        // The amenity may sit below the fold; scrolledOnScreen passes when the view can be brought
        // on screen by scrolling.
        assertTrue(AndroidHost.scrolledOnScreen(HotelPages.textView(subpage.getWindow().getDecorView(), "Concierge")));
        // The title is light on the sub-page's dark bar.
        assertEquals(Color.WHITE, ((TextView) subpage.findViewById(R.id.pdp_custom_actionbar_title_tv)).getCurrentTextColor());
        // Its last tabs: key facts, then the small print with the hotel's mandatory charges.
        ViewPager tabs = (ViewPager) subpage.findViewById(R.id.abouthotel_pager);
        // Pages 2 and 3 are the pager's third and fourth tabs. After each switch the test waits
        // for that tab's own text before it checks anything more.
        tabs.setCurrentItem(2);
        assertTrue(HotelPages.awaitText(subpage, "Check-out until 11 AM"));
        tabs.setCurrentItem(3);
        assertTrue(HotelPages.awaitText(subpage, "Deposit for incidentals: $100 per stay, taken at check-in"));
        // The small-print tab is long, so its Terms view is checked by scrolling it into view.
        assertTrue(AndroidHost.scrolledOnScreen(HotelPages.textView(subpage.getWindow().getDecorView(), "Terms")));

        // The same hotel page is reused for the second link. Reassigning subpage drops the
        // about-hotel screen, and the hotel page itself stays usable.
        Intent aboutLocation = HotelPages.click(hotelPage, R.id.pdp_p_pdp_map_details_tv);
        subpage = HotelPages.open(PropertyDetailsPageSubPageActivity.class, aboutLocation);
        assertTrue(HotelPages.awaitText(subpage, "Rialto Bridge 1.1 km"));
        screen = HotelPages.screenText(subpage.getWindow().getDecorView());
        assertTrue(screen, screen.contains("About this location"));
        assertTrue(screen, screen.contains("On the Grand Canal in the quiet Santa Croce district"));
        assertTrue(AndroidHost.scrolledOnScreen(HotelPages.textView(subpage.getWindow().getDecorView(), "Santa Croce")));
    }

    @Test
    public void mapCardOpensTheWebMapWithoutPlayServices() throws Exception {
        PropertyDetailsPageActivity hotelPage = HotelPages.openLoaded(HOTEL_101, "Hotel Canal Grande");
        // A finger lands on the map picture's touch overlay.
        assertTrue(AndroidHost.scrolledOnScreen(hotelPage.findViewById(R.id.pdp_map_image_touch_overlay)));
        Intent map = HotelPages.click(hotelPage, R.id.pdp_map_image_touch_overlay);
        PropertyDetailsPageSubPageActivity subpage = HotelPages.open(PropertyDetailsPageSubPageActivity.class, map);
        WebView webMap = (WebView) subpage.findViewById(R.id.hot_map_m_map_webview);
        // shadowOf exposes the last URL passed to the WebView. The test expects a page bundled in
        // the app's assets, not a remote map.
        assertEquals("file:///android_asset/legacy_map/maps.html", shadowOf(webMap).getLastLoadedUrl());
    }
}
