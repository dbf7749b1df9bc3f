/*
 * Pager adapter for the hotel hero gallery. It inflates one page per position from a fixed layout
 * and loads the image into a Drawee view that shares one controller listener. It works in two
 * modes. With a full image list, each page shows the image at its position. When the first item is
 * an initial image carried over from search, only that one image is shown. Each page's view is
 * tagged with its ImageData so that getItemPosition can map the view back to its index, and clicks
 * are forwarded to the listener's onPageSelected.
 */
package com.norbevia.android.modules.common.pdp;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.controller.ControllerListener;
import com.norbevia.android.R;
import com.norbevia.android.imageutil.HotelImageUrls;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.gallery.adapter.pager.ZoomableGalleryAdapter;
import com.norbevia.android.modules.common.listeners.ClickListener;
import com.norbevia.android.modules.hotelimage.model.ImageData;
import com.norbevia.android.modules.hotelimage.model.PdpInitialImageDataFromSearch;
import com.norbevia.android.util.ValueChecks;

import java.util.List;

import thirdparty.image.fresco.custom.NotifiableMaterialDraweeView;

public class HotelImagePagerAdapter extends ZoomableGalleryAdapter {

    private final LowBandwidthManager imageSource;
    private int layoutResId;
    private ControllerListener controllerListener;

    public HotelImagePagerAdapter(Context context, LowBandwidthManager imageSource, List<ImageData> images, ControllerListener controllerListener) {
        super(context, imageSource, images);
        this.imageSource = imageSource;
        layoutResId = R.layout.pdp_p_hero_card_gallery_item;
        this.controllerListener = controllerListener;
    }

    @Override
    public Object createItem(ViewGroup container, final int position) {

        // Pages wrap their width and take the container's current height. A container that has not
        // been laid out yet reports a height of 0.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, container.getHeight());
        View itemView = LayoutInflater.from(getContext()).inflate(layoutResId, container, false);
        // The layout's gallery_item_image must be a NotifiableMaterialDraweeView, or this cast
        // throws.
        ImageView image = (NotifiableMaterialDraweeView) itemView.findViewById(R.id.gallery_item_image);
        ((NotifiableMaterialDraweeView) image).setControllerListener(controllerListener);
        itemView.setLayoutParams(layoutParams);

        // An empty item list binds nothing and leaves an empty page.
        if (hasNonSearchImages()) {
            bindImageAt(container, position, image, itemView);
        } else if (ValueChecks.isNotEmptyCollection(getItems())) {
            //else bind the initial image
            bindInitialImage(image, itemView);
        }

        container.addView(itemView);
        return itemView;
    }

    /**
     * Chooses the image size from the container's measured width and the low-bandwidth setting,
     * then tags the page with the image so getItemPosition can find it.
     */
    private void bindImageAt(ViewGroup container, final int position, ImageView image, View itemView) {
        ImageData imageData = getItems().get(position);
        image.setImageURI(Uri.parse(HotelImageUrls.getUrlForSize(
                container.getMeasuredWidth(),
                imageData,
                imageSource.isLowBandwidthEnabled())
        ));
        itemView.setTag(imageData);
        setClickListener(itemView, position);
    }

    /**
     * Always shows item 0 whatever the position. The cast holds because this path runs only when
     * item 0 is a PdpInitialImageDataFromSearch. The click listener goes on the image rather than
     * the page, and only when the URL is non-blank.
     */
    private void bindInitialImage(ImageView image, View itemView) {
        ImageData imageData = getItems().get(0);
        itemView.setTag(imageData);
        String uriSring = ((PdpInitialImageDataFromSearch) imageData).getImageUrl();
        if (ValueChecks.isNotBlankText(uriSring)) {
            image.setImageURI(Uri.parse(uriSring));
            setClickListener(image, 0);
        }
    }

    /**
     * The position is captured when the page is bound. A null listener makes the click a no-op.
     */
    private void setClickListener(View itemView, final int position) {
        itemView.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClicked(View v) {
                if (getListener() != null) {
                    getListener().onPageSelected(position);
                }
            }
        });
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private boolean hasNonSearchImages() {
        return ValueChecks.isNotEmptyCollection(getItems()) && !(getItems().get(0) instanceof PdpInitialImageDataFromSearch);
    }

    /**
     * Looks up the tagged ImageData in the current items using equals. An image that is no longer
     * present returns POSITION_NONE, which makes the pager drop and rebuild that page after the
     * data set changes.
     */
    @Override
    public int getItemPosition(Object object) {
        ImageData img = (ImageData) ((View) object).getTag();
        int ret = getItems().indexOf(img);
        if (ret == -1) {
            ret = POSITION_NONE;
        }
        return ret;
    }
}
