/*
 * Shows the room card on the trip details page. onCreateView inflates the card, creates the header
 * holder and registers the offline and online content views. bindModel later rebuilds the room
 * table from a TripRoomCardModel, so it must run after onCreateView. Each room adds a title, a
 * guest-name row, a preferences row and a more-room-info link, then one block per segment;
 * clicking a link opens a sub-page listing that room's amenities. Without network, bindModel only
 * updates the network views and keeps the previous model and rows.
 */
package com.norbevia.android.modules.trips.details.cards.room;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.util.ValueChecks;
import com.norbevia.android.modules.common.listeners.ClickListener;
import com.norbevia.android.modules.common.navigation.factory.AppNavigationFactory;
import com.norbevia.android.modules.trips.details.cards.room.holder.RoomCardHeaderHolder;
import com.norbevia.android.modules.trips.details.cards.room.holder.RoomCardRowHolder;
import com.norbevia.android.modules.trips.details.cards.room.model.TripRoomCardModel;
import com.norbevia.android.modules.trips.details.cards.room.model.TripRoomItem;
import com.norbevia.android.modules.trips.details.cards.room.model.TripRoomSegmentItem;
import com.norbevia.android.modules.trips.details.presenter.TripDetailsNetworkAwareFragment;
import com.norbevia.android.modules.trips.details.subpage.TripSubPage;
import com.norbevia.android.modules.trips.details.subpage.moreroominformation.model.TripMoreRoomInformationModel;

import java.util.List;

public class TripRoomCardFragment extends TripDetailsNetworkAwareFragment {

    /**
     * Set in onCreateView; every row builder adds its row to this holder's room table layout.
     */
    private RoomCardHeaderHolder viewHolder;
    private TripRoomCardModel model;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View roomCardSection = inflater.inflate(R.layout.trp_det_room_card, parent, false);
        viewHolder = new RoomCardHeaderHolder(roomCardSection);

        // Both content areas are registered with the base fragment before bindModel calls
        // updateNetworkViews.
        setOfflineView(roomCardSection.findViewById(R.id.offline_content));
        setOnlineView(roomCardSection.findViewById(R.id.online_content));

        return roomCardSection;
    }

    public void bindModel(TripRoomCardModel modelToBind) {
        updateNetworkViews();
        // Without network, the new model is dropped and the table keeps what it showed before.
        if (isNetworkAvailable()) {
            model = modelToBind;

            // updateTitle reads the room list size before the emptiness check below, so it relies
            // on a non-null room list.
            updateTitle();
            // The table is cleared before rebuilding, so binding again replaces the rows instead
            // of adding to them.
            viewHolder.getRoomTableLayout().removeAllViews();
            if (ValueChecks.isNotEmptyCollection(model.getRoomItem())) {
                // Example with two rooms, where the first has one cancelled segment: title, guest
                // name, preferences, more-info link, divider, segment number, date range, nights
                // and cancelled row, then a divider and the second room's title and rows.
                int roomNumber = 0;
                for (TripRoomItem roomItem : model.getRoomItem()) {
                    bindRoomItem(roomNumber, roomItem);
                    if (ValueChecks.isNotEmptyCollection(roomItem.getRoomSegments())) {
                        bindSegments(roomItem);
                    }
                    roomNumber++;
                }
            }
        }
    }

    private void bindRoomItem(final int roomNumber, final TripRoomItem roomItem) {
        // The first room, number 0, gets no leading divider; each later room gets one divider
        // separating it from the previous room or segment block.
        if (roomNumber > 0) {
            addDivider();
        }

        addSectionTitle(roomItem.getRoomType());
        addRow(getString(R.string.trp_det_guest_name), roomItem.getRoomGuestName());
        addRow(getString(R.string.trp_det_room_card_preferences), roomItem.getRoomPreference());
        addMoreRoomInfoRow(roomItem.getRoomAmenities());
    }

    private void bindSegments(final TripRoomItem roomItem) {
        for (TripRoomSegmentItem segmentItem : roomItem.getRoomSegments()) {
            // Every segment block starts with its own divider, including the first segment of a
            // room.
            addDivider();
            addSingleColumnRow(String.format(getContext().getString(R.string.trp_det_room_card_segment_number), Integer.toString(segmentItem.getSegment())));
            addSingleColumnRow(segmentItem.getFormattedDateRange());
            addRow(getString(R.string.trp_det_room_card_number_of_nights), Integer.toString(segmentItem.getNumberOfNights()));
            // The cancelled row is added only for cancelled segments, and its text includes the
            // segment number.
            if (segmentItem.isCancelled()) {
                addCancelledRow(segmentItem.getSegment());
            }
        }
    }

    private void updateTitle() {
        String title;
        // Two or more rooms select the multi-room title; one room, or an empty list, selects the
        // single-room title.
        if (model.getRoomItem().size() > 1) {
            title = getContext().getString(R.string.trp_det_room_card_title_multi_room);
        } else {
            title = getContext().getString(R.string.trp_det_room_card_title);
        }
        viewHolder.getTitleView().setUpHeaderTitleView(title);
    }

    private void addSectionTitle(String roomType) {
        // Each row is inflated with the table as parent, which supplies its layout parameters, but
        // is not attached; it is then added explicitly.
        View sectionTitleLayout = LayoutInflater.from(getActivity()).inflate(R.layout.trp_det_room_card_section_title, viewHolder.getRoomTableLayout(), false);
        TextView titleText = (TextView) sectionTitleLayout.findViewById(R.id.trp_det_room_card_title_text);
        titleText.setText(roomType);
        viewHolder.getRoomTableLayout().addView(sectionTitleLayout);
    }

    private void addSingleColumnRow(String text) {
        View singleColumnLayout = LayoutInflater.from(getActivity()).inflate(R.layout.trp_det_room_card_single_column_row, viewHolder.getRoomTableLayout(), false);
        TextView segmentText = (TextView) singleColumnLayout.findViewById(R.id.trp_det_room_card_single_column_row_text);
        segmentText.setText(text);
        viewHolder.getRoomTableLayout().addView(singleColumnLayout);
    }

    private void addMoreRoomInfoRow(final List<String> moreRoomInfo) {
        View moreRoomInfoLayout =
                LayoutInflater.from(getActivity()).inflate(R.layout.trp_det_room_card_more_room_info, viewHolder.getRoomTableLayout(), false);
        TextView moreRoomInfoText = (TextView) moreRoomInfoLayout.findViewById(R.id.trp_det_room_card_more_room_info);

        // The listener captures this room's list, so each more-info link opens its own room's
        // amenities.
        moreRoomInfoText.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClicked(View v) {
                showMoreRoomInfo(moreRoomInfo);
            }
        });
        viewHolder.getRoomTableLayout().addView(moreRoomInfoLayout);
    }

    private void addDivider() {
        View divider = LayoutInflater.from(getActivity()).inflate(R.layout.trp_det_room_card_section_divider, viewHolder.getRoomTableLayout(), false);
        viewHolder.getRoomTableLayout().addView(divider);
    }

    private void addRow(String label, String value) {
        View childLayout = LayoutInflater.from(getActivity()).inflate(R.layout.trp_det_room_card_row, viewHolder.getRoomTableLayout(), false);
        RoomCardRowHolder childLayoutHolder = new RoomCardRowHolder(childLayout);
        childLayoutHolder.getLabelView().setText(label);
        childLayoutHolder.getValueView().setText(value);
        viewHolder.getRoomTableLayout().addView(childLayout);
    }

    /**
     * Wraps the list in a new sub-page model and starts navigation to MORE_ROOM_INFORMATION; the
     * local model hides the card model field.
     */
    private void showMoreRoomInfo(List<String> amenitiesList) {
        TripMoreRoomInformationModel model = new TripMoreRoomInformationModel();
        model.setProperties(amenitiesList);
        new AppNavigationFactory().createSubpageNavigation(getActivity(), model,
                TripSubPage.MORE_ROOM_INFORMATION).start();
    }

    private void addCancelledRow(int segment) {
        View cancelledRowLayout = LayoutInflater.from(getActivity()).inflate(R.layout.trp_det_room_card_cancelled_row, viewHolder.getRoomTableLayout(), false);
        TextView cancelledText = (TextView) cancelledRowLayout.findViewById(R.id.trp_det_room_card_cancelled_text);
        cancelledText.setText(String.format(getString(R.string.trp_det_room_card_cancelled_part), Integer.toString(segment)));
        viewHolder.getRoomTableLayout().addView(cancelledRowLayout);
    }

}
