/*
 * Holds references to the views of a hotel map card. The constructor finds each view by id in one
 * pass, and the getters then hand those references out unchanged. No setter exists, so a holder
 * stays tied to the view it was built from. The what's-around holder is the only view with its own
 * null check.
 */
package com.norbevia.android.modules.hotel.details.card.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbevia.android.R;

import thirdparty.image.fresco.custom.MaterialDraweeView;

/**
 * Looks up the map card views once, so binding code need not call findViewById again.
 */
public class MapCardHolder {

    private TextView distanceText;
    private TextView addressText;
    private TextView phoneText;
    private TextView mapDetailsText;
    private MaterialDraweeView mapImage;
    private View mapImageTouchOverlay;
    private LinearLayout whatsAroundHolder;
    private TextView whatsAroundTitle;
    private ImageView markerImage;

    /**
     * Any view whose id is missing from the inflated layout stays null, since findViewById returns
     * null.
     */
    public MapCardHolder(final View convertView) {
        // Each cast runs at construction, so a view that has the right id but a different class
        // throws ClassCastException here rather than later during binding.
        this.mapDetailsText = (TextView) convertView.findViewById(R.id.pdp_p_pdp_map_details_tv);
        this.distanceText = (TextView) convertView.findViewById(R.id.pdp_map_distance_tv);
        this.addressText = (TextView) convertView.findViewById(R.id.pdp_map_address_tv);
        this.phoneText = (TextView) convertView.findViewById(R.id.pdp_map_phone_number_tv);
        this.whatsAroundHolder = (LinearLayout) convertView.findViewById(R.id.pdp_map_whats_around_holder);
        this.mapImage = (MaterialDraweeView) convertView.findViewById(R.id.pdp_map_image);
        // Kept as a plain View with no cast, so any view type with this id is accepted.
        this.mapImageTouchOverlay = convertView.findViewById(R.id.pdp_map_image_touch_overlay);
        this.markerImage = (ImageView) convertView.findViewById(R.id.pdp_map_marker_image);
        this.whatsAroundTitle = (TextView) convertView.findViewById(R.id.pdp_map_whats_around_title);
    }

    /**
     * Layouts without the what's-around section have no holder, so callers check this before using
     * it.
     */
    public boolean hasWhatsAroundHolder(){
        return whatsAroundHolder != null;
    }

    public TextView getDistanceText() {
        return distanceText;
    }

    public MaterialDraweeView getMapImage() {
        return mapImage;
    }

    public TextView getAddressText() {
        return addressText;
    }

    public TextView getPhoneText() {
        return phoneText;
    }

    public TextView getMapDetailsText() {
        return mapDetailsText;
    }

    public LinearLayout getWhatsAroundHolder() {
        // Returns null when the layout lacks this section, so callers should check
        // hasWhatsAroundHolder first.
        return whatsAroundHolder;
    }

    public View getMapImageTouchOverlay() {
        return mapImageTouchOverlay;
    }

    public ImageView getMarkerImage() {
        return markerImage;
    }

    public TextView getWhatsAroundTitle() {
        // This title may be null on its own, since hasWhatsAroundHolder checks only the holder and
        // not the title.
        return whatsAroundTitle;
    }
}
