/*
 * Shows the hotel's featured review summary and posting date as a card on the property details
 * page. A read-all link on the card opens the full guest reviews subpage. onCreateView inflates
 * the card and stores its view holder, and bindContext must come after it because
 * bindFeaturedReview writes into that holder. Without a featured review, the whole card root is
 * hidden.
 */
package com.norbevia.android.modules.hotel.details.card.guestreview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norbevia.android.R;
import com.norbevia.android.util.DateFormats;
import com.norbevia.android.modules.common.listeners.ClickListener;
import com.norbevia.android.modules.hotel.common.fragment.PDPSubpageBaseFragment;
import com.norbevia.android.modules.hotel.details.card.guestreview.holder.GuestReviewViewHolder;
import com.norbevia.android.modules.hotel.details.subpage.PropertyDetailsSubpageType;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsContext;

import java.util.Date;

public class PropertyDetailsGuestReviewCard extends PDPSubpageBaseFragment {

    private GuestReviewViewHolder holder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pdp_guest_review_card, container, false);
        setHolder(new GuestReviewViewHolder(view));

        // The listener reads the holder field at click time, so a holder replaced through
        // setHolder is the one whose link gets disabled.
        holder.getReadAllText().setOnClickListener(new ClickListener() {
            @Override
            public void onViewClicked(final View v) {
                // Disabling the link before navigating stops a quick second tap from opening the
                // subpage twice; nothing in this class re-enables it.
                PropertyDetailsGuestReviewCard.this.holder.getReadAllText().setEnabled(false);
                openAllReviews();
            }
        });

        return view;
    }

    public void bindContext(HotelDetailsContext context) {
        setHotelDetailsContext(context);
        bindFeaturedReview();
    }

    protected void bindFeaturedReview() {
        if (getHotelDetailsContext().getHotelDetails().getFeaturedReview() != null) {
            holder.getCommentText().setText(getHotelDetailsContext().getHotelDetails().getFeaturedReview().getSummary());

            // postedOn is treated as epoch milliseconds and formatted in the medium date style for
            // the activity.
            holder.getCommentDate().setText(DateFormats.getMediumDateFormat(getActivity()).format(
                    new Date(getHotelDetailsContext().getHotelDetails().getFeaturedReview().getPostedOn().longValue())));
        } else {
            holder.getRootView().setVisibility(View.GONE);
        }
    }

    protected void openAllReviews() {
        // The current context is passed along so that the subpage loads reviews for the same
        // hotel.
        getPropertyDetailsFragment().openSubpageWithContext(PropertyDetailsSubpageType.HOTELS_GUEST_REVIEWS, getHotelDetailsContext());
    }

    public GuestReviewViewHolder getHolder() {
        return holder;
    }

    public void setHolder(GuestReviewViewHolder holder) {
        this.holder = holder;
    }
}
