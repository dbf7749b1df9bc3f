/*
 * Card presenter for one completed stay on the homepage, built on ReservationCardPresenter with
 * its own button, footer and image binding. The ride-button container is hidden and the days-left
 * label is set to GONE. The footer comes from a completed-stay XML holding a rebook action and a
 * leave-a-review action. Footer taps come back through onActionClick, which records a tap and then
 * either starts a hotel search for rebooking or opens the review link.
 */
package com.norbevia.android.modules.homepage.modules.reservations.completed.presenter;

import android.view.View;

import com.norbevia.android.R;
import com.norbevia.android.analytics.HomepageTracker;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.card.ReservationSummary;
import com.norbevia.android.modules.common.image.drawee.PlainImageController;
import com.norbevia.android.modules.common.model.time.CurrentTimeProviderImpl;
import com.norbevia.android.modules.common.navigation.factory.AppNavigationFactory;
import com.norbevia.android.modules.common.navigation.factory.BaseSearchNavigationFactory;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.widget.card.footer.FooterActionAdapter;
import com.norbevia.android.modules.common.widget.card.footer.FooterActionInflater;
import com.norbevia.android.modules.common.widget.card.footer.FooterView;
import com.norbevia.android.modules.common.widget.card.footer.model.FooterActionItem;
import com.norbevia.android.modules.homepage.modules.reservations.common.presenter.ReservationCardPresenter;
import com.norbevia.android.modules.homepage.modules.reservations.common.view.ReservationCardViewHolder;
import com.norbevia.android.modules.reservation.details.model.remote.model.ReservationDetails;
import com.norbevia.android.modules.search.model.DestinationParams;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.search.searchmodel.model.SearchModelBuilder;
import com.norbevia.android.util.ValueChecks;

import java.util.List;

public class CompletedReservationsPresenter extends ReservationCardPresenter {

    /**
     * Shared homepage tracker that records every footer tap on this card.
     */
    private final HomepageTracker tracker;

    public CompletedReservationsPresenter(HcomBaseActivity activity, ReservationCardViewHolder holder, ReservationSummary model,
                                          HomepageTracker tracker, LowBandwidthManager navigationHelper) {
        super(activity, holder, model, navigationHelper);
        this.tracker = tracker;
    }

    @Override
    public void setReservationDetails(ReservationDetails reservationDetails) {
        // Delegates straight to the base class; completed cards add nothing to details binding.
        super.setReservationDetails(reservationDetails);
    }

    @Override
    protected void bindButtons() {
        // The container may be missing from the layout, so it is hidden only when present.
        if (ValueChecks.isNotNull(getViewHolder().getUberButtonContainer())) {
            getViewHolder().getUberButtonContainer().setVisibility(View.GONE);
        }

        FooterView footerView = getViewHolder().getFooter();
        List<FooterActionItem> footerElements = new FooterActionInflater(getActivity())
                .inflate(R.xml.trp_det_hero_card_footer_completed);
        FooterActionAdapter completedReservationsAdapter = new FooterActionAdapter(footerElements, getActivity());
        // A null or blank review URL hides the review action, so the card offers no review without
        // a URL to open.
        if (ValueChecks.isBlankText(getCardData().getReviewUrl())) {
            completedReservationsAdapter.hideItemById(R.id.leave_a_review);
        }
        footerView.setAdapter(completedReservationsAdapter);
        // The presenter handles its own footer clicks, which arrive in onActionClick.
        footerView.setClickListener(this);
    }

    @Override
    protected void bindFooter() {
        // Completed stays have no days left to count, so the label is passed View.GONE.
        bindDaysLeft(View.GONE);
    }

    @Override
    public void onActionClick(FooterActionItem item) {
        // The tap is tracked before the switch, so even an item id with no matching case is
        // counted.
        tracker.trackCompletedReservationsTap();

        switch (item.getItemId()) {
            case R.id.rebook: {
                // Rebooking uses the card's hotel id and hotel name, not the loaded reservation
                // details.
                openSearch(getActivity(), getCardData().getHotelId(), getCardData().getHotelName());
                break;
            }
            case R.id.leave_a_review: {
                openReview(getActivity(), getCardData().getReviewUrl(), getCardData().getItineraryId());
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onImageUrlReady(String url) {
        // Loads the URL straight into the hotel image, without the palette colouring that
        // current-stay cards use.
        new PlainImageController(getViewHolder().getHotelImage()).setImageUrl(url);
    }

    private void openSearch(HcomBaseActivity activity, String hotelId, String destination) {
        // Long.parseLong throws NumberFormatException for a null or non-numeric hotel id, so
        // rebooking needs a numeric id.
        DestinationParams params = new DestinationParams.Builder()
                .setHotelId(Long.valueOf(Long.parseLong(hotelId)))
                .setDestination(destination).build();
        // The destination params carry both the hotel id and the name into the search model, which
        // navigateToTrp then opens.
        SearchModel model = new SearchModelBuilder(new CurrentTimeProviderImpl()).setDestinationData(params).build();
        new BaseSearchNavigationFactory().navigateToTrp(activity, model).start();
    }

    private void openReview(HcomBaseActivity activity, String reviewUrl, String itineraryId) {
        new AppNavigationFactory().createDestinationNavigation(activity, reviewUrl, itineraryId, false).start();
    }
}
