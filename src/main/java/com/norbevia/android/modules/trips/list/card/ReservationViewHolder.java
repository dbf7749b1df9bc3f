/*
 * Holds the views of a reservation card and passes them to a presenter that fills them from a
 * reservation summary. The constructor looks up each child view in the card once and creates the
 * presenter with this holder and the low-bandwidth manager. bind then hands all work to that
 * presenter. Placeholders can be applied separately, and callers can store a network request on
 * the holder.
 */
package com.norbevia.android.modules.trips.list.card;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.card.ReservationSummary;
import com.norbevia.android.modules.common.widget.card.CardView;
import com.norbevia.android.modules.trips.list.cards.ReservationCardPresenter;
import com.norbevia.android.uitoolkit.view.IconShapeThumbnail;
import com.octo.android.robospice.request.SpiceRequest;

import thirdparty.image.fresco.custom.MaterialDraweeView;

public class ReservationViewHolder extends RecyclerView.ViewHolder {

    private final CardView card;
    private TextView hotelName;
    private TextView checkInOut;
    private TextView daysLeft;
    private TextView destinationText;
    private MaterialDraweeView destinationImage;
    private IconShapeThumbnail thumbnail;
    private ReservationCardPresenter presenter;

    /**
     * Only stored and returned here; whoever sets it decides when it starts and ends.
     */
    private SpiceRequest request;

    public ReservationViewHolder(CardView cardView, LowBandwidthManager lowBandwidthManager) {
        super(cardView);
        this.card = cardView;
        hotelName = (TextView) card.findViewById(R.id.trp_p_card_hote_name);
        checkInOut = (TextView) card.findViewById(R.id.trp_p_card_chkin_chkout);
        daysLeft = (TextView) card.findViewById(R.id.trp_p_card_dys_left_indicator);
        destinationText = (TextView) card.findViewById(R.id.trp_p_dst_text);
        destinationImage = (MaterialDraweeView) card.findViewById(R.id.trp_p_card_dst_img);
        // Turning off clickability keeps the image from consuming taps, so they reach the card.
        destinationImage.setClickable(false);
        thumbnail = (IconShapeThumbnail) card.findViewById(R.id.trp_p_card_thumb_img);
        // Created last, so every view field is already set when the holder is handed to the
        // presenter.
        presenter = new ReservationCardPresenter(this, lowBandwidthManager);
    }

    /**
     * Applies grey placeholders to the destination image, the destination text and the thumbnail.
     */
    public void applyPlaceholders() {
        final Resources resources = card.getContext().getResources();
        destinationImage.setImageDrawable(resources.getDrawable(R.drawable.card_image_place_holder));
        destinationText.setBackground(resources.getDrawable(R.drawable.textview_default_grey));
        thumbnail.setIconShapeColor(resources.getColor(R.color.trp_p_card_generic_spot_color));
    }

    /**
     * Does nothing else itself, so what the card shows depends on the current presenter.
     */
    public void bind(ReservationSummary model) {
        presenter.bind(model);
    }

    public TextView getHotelName() {
        return hotelName;
    }

    public TextView getCheckInOut() {
        return checkInOut;
    }

    public TextView getDaysLeft() {
        return daysLeft;
    }

    public TextView getDestinationText() {
        return destinationText;
    }

    public MaterialDraweeView getDestinationImage() {
        return destinationImage;
    }

    public IconShapeThumbnail getThumbnail() {
        return thumbnail;
    }

    public CardView getCard() {
        return card;
    }

    /**
     * Replaces the presenter built in the constructor; later bind calls go to the new one.
     */
    public void setPresenter(ReservationCardPresenter presenter) {
        this.presenter = presenter;
    }

    public SpiceRequest getRequest() {
        return request;
    }

    public void setRequest(SpiceRequest request) {
        this.request = request;
    }

}
