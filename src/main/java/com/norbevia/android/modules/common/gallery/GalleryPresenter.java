/*
 * Abstract presenter that turns page-selection events into showSelectedPage calls, at most once
 * per second. It also keeps one image URL per image, sized by the low-bandwidth setting. setImages
 * must run before selections have any effect, since onPageSelected ignores events while the URL
 * list is null or empty. setCurrentPage moves the pager without animation, and only once an
 * adapter is attached.
 */
package com.norbevia.android.modules.common.gallery;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.imageutil.HotelImageUrls;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.gallery.listener.PageSelectedListener;
import com.norbevia.android.modules.common.widget.viewpager.SafeViewPager;
import com.norbevia.android.modules.hotelimage.model.ImageData;
import com.norbevia.android.util.ValueChecks;

import java.util.ArrayList;
import java.util.List;

public abstract class GalleryPresenter implements PageSelectedListener {
    private final FragmentActivity activity;

    private final SafeViewPager viewPager;
    private List<String> thumbnailUrls;

    private int currentPage;

    private List<ImageData> images;

    /**
     * Throttle gate: cleared when a selection is accepted and set again by a delayed callback.
     */
    private boolean pageChangeAllowed;
    private final LowBandwidthManager imageSettings;

    public GalleryPresenter(FragmentActivity activity, SafeViewPager viewPager, LowBandwidthManager imageSettings) {
        this.activity = activity;
        this.viewPager = viewPager;
        this.pageChangeAllowed = true;
        this.imageSettings = imageSettings;
    }

    @Override
    public void onPageSelected(final int page) {
        // Selections made while the gate is closed are dropped, not queued. For example, with
        // events at 0 ms, 400 ms and 1200 ms, only the first and third are shown.
        if (pageChangeAllowed && ValueChecks.isNotEmptyCollection(thumbnailUrls)) {
            showSelectedPage(page);
            pageChangeAllowed = false;
            // new Handler() binds to the calling thread's Looper, so this must run on a Looper
            // thread such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Allow page change again after 1 sec.
                    resetPageChangeAllowed();
                }
            }, 1000L);
        }
    }

    protected abstract void showSelectedPage(int page);

    private void resetPageChangeAllowed() {
        this.pageChangeAllowed = true;
    }

    public final void setCurrentPage(int page) {
        // Without an adapter, neither currentPage nor the pager changes.
        if (ValueChecks.isNotNull(viewPager.getAdapter())) {
            this.currentPage = page;
            this.viewPager.setCurrentItem(page, false);
        }
    }

    public final void setImages(List<ImageData> images) {
        // Null becomes an empty list, so the loop is safe and getImages is non-null afterwards. An
        // empty list also leaves onPageSelected inert.
        this.images = images == null ? new ArrayList<ImageData>() : images;

        thumbnailUrls = new ArrayList<String>();
        // Read once per call, so every URL in one batch uses the same size choice.
        boolean loadImagesThumbnailSize = imageSettings.isLowBandwidthEnabled();
        for (ImageData imageData : this.images) {
            // URLs are added in image order, so URL index i matches page i.
            thumbnailUrls.add(HotelImageUrls.getImageUrl(getActivity(), imageData, loadImagesThumbnailSize));
        }
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public SafeViewPager getViewPager() {
        return viewPager;
    }

    public List<String> getThumbnailUrls() {
        return thumbnailUrls;
    }

    public List<ImageData> getImages() {
        return images;
    }

    public int getCurrentPage() {
        return currentPage;
    }
}
