/*
 * Looks up and caches the views of the price breakdown layout, so callers can reach them through
 * getters without repeated findViewById calls. The constructor takes the inflated root, resolves
 * every view by resource ID once, and stores each in a final field. The getters return these same
 * instances on every call. Plain TextViews hold single values, and LinearLayouts serve as
 * containers for repeated or optional sections.
 */
package com.norbevia.android.modules.trips.details.subpage.price_breakdown.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbevia.android.R;

public class BreakdownViewHolder {

    /**
     * All fields are final and are assigned only in the constructor, so a holder is bound to one
     * root for its lifetime.
     */
    private final TextView hotelNameView;
    private final TextView checkInView;
    private final TextView checkOutView;
    private final TextView noOfNightsView;
    private final TextView noOfRoomsView;
    /**
     * Room entries, nightly days, and the taxes and fees section each have their own container,
     * separate from the single-value text views.
     */
    private final LinearLayout roomContainerView;
    private final LinearLayout daysContainerView;
    private final LinearLayout taxesAndFeesContainerView;
    private final TextView taxesAndFeesView;
    private final TextView priceLabelView;
    private final TextView priceView;
    private final TextView paymentStatusView;
    private final TextView cardView;
    private final TextView cardNumberView;
    /**
     * The redeem value has both a text view and a surrounding container, like taxes and fees, so
     * the section can be handled as a whole.
     */
    private final TextView redeemValueView;
    private final LinearLayout redeemValueContainerView;

    /**
     * findViewById returns null when an ID is not found under this root, and that null is stored
     * as is. If the view found has a different type, the cast throws a ClassCastException at
     * construction.
     */
    public BreakdownViewHolder(View root) {
        hotelNameView = (TextView) root.findViewById(R.id.trp_det_price_breakdown_hotel_name);
        checkInView = (TextView) root.findViewById(R.id.trp_det_price_breakdown_check_in);
        checkOutView = (TextView) root.findViewById(R.id.trp_det_price_breakdown_check_out);
        noOfNightsView = (TextView) root.findViewById(R.id.trp_det_price_breakdown_no_of_nights);
        noOfRoomsView = (TextView) root.findViewById(R.id.trp_det_price_breakdown_no_of_rooms);
        roomContainerView = (LinearLayout) root.findViewById(R.id.trp_det_price_breakdown_room_container);
        daysContainerView = (LinearLayout) root.findViewById(R.id.trp_det_price_breakdown_days_container);
        taxesAndFeesContainerView = (LinearLayout) root.findViewById(R.id.trp_det_price_breakdown_taxes_and_fees_container);
        taxesAndFeesView = (TextView) root.findViewById(R.id.trp_det_price_breakdown_taxes_and_fees);
        priceLabelView = (TextView) root.findViewById(R.id.trp_det_price_breakdown_price_label);
        priceView = (TextView) root.findViewById(R.id.trp_det_price_breakdown_price);
        paymentStatusView = (TextView) root.findViewById(R.id.trp_det_price_breakdown_payment_status);
        cardView = (TextView) root.findViewById(R.id.trp_det_price_breakdown_card);
        cardNumberView = (TextView) root.findViewById(R.id.trp_det_price_breakdown_card_number);

        redeemValueView = (TextView) root.findViewById(R.id.trp_det_price_breakdown_redeem_value);
        redeemValueContainerView = (LinearLayout) root.findViewById(R.id.trp_det_price_breakdown_redeem_value_container);

    }

    /**
     * The redeem getters come first, but every getter only returns the field cached in the
     * constructor.
     */
    public LinearLayout getRedeemValueContainerView() {
        return redeemValueContainerView;
    }
    
    public TextView getRedeemValueView() {
        return redeemValueView;
    }
    
    public TextView getHotelNameView() {
        return hotelNameView;
    }

    public TextView getCheckInView() {
        return checkInView;
    }

    public TextView getCheckOutView() {
        return checkOutView;
    }

    public TextView getNoOfNightsView() {
        return noOfNightsView;
    }

    public TextView getNoOfRoomsView() {
        return noOfRoomsView;
    }

    public LinearLayout getRoomContainerView() {
        return roomContainerView;
    }

    public LinearLayout getDaysContainerView() {
        return daysContainerView;
    }

    public TextView getTaxesAndFeesView() {
        return taxesAndFeesView;
    }

    public LinearLayout getTaxesAndFeesContainerView() {
        return taxesAndFeesContainerView;
    }

    public TextView getPriceLabelView() {
        return priceLabelView;
    }

    public TextView getPriceView() {
        return priceView;
    }

    public TextView getPaymentStatusView() {
        return paymentStatusView;
    }

    public TextView getCardView() {
        return cardView;
    }

    public TextView getCardNumberView() {
        return cardNumberView;
    }

}
