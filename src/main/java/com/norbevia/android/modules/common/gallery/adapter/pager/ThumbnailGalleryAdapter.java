/*
 * Builds clickable thumbnail pages from the image list and tracks which thumbnail is highlighted
 * as selected. createItem inflates each thumbnail, loads its image, stores its selection overlay
 * under its position and wires a click listener that reports the position through
 * notifyPageChanged. selectPage then moves the active overlay background from the last selected
 * position to the new one.
 */
package com.norbevia.android.modules.common.gallery.adapter.pager;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norbevia.android.R;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.hotel.details.common.adapter.ImagePagerAdapter;
import com.norbevia.android.modules.hotelimage.model.ImageData;

import java.util.List;

import thirdparty.image.fresco.custom.MaterialDraweeView;

public class ThumbnailGalleryAdapter extends ImagePagerAdapter {

    /**
     * Selection overlays keyed by page position, filled as pages are created; positions not yet
     * created have no entry.
     */
    private final SparseArray<View> overlayViews = new SparseArray<View>();

    /**
     * Starts at 0, so the first selectPage call clears the overlay at position 0 if it exists.
     */
    private int selectedPosition;

    public ThumbnailGalleryAdapter(Context context, LowBandwidthManager imageConfig, List<ImageData> items) {
        super(context, imageConfig, items);
    }

    @Override
    public Object createItem(ViewGroup container, int position) {
        updateSizes(container);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pdp_p_gallery_thumbnail_item, container, false);

        MaterialDraweeView image = (MaterialDraweeView) view.findViewById(R.id.pdp_p_imagestrip_image);
        view.setTag(Integer.valueOf(position));

        loadImage(position, image);

        overlayViews.put(position, view.findViewById(R.id.pdp_p_gallery_thumbnail_selection_overlay));
        container.addView(view);

        view.setOnClickListener(ThumbnailClickListener.create(this, position));
        return view;
    }

    /**
     * The view argument is not used; only the position reaches the listener, and nothing happens
     * when no listener is set.
     */
    void notifyPageChanged(int position, View view) {
        if (getListener() != null) {
            getListener().onPageSelected(position);
        }
    }

    public void selectPage(int position) {
        if (overlayViews.get(selectedPosition) != null) {
            overlayViews.get(selectedPosition).setBackgroundColor(Color.TRANSPARENT);
        }

        // Only overlays already created get the active background; createItem does not apply it to
        // a thumbnail created later for this position.
        if (overlayViews.get(position) != null) {
            overlayViews.get(position).setBackgroundResource(R.drawable.pdp_gallery_p_image_thumbnail_bg_active_overlay);
        }

        this.selectedPosition = position;
    }

    @Override
    protected int getPlaceholderWidth() {
        return getContext().getResources().getDimensionPixelSize(R.dimen.pdp_p_gallery_thumbnail_place_holder_width);
    }
}
