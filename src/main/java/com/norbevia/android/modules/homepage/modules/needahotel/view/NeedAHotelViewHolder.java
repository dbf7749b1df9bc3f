/*
 * Looks up the need-a-hotel module's image, background, message, label and button views once from
 * the root and exposes them through getters. The fragment can then set images, text, visibility
 * and click listeners without repeating the lookups.
 */
package com.norbevia.android.modules.homepage.modules.needahotel.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norbevia.android.R;

import thirdparty.image.fresco.custom.MaterialDraweeView;

public class NeedAHotelViewHolder {

    private final MaterialDraweeView hotelImage;
    private final MaterialDraweeView ctaBackground;
    private final TextView messageText;
    private final TextView immediateText;
    private final Button ctaButton;

    /**
     * Each cast assumes the layout defines the id with that widget type: a missing id leaves the
     * field null, and a different type throws ClassCastException here.
     */
    public NeedAHotelViewHolder(View root) {
        hotelImage = (MaterialDraweeView) root.findViewById(R.id.hotel_image);
        ctaBackground = (MaterialDraweeView) root.findViewById(R.id.cta_bg);
        messageText = (TextView) root.findViewById(R.id.need_a_hotel_message);
        immediateText = (TextView) root.findViewById(R.id.need_a_hotel_immediate);
        ctaButton = (Button) root.findViewById(R.id.need_a_hotel_cta);
    }

    public MaterialDraweeView getHotelImage() {
        return hotelImage;
    }

    public MaterialDraweeView getCtaBackground() {
        return ctaBackground;
    }

    public TextView getMessageText() {
        return messageText;
    }

    public TextView getImmediateText() {
        return immediateText;
    }

    public Button getCtaButton() {
        return ctaButton;
    }
}
