package com.norbevia.android.modules.common.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.analytics.GallerySwipeState;
import com.norbevia.android.brands.common.ExchangeVenereActivity;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.hotelimage.model.ImageData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.norbevia.android.modules.hotel.details.presenter.HotelPages;
import com.norbevia.android.modules.hotel.details.presenter.PropertyDetailsPageActivity;
import com.norbevia.stubserver.StubServer;
import org.junit.After;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** Job: the photo gallery from the hotel page's hero; Back hands the photo shown back. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GalleryActivityTest {

    @Before
    public void prepareHost() {
        AndroidHost.prepare(RuntimeEnvironment.getApplication());
    }

    @Test
    public void phoneGalleryPagesAndBackReturnsSelectedImageAndHotel() {
        GalleryBaseActivity gallery = openGallery(GalleryActivity.class);
        TextView pageNumber = (TextView) ((ViewGroup) gallery.findViewById(R.id.pdp_p_gallery_indicator)).getChildAt(0);
        assertEquals("2 / 3", pageNumber.getText().toString());

        gallery.getViewPager().setCurrentItem(2);
        assertEquals("3 / 3", pageNumber.getText().toString());
        assertBackReturns(gallery, 2);
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void tabletGalleryThumbnailTapShowsThatImage() {
        GalleryBaseActivity gallery = openGallery(TabletGalleryActivity.class);
        ViewPager thumbnails = (ViewPager) gallery.findViewById(R.id.pdp_p_gallery_viewpager_thumb);
        assertEquals(3, thumbnails.getAdapter().getCount());

        thumbnails.findViewWithTag(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, gallery.getViewPager().getCurrentItem());
        assertBackReturns(gallery, 0);
    }

    /** The hotel page's hero gallery asks for the gallery this way (second image, for a result). */
    private static GalleryBaseActivity openGallery(Class<? extends GalleryBaseActivity> expected) {
        ExchangeVenereActivity host = Robolectric.buildActivity(ExchangeVenereActivity.class).setup().get();
        List<ImageData> images = new ArrayList<ImageData>();
        for (int i = 1; i <= 3; i++) {
            ImageData image = new ImageData();
            image.setBaseUrl("https://127.0.0.1/images/101_" + i);
            images.add(image);
        }
        new NavigationFactory().createGalleryNavigation(host, images, 1, 101L, GallerySwipeState.GalleryItemType.HOTEL.name())
                .enableResult().setRequestCode(123).start();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        GalleryBaseActivity gallery = (GalleryBaseActivity) Robolectric.buildActivity(expected, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return gallery;
    }

    private static void assertBackReturns(Activity gallery, int selected) {
        gallery.onBackPressed();
        ShadowActivity shadow = shadowOf(gallery);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(selected, shadow.getResultIntent().getIntExtra(IntentExtraKey.GALLERY_SELECTED_IMAGE.getQualifiedName(), -1));
        assertEquals(101L, shadow.getResultIntent().getLongExtra(IntentExtraKey.GALLERY_HOTEL_ID.getQualifiedName(), 0L));
    private StubServer server;
    public void prepareHost() throws Exception {
        server = AndroidHost.startServer(RuntimeEnvironment.getApplication());
    @After
    public void stopServer() {
        server.stop();
    public void heroPhotoOpensTheGalleryAndBackReturnsThePhotoShown() throws Exception {
        PropertyDetailsPageActivity hotelPage = HotelPages.openLoaded(
                "norbevia://app/PPCHotelDetails?hotelid=101&arrivalDate=07/01/2027&departureDate=09/01/2027", "Hotel Canal Grande");
        ViewPager hero = (ViewPager) hotelPage.findViewById(R.id.pdp_p_gallery_viewpager);
        assertTrue(HotelPages.awaitCondition(() -> hero.getAdapter() != null && hero.getAdapter().getCount() == 5));
        hero.getChildAt(0).performClick();
        ShadowActivity.IntentForResult started = shadowOf(hotelPage).getNextStartedActivityForResult();
        assertEquals(GalleryActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(123, started.requestCode);
        GalleryActivity gallery = HotelPages.open(GalleryActivity.class, started.intent);
        ViewPager photos = (ViewPager) gallery.findViewById(R.id.pdp_p_gallery_viewpager);
        assertEquals(5, photos.getAdapter().getCount());
        photos.setCurrentItem(2);
        Intent result = shadowOf(gallery).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertEquals(2, result.getIntExtra(IntentExtraKey.GALLERY_SELECTED_IMAGE.getQualifiedName(), -1));
        shadowOf(hotelPage).receiveResult(started.intent, Activity.RESULT_OK, result);
        assertTrue(HotelPages.awaitCondition(() -> hero.getCurrentItem() == 2));
    }
}
