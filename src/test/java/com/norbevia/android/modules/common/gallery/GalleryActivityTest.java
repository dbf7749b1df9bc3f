/*
 * Opens the hotel gallery the way the hotel page does, through the navigation factory from a host
 * activity, and checks its phone and tablet forms. openGallery builds three images, starts the
 * gallery on the second one for a result, and checks which gallery class the recorded intent
 * targets. It then builds that activity from the intent. The tablet tests run under a large
 * landscape qualifier, and under it the intent names TabletGalleryActivity instead of
 * GalleryActivity. assertBackReturns presses Back and checks that the result carries the shown
 * image index and the hotel id.
 */
package com.norbevia.android.modules.common.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.DraweeView;
import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.analytics.GallerySwipeState;
import com.norbevia.android.brands.common.ExchangeVenereActivity;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.hotelimage.model.ImageData;
import com.norbevia.android.modules.hotelimage.model.ImageSizeData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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
        // The page label is the indicator's first child; it is one-based, so opening at index 1
        // shows "2 / 3".
        TextView pageNumber = (TextView) ((ViewGroup) gallery.findViewById(R.id.pdp_p_gallery_indicator)).getChildAt(0);
        assertEquals("2 / 3", pageNumber.getText().toString());
        assertTrue(AndroidHost.onScreen(pageNumber) && AndroidHost.onScreen(gallery.getViewPager()) && AndroidHost.onScreen(gallery.findViewById(R.id.pdp_p_gallery_btn_close)));

        // Index 2 is the last of three pages, so the label becomes "3 / 3" and Back must return 2.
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
        assertTrue(AndroidHost.onScreen(thumbnails) && AndroidHost.onScreen(gallery.getViewPager()) && AndroidHost.onScreen(gallery.findViewById(R.id.pdp_p_gallery_btn_close)));

        // Thumbnail pages are found by their position tag; the idle lets the main looper run the
        // work the tap posts before the pager is checked.
        thumbnails.findViewWithTag(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, gallery.getViewPager().getCurrentItem());
        assertBackReturns(gallery, 0);
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void tabletGalleryStaysOnChosenImageWhileThumbnailsLoad() {
        GalleryBaseActivity gallery = openGallery(TabletGalleryActivity.class);
        ViewPager thumbnails = (ViewPager) gallery.findViewById(R.id.pdp_p_gallery_viewpager_thumb);
        // Straight after opening, before the thumbnails finish loading, the main pager still shows
        // the requested index 1, and thumbnail 1 already has an image controller.
        assertEquals(1, gallery.getViewPager().getCurrentItem());
        assertNotNull(((DraweeView<?>) thumbnails.findViewWithTag(1).findViewById(R.id.pdp_p_imagestrip_image)).getController());
    }

    /** The hotel page's hero gallery asks for the gallery this way (second image, for a result). */
    private static GalleryBaseActivity openGallery(Class<? extends GalleryBaseActivity> expected) {
        ExchangeVenereActivity host = Robolectric.buildActivity(ExchangeVenereActivity.class).setup().get();
        List<ImageData> images = new ArrayList<ImageData>();
        for (int i = 1; i <= 3; i++) {
            ImageData image = new ImageData();
            // Base urls end in _1, _2 and _3, so each page's image is distinct.
            image.setBaseUrl("https://127.0.0.1/images/101_" + i);
            ImageSizeData thumbnail = new ImageSizeData();
            thumbnail.setType(1);
            thumbnail.setSuffix("t");
            image.setSizes(new ArrayList<ImageSizeData>(Collections.singletonList(thumbnail)));
            images.add(image);
        }
        // Index 1 picks the second image; 101 is the hotel id that must come back; enableResult
        // with request code 123 makes this a start for a result.
        new NavigationFactory().createGalleryNavigation(host, images, 1, 101L, GallerySwipeState.GalleryItemType.HOTEL.name())
                .enableResult().setRequestCode(123).start();
        // Robolectric records the start instead of launching it, so the test takes the intent and
        // builds the activity itself.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        GalleryBaseActivity gallery = (GalleryBaseActivity) Robolectric.buildActivity(expected, started).setup().get();
        // Runs work the gallery posted during setup, so views and the pager hold their first state
        // before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return gallery;
    }

    private static void assertBackReturns(Activity gallery, int selected) {
        gallery.onBackPressed();
        ShadowActivity shadow = shadowOf(gallery);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The defaults -1 and 0L cannot match the expected values, so a missing extra fails
        // instead of passing.
        assertEquals(selected, shadow.getResultIntent().getIntExtra(IntentExtraKey.GALLERY_SELECTED_IMAGE.getQualifiedName(), -1));
        assertEquals(101L, shadow.getResultIntent().getLongExtra(IntentExtraKey.GALLERY_HOTEL_ID.getQualifiedName(), 0L));
    }
}
