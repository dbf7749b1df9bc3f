/*
 * Feeds a pager of hotel images whose page widths come from each image's size. createItem measures
 * the container, inflates a page, loads its image URL through a BitmapSizeSubscriber and adds a
 * click listener that reports the position to the registered PageSelectedListener. getPageWidth
 * turns the stored bitmap size, or a placeholder size, into a width through ImageScaler. The
 * item-info list and size cache are rebuilt whenever the images are replaced, so they stay indexed
 * like the images.
 */
package com.norbevia.android.modules.hotel.details.common.adapter;

import android.content.Context;
import android.graphics.Point;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norbevia.android.R;
import com.norbevia.android.imageutil.HotelImageUrls;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.gallery.listener.PageSelectedListener;
import com.norbevia.android.modules.common.widget.image.ImageScaler;
import com.norbevia.android.modules.common.widget.viewpager.adapters.ReversiblePagerAdapter;
import com.norbevia.android.modules.hotel.details.card.hero.image.BitmapSizeSubscriber;
import com.norbevia.android.modules.hotel.details.card.hero.model.ItemInfo;
import com.norbevia.android.modules.hotelimage.model.ImageData;
import com.norbevia.android.modules.hotelimage.model.PdpInitialImageDataFromSearch;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import thirdparty.image.fresco.custom.MaterialDraweeView;

public class ImagePagerAdapter extends ReversiblePagerAdapter {
    private final Context context;
    private final LowBandwidthManager settings;
    private PageSelectedListener listener;
    /**
     * Caches, per page position, the width and height last used to compute that page's width;
     * reset clears it.
     */
    private SparseArray<Point> bitmapSizes;
    /**
     * Holds one entry per image, indexed by position. As a copy-on-write list, each set copies the
     * backing array, so readers never see a partly written list.
     */
    private List<ItemInfo> itemInfos;
    private List<ImageData> images;
    /**
     * Strip dimensions in pixels, measured inside the container padding; both stay 0 until the
     * first createItem calls updateSizes.
     */
    private int stripHeight;
    private int stripWidth;

    public ImagePagerAdapter(Context context, LowBandwidthManager manager, List<ImageData> imageData) {
        super();
        this.context = context;
        this.settings = manager;
        this.images = imageData;
        reset();
    }

    private void reset() {
        bitmapSizes = new SparseArray<>();
        itemInfos = new CopyOnWriteArrayList<>();
        // The same stub instance fills every slot until setItemInfo replaces an entry. The list
        // length must match the images, because getPageWidth and getItemInfo index it by page
        // position.
        ItemInfo stubItem = new ItemInfo();
        for (int i = 0; i < images.size(); i++) {
            itemInfos.add(stubItem);
        }
    }

    @Override
    public boolean isViewFromObject(final View view, final Object obj) {
        return view == obj;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object createItem(ViewGroup container, int position) {
        // Sizes are refreshed on every page creation, so page widths follow the container's
        // current measured size.
        updateSizes(container);
        // The view is inflated without a parent, so it can be added to the container explicitly
        // below.
        View view = LayoutInflater.from(context).inflate(R.layout.film_strip_image_view_helper, null);
        MaterialDraweeView filmStripImage = (MaterialDraweeView) view.findViewById(R.id.pdp_p_imagestrip_image);
        view.setTag(position);
        loadImage(position, filmStripImage);
        container.addView(view);
        view.setOnClickListener(PageClickListener.create(this, position));
        return view;
    }

    void notifyPageChanged(int position, View groupView) {
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    /**
     * Example: a container measured 300 px high with 10 px top and bottom padding gives a
     * stripHeight of 280.
     */
    protected void updateSizes(ViewGroup parent) {
        stripHeight = parent.getMeasuredHeight() - parent.getPaddingTop() - parent.getPaddingBottom();
        stripWidth = parent.getMeasuredWidth() - parent.getPaddingEnd() - parent.getPaddingStart();
    }

    protected void loadImage(int position, MaterialDraweeView image) {
        // Images carried over from search already hold a URL and are loaded as is. Others get a
        // URL built for the placeholder width that honours the low-bandwidth setting.
        if (images.get(position) instanceof PdpInitialImageDataFromSearch) {
            new BitmapSizeSubscriber(image, position, this).setImageUrl(((PdpInitialImageDataFromSearch)images.get(position)).getImageUrl());
        } else {
            new BitmapSizeSubscriber(image, position, this).setImageUrl(HotelImageUrls.getUrlForSize(getPlaceholderWidth(), images.get(position),
                                                                                  settings.isLowBandwidthEnabled()));
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager drop and recreate every page on each
        // notifyDataSetChanged, so replaced images show after setImages.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public float getPageWidth(int position) {
        // The placeholder size is written first and is overwritten only when the item info has a
        // bitmap size. Positions past the list keep any earlier cached size, and 0 is returned
        // when there is none.
        if (itemInfos.size() > position) {
            ItemInfo itemInfo = itemInfos.get(position);
            bitmapSizes.put(position, new Point(getPlaceholderWidth(), stripHeight));
            if (itemInfo != null && itemInfo.getBitmapSize() != null) {
                bitmapSizes.put(position, itemInfo.getBitmapSize());
            }
        }
        Point point = bitmapSizes.get(position);
        return point == null
                ? 0f
                : ImageScaler.calculatePageWidth(point.x, point.y, stripWidth, stripHeight);
    }

    protected int getPlaceholderWidth() {
        return context.getResources().getDimensionPixelSize(R.dimen.pdp_p_tablet_default_place_holder_width);
    }

    public void setListener(PageSelectedListener listener) {
        this.listener = listener;
    }

    public PageSelectedListener getListener() {
        return listener;
    }

    public Context getContext() {
        return context;
    }

    public ItemInfo getItemInfo(int position) {
        return itemInfos.get(position);
    }

    public ItemInfo setItemInfo(int position, ItemInfo info) {
        return itemInfos.set(position, info);
    }

    /**
     * Replaces the images and rebuilds the item infos and size cache; it does not notify the pager
     * itself.
     */
    public void setImages(List<ImageData> images) {
        this.images = images;
        reset();
    }
}
