/*
 * Pager adapter that shows one zoomable full image per ImageData entry and reports taps on a page
 * to an optional PageSelectedListener. createItem inflates the page, sets the image URI from
 * HotelImageUrls for the container's measured width and the low-bandwidth setting, attaches a
 * click listener bound to the position and adds the page to the container. The page view itself is
 * the object handed back to the pager, so isViewFromObject compares by identity and destroyItem
 * removes that same view.
 */
package com.norbevia.android.modules.common.gallery.adapter.pager;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norbevia.android.R;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.imageutil.HotelImageUrls;
import com.norbevia.android.modules.common.gallery.listener.PageSelectedListener;
import com.norbevia.android.modules.common.widget.viewpager.adapters.ReversiblePagerAdapter;
import com.norbevia.android.modules.hotelimage.model.ImageData;

import java.util.List;

import thirdparty.image.fresco.custom.ZoomableDraweeView;

public class ZoomableGalleryAdapter extends ReversiblePagerAdapter {
    private final Context context;
    private PageSelectedListener listener;
    private final LowBandwidthManager imageConfig;
    private List<ImageData> items;

    public ZoomableGalleryAdapter(Context context, LowBandwidthManager imageConfig, List<ImageData> items) {
        this.context = context;
        this.items = items;
        this.imageConfig = imageConfig;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // The page count follows the current list, so any position passed to createItem must be
        // below its size.
        return items.size();
    }

    @Override
    public Object createItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.image_zoomable_gallery_item, container, false);
        ZoomableDraweeView draweeView = (ZoomableDraweeView) view.findViewById(R.id.gallery_item_image);
        // The width is read from the container when the page is created, so the requested image
        // size follows the pager's measured width at that moment.
        draweeView.setImageURI(Uri.parse(HotelImageUrls.getUrlForSize(container.getMeasuredWidth(), getItems().get(position), imageConfig.isLowBandwidthEnabled())));
        view.setOnClickListener(ZoomableItemClickListener.create(this,position));
        container.addView(view);
        return view;
    }

    /**
     * The view argument is not used; without a listener the click is ignored.
     */
    void onItemClicked(int position,View view) {
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public Context getContext() {
        return context;
    }

    public PageSelectedListener getListener() {
        return listener;
    }

    public void setListener(PageSelectedListener listener) {
        this.listener = listener;
    }

    public List<ImageData> getItems() {
        return items;
    }

    /**
     * Replaces the list reference only; pages already created keep the images they loaded.
     */
    public void setItems(List<ImageData> items) {
        this.items = items;
    }
}
