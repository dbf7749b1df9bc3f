/*
 * Opens the photo gallery in two ways and checks what it shows. From the hero pager, the gallery
 * starts for a result. The gallery's answer after Back is fed to the hotel page with
 * receiveResult, and the hero must move to the same photo. From a room on the all-rooms page, with
 * a room-photo experiment switched on, the gallery shows only that room's photos. A stub server
 * started and stopped for each test supplies the hotel.
 */
package com.norbevia.android.modules.hotel.details.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.gallery.GalleryActivity;
import com.norbevia.android.modules.hotel.details.room.AllRoomsActivity;
import com.norbevia.android.urls.MvtCookieManager;
import com.norbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;

/** Job: the photo gallery from the hotel page's hero (Back hands the photo shown back) and from a room's photos. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HotelPageGalleryTest {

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
    public void heroPhotoOpensTheGalleryAndBackReturnsThePhotoShown() throws Exception {
        PropertyDetailsPageActivity hotelPage = HotelPages.openLoaded(
                "norbevia://app/PPCHotelDetails?hotelid=101" + HotelPages.dates(7), "Hotel Canal Grande");
        ViewPager hero = (ViewPager) hotelPage.findViewById(R.id.pdp_p_gallery_viewpager);
        // The hero's adapter is set after the page loads, so the test waits for it to exist and
        // hold five photos before touching a child.
        assertTrue(HotelPages.awaitCondition(() -> hero.getAdapter() != null && hero.getAdapter().getCount() == 5));
        assertTrue(AndroidHost.onScreen(hero.getChildAt(0)));
        hero.getChildAt(0).performClick();
        // The hero starts the gallery for a result, so the launch is read from the for-result
        // record, together with its request code.
        ShadowActivity.IntentForResult started = shadowOf(hotelPage).getNextStartedActivityForResult();
        assertEquals(GalleryActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(123, started.requestCode);

        GalleryActivity gallery = HotelPages.open(GalleryActivity.class, started.intent);
        ViewPager photos = (ViewPager) gallery.findViewById(R.id.pdp_p_gallery_viewpager);
        assertEquals(5, photos.getAdapter().getCount());
        assertTrue(AndroidHost.onScreen(photos.getChildAt(0)) && AndroidHost.onScreen(gallery.findViewById(R.id.pdp_p_gallery_btn_close)));
        // Moves to the third photo before Back. Back must then return RESULT_OK with index 2.
        photos.setCurrentItem(2);
        gallery.onBackPressed();
        Intent result = shadowOf(gallery).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        // The default of -1 makes a missing extra fail instead of reading as photo 0.
        assertEquals(2, result.getIntExtra(IntentExtraKey.GALLERY_SELECTED_IMAGE.getQualifiedName(), -1));

        // Hands the gallery's result to the hotel page as the answer to the request it started.
        shadowOf(hotelPage).receiveResult(started.intent, Activity.RESULT_OK, result);
        // The hero pager must follow the returned index. It moves asynchronously, so the test
        // polls.
        assertTrue(HotelPages.awaitCondition(() -> hero.getCurrentItem() == 2));
    }

    @Test
    public void roomPhotoOpensTheGalleryOfTheRoomsPhotos() throws Exception {
        // Room photo galleries are an A/B test (APP3464i1); the config app's MVT list turns it on.
        AndroidHost.switchOn(RuntimeEnvironment.getApplication(), server, "APP3464i1.1");
        // The switch arrives asynchronously. The test waits until MvtCookieManager's map holds the
        // value 1 under the lowercase key, and only then opens the hotel page.
        assertTrue(HotelPages.awaitCondition(() -> "1".equals(MvtCookieManager.getApptimizeMvtMap().get("app3464i1"))));

        PropertyDetailsPageActivity hotelPage = HotelPages.openLoaded(
                "norbevia://app/PPCHotelDetails?hotelid=101" + HotelPages.dates(7), "Hotel Canal Grande");
        ViewPager hero = (ViewPager) hotelPage.findViewById(R.id.pdp_p_gallery_viewpager);
        assertTrue(HotelPages.awaitCondition(() -> hero.getAdapter() != null && hero.getAdapter().getCount() == 5));
        // The click helper returns the intent that the see-all-rooms link started, which open runs
        // as the rooms page.
        AllRoomsActivity rooms = HotelPages.open(AllRoomsActivity.class, HotelPages.click(hotelPage, R.id.pdp_p_lowest_priced_see_all_rooms_textView));
        assertTrue(HotelPages.awaitText(rooms, "Junior Suite"));

        // The first room, Canal View Double, has one photo of its own.
        rooms.findViewById(R.id.gallery_item_image).performClick();
        ShadowActivity.IntentForResult started = shadowOf(rooms).getNextStartedActivityForResult();
        assertEquals(GalleryActivity.class.getName(), started.intent.getComponent().getClassName());
        GalleryActivity gallery = HotelPages.open(GalleryActivity.class, started.intent);
        // A count of one shows the gallery holds the room's own photos, not the hotel's five.
        assertEquals(1, ((ViewPager) gallery.findViewById(R.id.pdp_p_gallery_viewpager)).getAdapter().getCount());
    }
}
