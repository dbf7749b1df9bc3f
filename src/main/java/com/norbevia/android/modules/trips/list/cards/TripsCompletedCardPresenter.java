/*
 * Turns the reservation card into a past-stay card. It keeps the base binding, always hides the
 * days-left line, paints a fixed generic spot color instead of image-derived colors, and adds a
 * footer with rebook and leave-a-review actions. bind runs the base bind first and then builds the
 * footer adapter from R.xml.completed_res_footer, hiding the review action when the summary has no
 * review URL. A nested listener maps footer taps to search or hotel details navigation for the
 * bound summary.
 */
package com.norbevia.android.modules.trips.list.cards;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.norbevia.android.R;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.common.card.ReservationSummary;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.widget.card.footer.FooterActionAdapter;
import com.norbevia.android.modules.common.widget.card.footer.FooterActionInflater;
import com.norbevia.android.modules.common.widget.card.footer.FooterView;
import com.norbevia.android.modules.common.widget.card.footer.model.FooterActionItem;
import com.norbevia.android.modules.trips.common.booking.ReservationNavigator;
import com.norbevia.android.modules.trips.list.card.ReservationViewHolder;
import com.norbevia.android.util.ValueChecks;

import java.util.List;

public class TripsCompletedCardPresenter extends ReservationCardPresenter {

    /**
     * Read once when the class loads, from the application context, so that context must exist
     * before the first completed card is created.
     */
    private static final int genericSpotColor =
            HotelsAndroidApplication.getAppContext().getResources().getColor(
                    R.color.trp_p_card_generic_spot_color);

    private List<FooterActionItem> footerItems;
    private FooterActionAdapter footerAdapter;

    public TripsCompletedCardPresenter(ReservationViewHolder card, LowBandwidthManager callback) {
        super(card, callback);
    }

    @Override
    public void onImageUrlReady(String url) {
        getCard().getDestinationImage().setImageURI(Uri.parse(url));
        //override: setting colors for completed card for the generic picture
        applyColors();
    }

    private void applyColors() {
        getCard().getThumbnail().setIconShapeColor(genericSpotColor);
        getCard().getDestinationText().setBackgroundColor(genericSpotColor);
    }

    @Override
    public void bind(final ReservationSummary reservationSummary) {
        // The base binding runs first, so text, dates, click handling and the image are in place
        // before the footer is touched.
        super.bind(reservationSummary);

        FooterView footer = (FooterView) getCard().getCard().getFooter();
        Context context = getCard().getCard().getContext();

        // A footer already on the card is reused with a fresh adapter and a new click listener
        // for this summary.
        // Otherwise one is inflated and attached. Either way footerAdapter is set, which
        // subclasses rely on.
        footerItems = new FooterActionInflater(context).inflate(R.xml.completed_res_footer);
        if (footer != null) {
            footerAdapter = new FooterActionAdapter(footerItems, context);
            if (ValueChecks.isBlankText(reservationSummary.getReviewUrl())) {
                footerAdapter.hideItemById(R.id.leave_a_review);
            }
            footer.setAdapter(footerAdapter);
            footer.setClickListener(new FooterClickListener(reservationSummary, context));

        } else {

            createFooter(reservationSummary);
        }

    }

    /**
     * Called from the base bind through dynamic dispatch, so completed cards never show the
     * days-left view, whatever the count.
     */
    @Override
    protected void updateCheckout(ReservationViewHolder viewHolder, long _checkoutTime) {
        viewHolder.getDaysLeft().setVisibility(View.GONE);
    }

    /**
     * Used only when the card has no footer yet. The new footer gets id ftr_id, full width and
     * wrapped height, and is attached to the card after its adapter and listener are set.
     */
    private void createFooter(final ReservationSummary reservationSummary) {
        Context context = getCard().getCard().getContext();

        footerAdapter = new FooterActionAdapter(footerItems, context);
        if (ValueChecks.isBlankText(reservationSummary.getReviewUrl())) {
            footerAdapter.hideItemById(R.id.leave_a_review);
        }

        FooterView footer = new FooterView(context);
        footer.setId(R.id.ftr_id);
        footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.setAdapter(footerAdapter);
        footer.setClickListener(new FooterClickListener(reservationSummary, context));
        getCard().getCard().setFooter(footer);
    }

    public FooterActionAdapter getFooterAdapter() {
        return footerAdapter;
    }

    /**
     * Holds the summary and context of the bind that created it, so each bind installs a new
     * listener. The context must be an HcomBaseActivity for either action.
     */
    private static class FooterClickListener implements FooterView.ActionClickListener {
        private final ReservationSummary card;
        private final Context context;

        FooterClickListener(ReservationSummary card, Context context) {
            this.card = card;
            this.context = context;
        }

        @Override
        public void onActionClick(FooterActionItem item) {

            switch (item.getItemId()) {
            case R.id.rebook:
                ReservationNavigator.openSearch((HcomBaseActivity) context, card.getHotelId(), card.getHotelName());
                break;
            case R.id.leave_a_review:
                ReservationNavigator.openHotelDetails((HcomBaseActivity) context, card.getReviewUrl(), card.getItineraryId());
                break;
            // Any other footer item id is ignored.
            default:
                break;
            }
        }
    }

}
