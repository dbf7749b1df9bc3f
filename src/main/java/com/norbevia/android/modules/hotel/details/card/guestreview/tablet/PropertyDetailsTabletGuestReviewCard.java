/*
 * Tablet guest review card that requests the first page of a hotel's reviews once a hotel context
 * is bound, then fills a rating summary and score bars from the response. bindContext starts the
 * request with this card as listener. onRequestSuccess stores the result and rebinds.
 * bindFeaturedReview adds the tablet summary only when the result, its inner result and its review
 * groups all exist. The stored result is the only state shared between the request callback and
 * the binding code.
 */
package com.norbevia.android.modules.hotel.details.card.guestreview.tablet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.listeners.ClickListener;
import com.norbevia.android.modules.hotel.details.card.guestreview.PropertyDetailsGuestReviewCard;
import com.norbevia.android.modules.hotel.details.card.guestreview.request.GuestReviewRequest;
import com.norbevia.android.modules.hotel.details.card.guestreview.tablet.view.RatingBarsBuilder;
import com.norbevia.android.modules.hotel.details.card.guestreview.tablet.view.TabletGuestReviewViewHolder;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsContext;
import com.norbevia.android.modules.review.model.GuestReviewOverview;
import com.norbevia.android.modules.review.model.GuestReviewParams;
import com.norbevia.android.modules.review.model.GuestReviewResult;
import com.norbevia.android.util.ValueChecks;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

public class PropertyDetailsTabletGuestReviewCard extends PropertyDetailsGuestReviewCard implements RequestListener<GuestReviewResult> {

    private GuestReviewResult guestReviewResult;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Always asks for page 1 of the bound hotel. getHotelDetailsContext() must already hold hotel
     * details, which is why bindContext calls this after super.bindContext.
     */
    private void loadReviews() {
        GuestReviewParams params = new GuestReviewParams();
        params.setHotelId(getHotelDetailsContext().getHotelDetails().getHotelId());
        params.setPage(1);

        GuestReviewRequest request = new GuestReviewRequest(params);
        getSpiceManager().execute(request, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The holder is set before the click listener is attached because getHolder() returns it;
        // the read-all link opens the full review list.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.tab_pdp_guest_review_card, container, false);
        setHolder(new TabletGuestReviewViewHolder(view));

        getHolder().getReadAllText().setOnClickListener(new ClickListener() {
            @Override
            public void onViewClicked(View v) {
                openAllReviews();
            }
        });
        return view;
    }

    @Override
    public void bindContext(HotelDetailsContext context) {
        super.bindContext(context);
        loadReviews();
    }

    /**
     * Until a response arrives guestReviewResult is null, so only the superclass binding runs.
     */
    @Override
    protected void bindFeaturedReview() {
        super.bindFeaturedReview();
        if (ValueChecks.isNotNull(guestReviewResult) && ValueChecks.isNotNull(guestReviewResult.getResult())
                && ValueChecks.isNotNull(guestReviewResult.getResult().getGuestReviewGroups())) {
            populateViews((TabletGuestReviewViewHolder) getHolder());
        }
    }

    public void populateViews(TabletGuestReviewViewHolder holder) {

        // The caller guarantees the groups exist. A missing overview leaves the summary views
        // unchanged.
        GuestReviewOverview guestReviewOverview = guestReviewResult.getResult().getGuestReviewGroups().getGuestReviewOverview();

        if (guestReviewOverview != null) {

            int totalCount = guestReviewOverview.getTotalCount();
            // For example, badge Superb, overall 4.6 and 12 reviews give "Superb 4.6 " here and
            // "(12 " below, followed by the plural label and a closing parenthesis.
            String ratingText = guestReviewOverview.getQualitativeBadgeText() + " " + guestReviewOverview.getOverall() + " ";
            holder.getRating1Text().setText(ratingText);

            String rating3Text = "(" + totalCount + " ";
            holder.getRating3Text().setText(rating3Text);

            // totalCount picks the plural form; the closing parenthesis, which closes the count's
            // "(", is appended here, not taken from the resource.
            String reviewText = String.format(getResources().getQuantityString(R.plurals.pdp_verified_guest_review_text, totalCount)) + ")";
            holder.getRating4Text().setText(reviewText);

            RatingBarsBuilder.populateScoreBars(getActivity(), guestReviewOverview, holder.getRatingBarHolder());
        }
    }
    @Override
    public void onRequestFailure(SpiceException e) {
    }

    /**
     * Runs the same binding path as before, now with data, so the summary appears once the network
     * call completes.
     */
    @Override
    public void onRequestSuccess(GuestReviewResult guestReviewResult) {
        this.guestReviewResult = guestReviewResult;
        bindFeaturedReview();
    }
}
