/*
 * Builds and drives the four cards of the property details page inside the owning fragment: hero,
 * lowest priced room, guest review and map. The calls must follow an order. bindView creates the
 * DetailsViewHolder and hooks the scroll listener, and showCards creates the card fragments and
 * places them in their containers; only after both can bindData, bindHotelImages or showContent
 * use the cards. hideContent, showContent, showFullContent and showLoading each set card
 * visibility, scrolling and the optional empty layout for one page state. removeCards takes the
 * card fragments back out.
 */
package com.norbevia.android.modules.hotel.details.presenter.cards;

import android.view.View;
import android.widget.ScrollView;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.model.geolocation.Geolocation;
import com.norbevia.android.modules.hotel.details.card.guestreview.PropertyDetailsGuestReviewCard;
import com.norbevia.android.modules.hotel.details.card.hero.LowestPricedRoomCardFragment;
import com.norbevia.android.modules.hotel.details.card.hero.PropertyDetailsHeroCard;
import com.norbevia.android.modules.hotel.details.card.map.PropertyDetailsMapCard;
import com.norbevia.android.modules.hotel.details.presenter.PropertyDetailsPageFragment;
import com.norbevia.android.modules.hotel.details.presenter.model.PDPDataModel;
import com.norbevia.android.modules.hotel.details.view.DetailsViewHolder;
import com.norbevia.android.modules.hotel.details.view.NotifyingScrollView;
import com.norbevia.android.modules.hotelimage.model.HotelImageResult;
import com.norbevia.android.modules.search.model.Hotel;
import com.norbevia.android.util.ValueChecks;

public class PropertyDetailsCardsPresenter {

    private PropertyDetailsPageFragment fragment;

    private PropertyDetailsHeroCard heroCard;

    private LowestPricedRoomCardFragment lowestPricedRoomCard;

    private PropertyDetailsGuestReviewCard guestReviewCard;

    private PropertyDetailsMapCard mapCard;

    private DetailsViewHolder viewHolder;

    /**
     * Compares each scroll position with the hero gallery height and asks the activity for the
     * swipe message once the gallery has been scrolled past.
     */
    private final NotifyingScrollView.OnScrollChangedListener scrollListener = new NotifyingScrollView.OnScrollChangedListener() {
        @Override
        public void onScrollChanged(ScrollView who, int scrollY) {
            // getDimension returns pixels as a float and the cast truncates, so a 240.6 px gallery
            // is compared against 240.
            final int pdpPHeroCardGalleryHeight = (int) (fragment.getResources().getDimension(R.dimen.pdp_p_hero_card_gallery_height));

            // Strictly greater: scrolling exactly to the gallery height does nothing, while every
            // event beyond it asks for the swipe message (shown once per page).
            if (scrollY > pdpPHeroCardGalleryHeight) {
                fragment.getPdpActivity().showSwipeMessage();
            }

        }
    };

    public PropertyDetailsCardsPresenter(PropertyDetailsPageFragment fragment) {
        this.fragment = fragment;
    }

    public void bindView(View fragmentView) {
        viewHolder = new DetailsViewHolder(fragmentView);
        // Until bindView runs, viewHolder is null, and every method that touches it would throw.
        viewHolder.getScrollView().setOnScrollChangedListener(scrollListener);
    }

    public void showCards(long hotelId, Hotel hotelSummary) {
        heroCard = PropertyDetailsHeroCard.newInstance(hotelId, hotelSummary);
        lowestPricedRoomCard = new LowestPricedRoomCardFragment();
        guestReviewCard = new PropertyDetailsGuestReviewCard();
        mapCard = new PropertyDetailsMapCard();

        // One transaction fills all four containers; commitAllowingStateLoss lets it commit even
        // after the fragment's state is saved, though that saved state then lacks this change.
        fragment.getChildFragmentManager().beginTransaction()
                .replace(R.id.herocard_fragment_layout, heroCard)
                .replace(R.id.lowest_priced_room_card_fragment_layout, lowestPricedRoomCard)
                .replace(R.id.guestreview_card_fragment_layout, guestReviewCard)
                .replace(R.id.map_card_fragment_layout, mapCard)
                .commitAllowingStateLoss();
    }

    public void bindData(Hotel hotelSummary, PDPDataModel viewModel) {
        // Scrolling is turned back on here because showLoading turns it off.
        viewHolder.getScrollView().setScrollEnabled(true);
        heroCard.bindHotelDetails(hotelSummary, viewModel.getHotelDetailsContext(), viewModel.getSearchModel(),
                viewModel.getSearchFormHistory());
        lowestPricedRoomCard.bindDetails(viewModel.getHotelDetailsContext(), viewModel.getSearchModel(), viewModel.getSearchFormHistory());
        guestReviewCard.bindContext(viewModel.getHotelDetailsContext());
        bindMap(viewModel);
        showContent(viewModel);
        // The empty layout is optional, and a null one is skipped.
        if (viewHolder.getEmptyLayout() != null) {
            viewHolder.getEmptyLayout().setVisibility(View.GONE);
        }
    }

    public void hideContent() {
        viewHolder.getHeroCardLayout().setVisibility(View.GONE);
        viewHolder.getLowestPricedRoomCardLayout().setVisibility(View.GONE);
        viewHolder.getGuestReviewCardLayout().setVisibility(View.GONE);
        viewHolder.getMapCardLayout().setVisibility(View.GONE);
    }

    public void showContent(PDPDataModel viewModel) {
        viewHolder.getHeroCardLayout().setVisibility(View.VISIBLE);
        viewHolder.getMapCardLayout().setVisibility(View.VISIBLE);
        heroCard.refreshCard();
        viewHolder.getLowestPricedRoomCardLayout().setVisibility(View.VISIBLE);

        // The guest review card is made visible only when a featured review exists; otherwise it
        // keeps its earlier visibility, which is GONE after hideContent.
        if (ValueChecks.isNotNull(viewModel.getHotelDetailsContext().getHotelDetails().getFeaturedReview())) {
            viewHolder.getGuestReviewCardLayout().setVisibility(View.VISIBLE);
        }
    }

    public void showFullContent() {
        // Everything is hidden first, then only the hero card is shown again with scrolling
        // enabled, and the fragment's progress indicator is started.
        hideContent();
        viewHolder.getHeroCardLayout().setVisibility(View.VISIBLE);
        viewHolder.getScrollView().setScrollEnabled(true);
        if (viewHolder.getEmptyLayout() != null) {
            viewHolder.getEmptyLayout().setVisibility(View.GONE);
        }
        fragment.showProgress();
    }

    public void showLoading() {
        // Loading state: scrolling is off, all cards are hidden, and the empty layout is shown if
        // present.
        viewHolder.getScrollView().setScrollEnabled(false);
        hideContent();
        if (viewHolder.getEmptyLayout() != null) {
            viewHolder.getEmptyLayout().setVisibility(View.VISIBLE);
        }
    }

    public void bindHotelImages(HotelImageResult result) {
        // heroCard and lowestPricedRoomCard stay null until showCards has run.
        heroCard.bindImageResult(result);
        lowestPricedRoomCard.setImageResult(result);
    }

    public void removeCards() {
        // heroCard stands in for all four cards because showCards creates them together, so
        // nothing is removed before showCards has run; each card is removed in its own
        // transaction.
        if (heroCard != null) {
            fragment.getChildFragmentManager().beginTransaction()
                    .remove(heroCard)
                    .commitAllowingStateLoss();

            fragment.getChildFragmentManager().beginTransaction()
                    .remove(lowestPricedRoomCard)
                    .commitAllowingStateLoss();

            fragment.getChildFragmentManager().beginTransaction()
                    .remove(guestReviewCard)
                    .commitAllowingStateLoss();

            fragment.getChildFragmentManager().beginTransaction()
                    .remove(mapCard)
                    .commitAllowingStateLoss();
        }
    }

    private void bindMap(PDPDataModel viewModel) {
        // The destination location is null when either the search model or its destination data is
        // missing; for example, a search without destination data passes null to the map card.
        Geolocation destGeolocation = ValueChecks.isNotNull(viewModel.getSearchModel())
                && ValueChecks.isNotNull(viewModel.getSearchModel().getDestinationData()) ? viewModel.getSearchModel().getDestinationData()
                .getLocation() : null;

        mapCard.update(viewModel.getHotelDetailsContext(), destGeolocation);
    }

    public PropertyDetailsHeroCard getHeroCard() {
        return heroCard;
    }

    public DetailsViewHolder getViewHolder() {
        return viewHolder;
    }

}
