/*
 * Shows a room's extra details in a table. It slides its view in from the top when the view is
 * created and binds the table in bindViews. Both add methods write rows into that same table: room
 * amenities directly, and accessibility options under a title row.
 */
package com.norbevia.android.modules.hotel.details.room;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.modules.hotel.common.layout.TableRowFiller;
import com.norbevia.android.modules.hoteldetails.model.HotelAmenityItem;
import com.norbevia.android.util.ValueChecks;

public class TabletMoreRoomFragment extends MoreRoomFragment {

    private TableLayout amenityTable;

    /**
     * Creates the tablet subclass and passes it to the parent's initArguments, whose returned
     * fragment is what this factory hands back.
     */
    public static MoreRoomFragment newInstance(String roomQualifier, HotelAmenityItem amenityItem, HotelAmenityItem accessibility) {
        MoreRoomFragment fragment = new TabletMoreRoomFragment();
        return initArguments(roomQualifier, amenityItem, accessibility, fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The animation starts on every onCreateView, so a recreated view slides in again.
        v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.pdp_slide_in_top));
        return v;
    }

    @Override
    protected void bindViews() {
        // amenityTable stays null until this runs, and both add methods below write into it.
        amenityTable = (TableLayout) getRootView().findViewById(R.id.pdp_p_more_room_amenity_item_container);
    }

    @Override
    protected void addRoomAmenities(LayoutInflater inflater, HotelAmenityItem amenityItem) {
        // Lists with one value are skipped as well as null or empty ones. With two values both
        // become rows; with one value nothing is added.
        if (amenityItem != null && ValueChecks.isNotEmptyCollection(amenityItem.getValues()) && amenityItem.getValues().size() > 1) {
            TableRowFiller tableRowFiller = new TableRowFiller(2, amenityTable);
            for (int i = 0; i < amenityItem.getValues().size(); i++) {
                String amenity = amenityItem.getValues().get(i);
                // Each row is inflated against the filler's current row for its layout params but
                // not attached; addItem decides where it goes.
                TextView newRow = (TextView) inflater.inflate(R.layout.pdp_about_this_location_row, tableRowFiller.getCurrentRow(), false);
                newRow.setText(amenity);
                tableRowFiller.addItem(newRow);
            }
        }
    }

    @Override
    protected void addAccessibilityOptions(LayoutInflater inflater, HotelAmenityItem amenityItem) {

        if (amenityItem != null && ValueChecks.isNotEmptyCollection(amenityItem.getValues()) && amenityItem.getValues().size() > 1) {
            // The header is inflated with no parent and wrapped in its own TableRow. That row is
            // added to the table before any accessibility value, so the title sits above them.
            View header = inflater.inflate(R.layout.pdp_p_rooms_more_room_accessibility, null);

            TextView titleView = (TextView) header.findViewById(R.id.pdp_p_room_more_info_accessibility_title);
            titleView.setText(amenityItem.getTitle());
            TableRow tableRow = new TableRow(getActivity());
            tableRow.addView(header);

            amenityTable.addView(tableRow);

            // Amenity rows
            TableRowFiller tableRowFiller = new TableRowFiller(2, amenityTable);
            for (int i = 0; i < amenityItem.getValues().size(); i++) {
                String amenity = amenityItem.getValues().get(i);
                TextView newRow = (TextView) inflater.inflate(R.layout.pdp_about_this_location_row, tableRowFiller.getCurrentRow(), false);
                newRow.setText(amenity);
                tableRowFiller.addItem(newRow);
            }
        }

    }
}
