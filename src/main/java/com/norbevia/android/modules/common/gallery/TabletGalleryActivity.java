/*
 * Tablet gallery screen that adds a thumbnail pager next to the main zoomable pager and keeps the
 * two in step. When the page-number indicator reports a page change, the thumbnail selection
 * moves. When a thumbnail is picked, its listener scrolls the main pager and updates the thumbnail
 * selection. onCreate must find the thumbnail pager before onSearchParamsUpdated uses it, and must
 * build thumbnailPresenter before onRefreshTick registers a listener that calls it.
 */
package com.norbevia.android.modules.common.gallery;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.norbevia.android.R;
import com.norbevia.android.di.component.GalleryComponent;
import com.norbevia.android.modules.common.gallery.adapter.pager.ThumbnailGalleryAdapter;
import com.norbevia.android.modules.common.gallery.adapter.pager.ZoomableGalleryAdapter;
import com.norbevia.android.modules.common.gallery.listener.PageSelectedListener;
import com.norbevia.android.modules.common.widget.pageindicator.pagenumber.PageNumberIndicator;
import com.norbevia.android.modules.common.widget.viewpager.SafeViewPager;

public class TabletGalleryActivity  extends GalleryBaseActivity {

    /**
     * Bound to the main pager in onRefreshTick.
     */
    private PageNumberIndicator pageIndicator;

    private SafeViewPager thumbnailViewPager;

    /**
     * The thumbnail adapter, also used to move the thumbnail selection.
     */
    private ThumbnailGalleryAdapter thumbnailPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        thumbnailViewPager = (SafeViewPager) findViewById(R.id.pdp_p_gallery_viewpager_thumb);

        registerPageListener();
        onSearchParamsUpdated();
        onRefreshTick();
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();
        GalleryComponent.Factory2.create().inject(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.pdp_p_tablet_gallery_layout;
    }

    /** Closes the current activity. */
    private void onCloseClicked(View v) {
        onBackPressed();
    }

    private void registerPageListener() {
        findViewById(R.id.pdp_p_gallery_btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCloseClicked(view);
            }
        });
    }

    private void onSearchParamsUpdated() {

        // Replaces the adapter the base onCreate installed with a new one over the same images.
        getViewPager().setAdapter(new ZoomableGalleryAdapter(this, imageLoader, getImages()));
        // Sets the page to the intent's index, overriding the page the base setupViewPager chose.
        getViewPager().setCurrentItem(getSelectedImage());

        thumbnailPresenter = new ThumbnailGalleryAdapter(this, imageLoader, getImages());
        // Thumbnail picks are routed through selectPage, so the main pager follows them.
        thumbnailPresenter.setListener(new PageSelectedListener() {
            @Override
            public void onPageSelected(int page) {
                selectPage(page);
            }
        });

        thumbnailViewPager.setAdapter(thumbnailPresenter);
        // Gap between thumbnail pages, taken from a dimension resource and converted to pixels.
        thumbnailViewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.pdp_p_hero_card_gallery_page_margin));
    }

    /**
     * Package-visible entry point for selecting a page from both pagers at once.
     */
    final void selectPage(int page) {
        showPage(page);
    }

    private void onRefreshTick() {
        pageIndicator = (PageNumberIndicator) findViewById(R.id.pdp_p_gallery_indicator);
        pageIndicator.setViewPager(getViewPager());
        // The indicator was just attached to the main pager; its page-selected events drive the
        // thumbnail selection.
        pageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                //no op
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                //no op
            }

            @Override
            public void onPageSelected(int i) {
                thumbnailPresenter.selectPage(i);
            }
        });
    }

    private void showPage(int position) {
        // true requests a smooth scroll on the main pager.
        getViewPager().setCurrentItem(position, true);
        // The thumbnail selection is updated directly as well, not only through the indicator
        // callback.
        thumbnailPresenter.selectPage(position);
    }

}
