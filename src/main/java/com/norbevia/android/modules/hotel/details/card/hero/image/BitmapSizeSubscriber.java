/*
 * Records each pager image's decoded size in the adapter's per-position ItemInfo once Fresco has
 * set the image. Each instance is bound to one drawee view and one adapter position.
 */
package com.norbevia.android.modules.hotel.details.card.hero.image;

import android.graphics.Point;

import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.norbevia.android.modules.common.image.drawee.DraweeImageController;
import com.norbevia.android.modules.hotel.details.card.hero.model.ItemInfo;
import com.norbevia.android.modules.hotel.details.common.adapter.ImagePagerAdapter;

public class BitmapSizeSubscriber extends DraweeImageController {
    private final int index;
    private final ImagePagerAdapter itemInfoStore;

    public BitmapSizeSubscriber(DraweeView draweeHolder, int position, ImagePagerAdapter itemInfoStore) {
        super(draweeHolder);
        this.index = position;
        this.itemInfoStore = itemInfoStore;
    }

    @Override
    protected void onImageSet(ImageInfo imageInfo) {
        // A null ImageInfo leaves the stored info untouched.
        if (imageInfo == null) {
            return;
        }
        // getItemInfo must return non-null for this index, since its size is read without a check.
        ItemInfo itemInfo = itemInfoStore.getItemInfo(index);
        // The size is stored only once per position. When it is missing, a new ItemInfo holding
        // just the width and height replaces the stored one, so other values on the old object are
        // not carried over.
        if (itemInfo.getBitmapSize() == null) {
            itemInfo = new ItemInfo();
            itemInfo.setBitmapSize(new Point(imageInfo.getWidth(), imageInfo.getHeight()));
            itemInfoStore.setItemInfo(index, itemInfo);
        }
    }
}
