/*
 * Looks up every subview of an inflated reservation card item once. The card presenter and its
 * subclasses then bind through getters instead of searching the view tree again. The holder keeps
 * no state beyond these references, and the module fragment creates one per card.
 */
package com.norbevia.android.modules.homepage.modules.reservations.common.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.widget.card.footer.FooterView;
import com.norbevia.android.uitoolkit.view.IconShapeThumbnail;
import com.usebutton.sdk.ButtonDropin;

import thirdparty.image.fresco.custom.MaterialDraweeView;

public class ReservationCardViewHolder {

    private TextView leftDays;
    private MaterialDraweeView hotelImage;
    private TextView destinationCountry;
    private TextView hotelName;
    private TextView checkInOut;
    private IconShapeThumbnail calendarImage;

    /**
     * Root of the card item; the fragment adds it to the card holder.
     */
    private View itemView;

    private TextView hotelAddress;
    private TextView localLanguage;
    private ImageButton callHotelButton;
    private FooterView footer;
    private RelativeLayout dataContainer;
    private View uberButtonContainer;
    private ButtonDropin uberButton;
    private View emptyFooter;
    private View footerDivider;

    /**
     * Each lookup is cast to its widget type, so the card layout must use these ids with matching
     * view types or construction throws ClassCastException. An id absent from the layout leaves
     * its field null.
     */
    public ReservationCardViewHolder(View itemView) {
        this.itemView = itemView;
        this.hotelImage = (MaterialDraweeView) itemView.findViewById(R.id.hp_current_card_hotel_image);
        this.leftDays = (TextView) itemView.findViewById(R.id.hp_current_card_left_day);
        this.destinationCountry = (TextView) itemView.findViewById(R.id.hp_current_card_destination_country);
        this.calendarImage = (IconShapeThumbnail) itemView.findViewById(R.id.hp_current_card_calendar_image);
        this.hotelName = (TextView) itemView.findViewById(R.id.hp_current_card_hotel_name);
        this.checkInOut = (TextView) itemView.findViewById(R.id.hp_current_card_chekin_chekout);
        this.calendarImage = (IconShapeThumbnail) itemView.findViewById(R.id.hp_current_card_calendar_image);
        this.hotelAddress = (TextView) itemView.findViewById(R.id.reservation_card_hotel_address);
        this.localLanguage = (TextView) itemView.findViewById(R.id.reservation_card_hotel_local_language);
        this.callHotelButton = (ImageButton) itemView.findViewById(R.id.reservation_call_hotel_btn);
        this.footer = (FooterView) itemView.findViewById(R.id.hp_current_card_footer);
        this.dataContainer = (RelativeLayout) itemView.findViewById(R.id.reservation_data_container);
        this.uberButtonContainer = itemView.findViewById(R.id.reservation_uber_button_container);
        this.uberButton = (ButtonDropin) itemView.findViewById(R.id.reservation_uber_button);
        this.emptyFooter = itemView.findViewById(R.id.hp_reservation_card_empty_footer);
        this.footerDivider = itemView.findViewById(R.id.hp_reservation_card_footer_divider);
    }

    /**
     * Handed, together with the country text and calendar badge, to the palette controller when an
     * image URL is ready.
     */
    public MaterialDraweeView getHotelImage() {
        return hotelImage;
    }

    /**
     * Shows the summary's location text.
     */
    public TextView getDestinationCountry() {
        return destinationCountry;
    }

    public TextView getHotelName() {
        return hotelName;
    }

    /**
     * Visibility and text are set by bindDaysLeft.
     */
    public TextView getLeftDays() {
        return leftDays;
    }

    /**
     * Shows the formatted check-in to check-out range.
     */
    public TextView getCheckInOut() {
        return checkInOut;
    }

    /**
     * Shows the check-in day of month.
     */
    public IconShapeThumbnail getCalendarImage() {
        return calendarImage;
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * Filled with the summary's full address.
     */
    public TextView getHotelAddress() {
        return hotelAddress;
    }

    public TextView getLocalLanguage() {
        return localLanguage;
    }

    public ImageButton getCallHotelButton() {
        return callHotelButton;
    }

    /**
     * The footer, data container, button views, empty footer and divider are not touched by the
     * base card presenter.
     */
    public FooterView getFooter() {
        return footer;
    }

    public RelativeLayout getDataContainer() {
        return dataContainer;
    }

    public View getUberButtonContainer() {
        return uberButtonContainer;
    }

    public ButtonDropin getUberButton() {
        return uberButton;
    }

    public View getEmptyFooter() {
        return emptyFooter;
    }

    public View getFooterDivider() {
        return footerDivider;
    }
}
