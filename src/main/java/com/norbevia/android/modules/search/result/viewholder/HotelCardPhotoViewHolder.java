/*
 * Looks up the card's current-photo view once, so a RecyclerView adapter can bind an image without
 * searching the layout again.
 */
package com.norbevia.android.modules.search.result.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norbevia.android.R;

import thirdparty.image.fresco.custom.MaterialDraweeView;

public class HotelCardPhotoViewHolder extends RecyclerView.ViewHolder {
    private MaterialDraweeView photo;

    public HotelCardPhotoViewHolder(View itemView) {
        super(itemView);
        // The cast throws ClassCastException if this id is not a MaterialDraweeView.
        photo = (MaterialDraweeView) itemView.findViewById(R.id.hotel_card_current_photo);
    }

    public MaterialDraweeView getPhoto() {
        return photo;
    }

}
