/*
 * Phone version of the more-room-information screen, listing every amenity as a text row in one
 * LinearLayout. bindViews finds that container, and the base class then calls addRoomAmenities
 * followed by addAccessibilityOptions, so room amenity rows come before the accessibility block.
 * Each list is shown only when it has more than one value.
 */
package com.norbevia.android.modules.hotel.details.room;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.modules.hoteldetails.model.HotelAmenityItem;
import com.norbevia.android.util.ValueChecks;

public class PhoneMoreRoomFragment extends MoreRoomFragment {

    private LinearLayout amenityContainer;

    /**
     * Builds the phone fragment and stores its arguments through the base class helper.
     */
    public static MoreRoomFragment newInstance( String roomTypeQualifier, HotelAmenityItem hotelRoomAmenities, HotelAmenityItem hotelAccessibilityOptions) {
        return initArguments(roomTypeQualifier, hotelRoomAmenities, hotelAccessibilityOptions, new PhoneMoreRoomFragment());
    }

    @Override
    protected void bindViews() {
        amenityContainer = (LinearLayout)getRootView().findViewById(R.id.pdp_p_more_room_amenity_item_container);
    }

    @Override
    protected void addAccessibilityOptions(LayoutInflater inflater, HotelAmenityItem accessibilityOptions) {
        // Needs more than one value: a single option shows nothing, while three options add a
        // title row followed by three option rows.
        if (accessibilityOptions != null && ValueChecks.isNotEmptyCollection(accessibilityOptions.getValues()) && accessibilityOptions.getValues().size() > 1) {
            // The title block is inflated with a null parent and appended after any room amenity
            // rows already in the container.
            View rootView = inflater.inflate(R.layout.pdp_p_rooms_more_room_accessibility, null);
            TextView title = (TextView) rootView.findViewById(R.id.pdp_p_room_more_info_accessibility_title);
            title.setText(accessibilityOptions.getTitle());
            amenityContainer.addView(rootView);
            for (String option : accessibilityOptions.getValues()) {
                TextView optionView = (TextView) inflater.inflate(R.layout.pdp_about_this_location_row, null);
                optionView.setText(option);
                amenityContainer.addView(optionView);
            }
        }
    }

    @Override
    protected void addRoomAmenities(LayoutInflater inflater, HotelAmenityItem roomAmenities) {
        // Same more-than-one rule as the accessibility options, but room amenities get value rows
        // only, with no title row.
        if (roomAmenities != null && ValueChecks.isNotEmptyCollection(roomAmenities.getValues()) && roomAmenities.getValues().size() > 1) {
            for (String amenityValue : roomAmenities.getValues()) {
                TextView amenityView = (TextView) inflater.inflate(R.layout.pdp_about_this_location_row, null);
                amenityView.setText(amenityValue);
                amenityContainer.addView(amenityView);
            }
        }
    }

}
