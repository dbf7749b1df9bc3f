/*
 * Shows the TripAdvisor reviews tab. newInstance stores the hotel context in the arguments, and
 * onCreate injects dependencies. onActivityCreated adds a header row, and createAdapter keeps the
 * adapter it returns. onParamsReady marks the request as a TripAdvisor one. Results reach
 * showReviews, which appends the TRIP_ADVISOR group's reviews and fills the header. showReviews
 * relies on createAdapter and onActivityCreated having already set both fields.
 */
package com.norbevia.android.modules.hotel.details.card.guestreview.tabs.tripadvisorreviews;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.norbevia.android.R;
import com.norbevia.android.injection.component.HotelReviewsComponent;
import com.norbevia.android.modules.hotel.details.card.guestreview.GuestReviewsListFragment;
import com.norbevia.android.modules.hotel.details.card.guestreview.tabs.tripadvisorreviews.holders.TripAdvisorHeaderHolder;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsContext;
import com.norbevia.android.modules.review.model.GuestReviewGroup;
import com.norbevia.android.modules.review.model.GuestReviewGroupId;
import com.norbevia.android.modules.review.model.GuestReviewParams;
import com.norbevia.android.modules.review.model.GuestReviewResult;
import com.norbevia.android.util.ValueChecks;

public class TripAdvisorReviewsListFragment extends GuestReviewsListFragment {

    private TripAdvisorReviewsAdapter adapter;
    private TripAdvisorHeaderHolder headerHolder;

    public static TripAdvisorReviewsListFragment newInstance(HotelDetailsContext hotelDetailsContext) {
        Bundle args = new Bundle();
        // Stored under a literal key, unlike the hero pages, which use an IntentExtraKey name.
        args.putSerializable(".extraHotelDetailsContext", hotelDetailsContext);

        TripAdvisorReviewsListFragment fragment = new TripAdvisorReviewsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HotelReviewsComponent hotelReviewsComponent = HotelReviewsComponent.HotelReviewsComponentFactory.create();
        // A new component is built for each fragment instance and injects into it after the base
        // onCreate has run.
        hotelReviewsComponent.inject(this);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // With no parent, the header's root layout parameters from XML are not applied. Passing
        // false to addHeaderView makes the header row unselectable.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.pdp_p_guest_reviews_tripadavisor_page_header, null);
        headerHolder = new TripAdvisorHeaderHolder(header);
        getListView().addHeaderView(header, null, false);
    }

    @Override
    protected BaseAdapter createAdapter() {
        adapter = new TripAdvisorReviewsAdapter(getActivity());
        return adapter;
    }

    @Override
    protected void onParamsReady(GuestReviewParams params) {
        // Changes the shared params object in place, so the request is sent with the TripAdvisor
        // flag set.
        params.setTripadvisor(true);
    }

    @Override
    public void onRequestSuccess(GuestReviewResult result) {
        showReviews(result);
    }

    @Override
    public void showReviews(GuestReviewResult result) {
        super.showReviews(result);

        // found stays false when the activity is gone, when hasReviews fails or when no group has
        // the TRIP_ADVISOR id. Each of these cases ends in showNoReviews. If several groups match,
        // all their reviews are appended and the header shows the last one.
        boolean found = false;
        if (ValueChecks.isActivityAlive(getActivity()) && hasReviews(result)) {
            for (GuestReviewGroup reviewGroup : result.getResult().getGuestReviewGroups().getGuestReviews()) {
                if (reviewGroup.getId() == GuestReviewGroupId.TRIP_ADVISOR) {
                    found = true;
                    adapter.addReviews(reviewGroup.getReviews());
                    bindHeader(reviewGroup);
                }
            }
        }

        if (!found) {
            showNoReviews();
        }
    }

    private void bindHeader(GuestReviewGroup reviewGroup) {
        Resources res = getResources();
        // With a total of 12, this gives "(12 " + the plural text chosen for 12 + ")". The count
        // also goes in as the plural string's format argument.
        String count = new StringBuilder()
                .append("(")
                .append(reviewGroup.getTotalCount())
                .append(" ")
                .append(res.getQuantityString(R.plurals.trip_advisor_reviews_text, reviewGroup.getTotalCount(), reviewGroup.getTotalCount()))
                .append(")")
                .toString();

        headerHolder.getRatingCountView().setText(count);
        // The header rating bar shows the group's overall score, while each row shows its own
        // review rating.
        headerHolder.getRatingBar().setRating(reviewGroup.getOverall());
    }

    @Override
    public void onReviewItemClick(ListView l, View v, int position, long id) {
        // the list has one header view, so positions are shifted by one
        adapter.toggleExpanded(position - 1);
    }

    @Override
    protected String getEmptyText() {
        // Text for the empty state that showNoReviews presents.
        return getString(R.string.pdp_hero_card_no_trip_advisor_reviews);
    }

    @Override
    public int getPageSize() {
        // Reports a page size of 1 to the base list fragment.
        return 1;
    }
}
