/*
 * Holder for a hotel card shown as unavailable. It reuses every lookup from HotelCardViewHolder
 * and adds the unavailable message, a late-night check-in placeholder and an unavailable-state
 * text view. At construction it also fills the not-available description and hides the parent's
 * DRR text.
 */
package com.norbevia.android.modules.search.result.viewholder;

import android.view.View;
import android.widget.TextView;

import com.norbevia.android.R;

public class UnavailableHotelCardViewHolder extends HotelCardViewHolder {

    private final TextView unavailableMessage;
    private final View lateNightCheckinPlaceholder;
    private TextView hotelUnavailableText;

    public UnavailableHotelCardViewHolder(View itemView) {
        super(itemView);
        unavailableMessage = (TextView) itemView.findViewById(R.id.ser_res_p_unavailable_card_message);
        lateNightCheckinPlaceholder = itemView.findViewById(R.id.ser_res_p_late_night_checkin_placeholder);
        // Unlike the other two fields, this one is not final, though only the constructor assigns
        // it.
        hotelUnavailableText = (TextView) itemView.findViewById(R.id.text_ser_res_p_card_hotel_unavailable);
        // Runs after super(itemView), so getDrrText already returns the looked-up view.
        setUpUnavailableText(itemView);
    }

    /**
     * Sets the brand specific unavailable description and hides the DRR text.
     *
     * @param itemView inflated layout
     */
    private void setUpUnavailableText(View itemView) {
        // The brand name from resources is passed as the format argument of the description
        // string.
        String brandName = itemView.getContext().getString(R.string.brand_name);
        ((TextView) itemView.findViewById(R.id.ser_res_p_card_not_available_text)).setText(
                itemView.getContext().getString(R.string.ser_res_p_card_hotel_unavailable_description, brandName));

        // INVISIBLE keeps the DRR text's space in the layout, where GONE would not, so surrounding
        // card views keep their positions.
        getDrrText().setVisibility(View.INVISIBLE);
    }

    public TextView getUnavailableMessage() {
        return unavailableMessage;
    }

    public TextView getHotelUnavailableText() {
        return hotelUnavailableText;
    }
}
