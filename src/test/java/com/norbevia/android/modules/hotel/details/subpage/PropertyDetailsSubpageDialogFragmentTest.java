/*
 * Runs under the sw720dp-land qualifier so the tablet hotel activity and its layouts are used.
 * Three tests tap a sub-page link and go through dialogOpenedBy. That helper opens the hotel with
 * openHotel, taps the link and finds the dialog fragment held by the resumed hotel fragment. It
 * then waits for the text expected in that dialog's window and returns the dialog's whole text.
 * The map test checks the other path: its tap yields an intent for a separate tablet activity,
 * which loads the bundled web map.
 */
package com.norbevia.android.modules.hotel.details.subpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.modules.hotel.details.presenter.HotelPages;
import com.norbevia.android.modules.hotel.details.presenter.TabletPropertyDetailsPageActivity;
import com.norbevia.android.modules.hotel.details.presenter.TabletPropertyDetailsPageFragment;
import com.norbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** Tablet: the hotel page's sub-page links open their sub-page as a dialog over the page; the map opens its own screen. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "sw720dp-land")
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PropertyDetailsSubpageDialogFragmentTest {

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
    public void aboutTheHotelOpensAsADialog() throws Exception {
        // Each caller passes text that appears only once its sub-page's content has loaded, then
        // checks the dialog's title in the returned text.
        String dialog = dialogOpenedBy(R.id.pdp_res_p_full_details_text, "Water taxi stop");
        assertTrue(dialog, dialog.contains("About this hotel"));
    }

    @Test
    public void guestReviewsLinkOpensAsADialog() throws Exception {
        String dialog = dialogOpenedBy(R.id.pdp_p_guest_reviews_holder, "Friendly staff and a beautiful view over the canal");
        assertTrue(dialog, dialog.contains("Guest reviews"));
    }

    @Test
    public void aboutThisLocationOpensAsADialog() throws Exception {
        String dialog = dialogOpenedBy(R.id.pdp_p_pdp_map_details_tv, "Rialto Bridge 1.1 km");
        assertTrue(dialog, dialog.contains("About this location"));
    }

    @Test
    public void mapOpensTheTabletMapScreenWithTheWebMap() throws Exception {
        // Unlike the other links, the map tap yields an intent for a separate activity, and its
        // class is asserted before that activity is opened.
        Intent map = HotelPages.click(openHotel(), R.id.pdp_map_image);
        assertEquals(TabletPropertyDetailsPageSubPageActivity.class.getName(), map.getComponent().getClassName());
        TabletPropertyDetailsPageSubPageActivity subpage = HotelPages.open(TabletPropertyDetailsPageSubPageActivity.class, map);
        WebView webMap = (WebView) subpage.findViewById(R.id.hot_map_m_map_webview);
        assertEquals("file:///android_asset/legacy_map/maps.html", shadowOf(webMap).getLastLoadedUrl());
    }

    /**
     * Waiting for the hotel's name means the page has loaded before any click is made on it, so
     * callers can tap at once.
     */
    private static TabletPropertyDetailsPageActivity openHotel() throws Exception {
        TabletPropertyDetailsPageActivity page = HotelPages.open(TabletPropertyDetailsPageActivity.class,
                HotelPages.navigationIntent(PropertyDetailsPageSubPageActivityTest.HOTEL_101));
        assertTrue(HotelPages.awaitText(page, "Hotel Canal Grande"));
        return page;
    }

    /** Taps the view of the tablet hotel page and returns the text of the dialog it opens, once it shows the text. */
    private static String dialogOpenedBy(int viewId, String text) throws Exception {
        TabletPropertyDetailsPageActivity page = openHotel();
        // The intent returned by click is ignored here, because these links open a dialog inside
        // the page rather than a new activity.
        HotelPages.click(page, viewId);
        // Keeps the last fragment in the manager's list that is both a
        // TabletPropertyDetailsPageFragment and resumed. If none matches, hotel stays null and the
        // getChildFragmentManager call below throws NullPointerException.
        Fragment hotel = null;
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            hotel = fragment instanceof TabletPropertyDetailsPageFragment && fragment.isResumed() ? fragment : hotel;
        }
        // The dialog is looked up in the hotel fragment's child manager under a tag equal to that
        // fragment class's canonical name, and is cast to DialogFragment.
        final DialogFragment dialog = (DialogFragment) hotel.getChildFragmentManager()
                .findFragmentByTag(TabletPropertyDetailsPageFragment.class.getCanonicalName());
        // The dialog has its own window, so its text is read from the dialog's decor view and not
        // from the activity's.
        assertTrue(HotelPages.awaitCondition(() -> HotelPages.screenText(dialog.getDialog().getWindow().getDecorView()).contains(text)));
        // Reading the text again after the wait returns everything the dialog shows at that point,
        // not only the text that was waited for.
        return HotelPages.screenText(dialog.getDialog().getWindow().getDecorView());
    }
}
