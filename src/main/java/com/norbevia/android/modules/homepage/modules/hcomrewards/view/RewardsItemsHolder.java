/*
 * Looks up the rewards module's item images, plus the equal-sign and free-moon images, once from
 * an inflated view and exposes them.
 */
package com.norbevia.android.modules.homepage.modules.hcomrewards.view;

import android.view.View;
import android.widget.ImageView;

import com.norbevia.android.R;

import java.util.ArrayList;
import java.util.List;

public class RewardsItemsHolder {

    /**
     * Filled in order from item_1 to item_10, so index i here matches index i of a style's
     * background array; RewardsStyle.apply relies on that pairing.
     */
    private List<ImageView> itemImages = new ArrayList<>();
    private ImageView equalImage;
    /**
     * RewardsStyle.apply sets the free-night icon on this view.
     */
    private ImageView freeMoonImage;

    /**
     * Uses findViewById without checks, so the view must contain every id. A missing id leaves a
     * null that throws when a style is applied.
     */
    public RewardsItemsHolder(View v) {
        itemImages.add((ImageView) v.findViewById(R.id.rewards_item_1));
        itemImages.add((ImageView) v.findViewById(R.id.rewards_item_2));
        itemImages.add((ImageView) v.findViewById(R.id.rewards_item_3));
        itemImages.add((ImageView) v.findViewById(R.id.rewards_item_4));
        itemImages.add((ImageView) v.findViewById(R.id.rewards_item_5));
        itemImages.add((ImageView) v.findViewById(R.id.rewards_item_6));
        itemImages.add((ImageView) v.findViewById(R.id.rewards_item_7));
        itemImages.add((ImageView) v.findViewById(R.id.rewards_item_8));
        itemImages.add((ImageView) v.findViewById(R.id.rewards_item_9));
        itemImages.add((ImageView) v.findViewById(R.id.rewards_item_10));

        equalImage = (ImageView) v.findViewById(R.id.rewards_equal_image);
        freeMoonImage = (ImageView) v.findViewById(R.id.rewards_free_moon_image);
    }

    public List<ImageView> getItemImages() {
        return itemImages;
    }

    public ImageView getEqualImage() {
        return equalImage;
    }

    public ImageView getFreeMoonImage() {
        return freeMoonImage;
    }
}
