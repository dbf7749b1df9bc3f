/*
 * Shared base for the gallery screens. onCreate reads the hotel id, gallery type and optional
 * image list from the launching intent. It then builds a zoomable pager over those images and
 * registers a tracker for page selections. The pager's current index is kept across recreation
 * through the saved-state bundle, and it is returned to the caller on back. Subclasses supply the
 * layout, which must contain the pager view, and reach the pager, images and initial index through
 * the getters.
 */
package com.norbevia.android.modules.common.gallery;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.norbevia.android.R;
import com.norbevia.android.analytics.GallerySwipeState;
import com.norbevia.android.analytics.HotelDetailsTracker;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.gallery.adapter.pager.ZoomableGalleryAdapter;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.widget.viewpager.SafeViewPager;
import com.norbevia.android.modules.hotelimage.model.ImageData;

import java.util.List;

public abstract class GalleryBaseActivity extends HcomBaseActivity {

    /**
     * Stays null when the intent has no image extra; the adapter is then built with null.
     */
    private List<ImageData> images;
    private int selectedImage;
    private SafeViewPager viewPager;
    /**
     * Package-private so the generated injectors can assign it.
     */
    LowBandwidthManager imageLoader;
    private Long hotelId;
    private GallerySwipeState.GalleryItemType galleryType;
    HotelDetailsTracker galleryTracker;

    /** {@inheritDoc} */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the extra is missing.
        this.hotelId = getIntent().getLongExtra(IntentExtraKey.GALLERY_HOTEL_ID.getQualifiedName(), 0L);
        // Enum.valueOf throws NullPointerException if the type extra is absent, and
        // IllegalArgumentException for an unknown name.
        this.galleryType = GallerySwipeState.GalleryItemType.valueOf(getIntent().getStringExtra(IntentExtraKey.GALLERY_TYPE.getQualifiedName()));
        if (getIntent().hasExtra(IntentExtraKey.GALLERY_IMAGES.getQualifiedName())) {
            // Read before setupViewPager, because the adapter is built from this list.
            images = (List<ImageData>) getIntent().getSerializableExtra(IntentExtraKey.GALLERY_IMAGES.getQualifiedName());
        }

        setupViewPager(savedInstanceState);

        registerPageListener();
    }

    /**
     * Overridden to return the selected image.
     *
     * {@inheritDoc}
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The caller receives the pager's current index, not the initially selected one, together
        // with the hotel id, always with RESULT_OK.
        intent.putExtra(IntentExtraKey.GALLERY_SELECTED_IMAGE.getQualifiedName(),
                        viewPager.getCurrentItem());
        intent.putExtra(IntentExtraKey.GALLERY_HOTEL_ID.getQualifiedName(), hotelId);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Overridden to re-set the pager's adapter when the configuration changes.
     *
     * {@inheritDoc}
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Setting the same adapter again makes the pager drop and re-create its pages for the new
        // configuration.
        viewPager.setAdapter(viewPager.getAdapter());
    }

    /** {@inheritDoc} */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key that setupViewPager reads back on recreation.
        outState.putInt(".currentPageNumber", viewPager.getCurrentItem());
    }

    private void setupViewPager(Bundle savedInstanceState) {
        this.selectedImage = getIntent().getIntExtra(IntentExtraKey.GALLERY_SELECTED_IMAGE.getQualifiedName(), 0);
        viewPager = (SafeViewPager) findViewById(R.id.pdp_p_gallery_viewpager);
        ZoomableGalleryAdapter adapter = new ZoomableGalleryAdapter(this,imageLoader, images);
        viewPager.setAdapter(adapter);

        if (savedInstanceState != null) {
            // A restored page wins over the intent's index. For example, with the intent at 3 and
            // the user swiped to 5, a recreation shows 5, and a bundle without the key falls back
            // to 3.
            viewPager.setCurrentItem(savedInstanceState.getInt(".currentPageNumber", selectedImage));
        } else {
            viewPager.setCurrentItem(selectedImage);
        }
    }

    private void registerPageListener() {
        // Added after the initial setCurrentItem, so the opening page is not tracked; only later
        // selections are.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // no op
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // no op
            }

            @Override
            public void onPageSelected(int i) {

                // Each selected index is reported as full-screen, with the hotel id and gallery
                // type taken from the intent.
                galleryTracker.trackGalleryItem(i, GallerySwipeState.GalleryViewMode.FULL_SCREEN, hotelId, galleryType);
            }
        });
    }

    /**
     * The index from the intent, not the page currently shown.
     */
    public int getSelectedImage() {
        return selectedImage;
    }

    public SafeViewPager getViewPager() {
        return viewPager;
    }

    /**
     * May be null; see onCreate.
     */
    public List<ImageData> getImages() {
        return images;
    }
}
