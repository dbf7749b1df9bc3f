/*
 * Inflates one room-rate card and fills it from a HotelRoomDetail. createView inflates the card
 * and keeps each child view in a field, and bind and the listener setters then work only on those
 * fields, so createView must run first on each instance. bind hands each part of the room detail
 * to its own private step (highlights, occupancy, rewards, price, ETP treatment, price info,
 * pre-installment text, urgency), and each step shows, hides or fills its own views.
 * bindHighlights appends rows to the highlights container, so a second bind on the same view would
 * add them again.
 */
package com.norbevia.android.modules.hotel.details.room.cards;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.modules.hotel.details.room.handlers.RoomDetailsClickListener;
import com.norbevia.android.modules.hoteldetails.model.Highlight;
import com.norbevia.android.modules.hoteldetails.model.Highlight.PredefinedIds;
import com.norbevia.android.modules.hoteldetails.model.HotelPriceModule;
import com.norbevia.android.modules.hoteldetails.model.HotelRoomDetail;
import com.norbevia.android.modules.hoteldetails.model.HotelRoomPrice;
import com.norbevia.android.modules.hoteldetails.model.RoomOccupancy;
import com.norbevia.android.modules.hoteldetails.model.RoomsLeft;
import com.norbevia.android.modules.hoteldetails.model.WelcomeRewardsFlags;
import com.norbevia.android.modules.loyalty.promo.BrandWrFeature;
import com.norbevia.android.modules.loyalty.promo.HotelPromoChecker;
import com.norbevia.android.util.ValueChecks;

import java.util.List;

public class RoomCardBinder {

	/**
	 * Inflates the card itself and also the extra highlight rows that bindHighlights appends
	 * later.
	 */
	private final LayoutInflater inflater;
	private LinearLayout highlightsContainer;
	private TextView freeCancellationText;
	private TextView freeCancellationEndText;
	private TextView adultOccupancyText;
	private TextView childOccupancyText;
	private ImageView childOccupancyIcon;
	private ImageView rewardsIndicator;
	private TextView priceDisclaimerText;
	private TextView preInstallmentText;
	private TextView etpTreatmentText;
	private TextView promoPriceText;
	private TextView originalPriceText;
	private TextView promoDescriptionText;
	private TextView urgencyMessageText;
	private Button payNowButton;
	private LinearLayout freeCancellationContainer;
	private TextView nonRefundableText;
	private TextView rewardsFlagText;
	private LinearLayout bookActionContainer;

	public RoomCardBinder(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	public View createView() {
		// Inflated without a parent, so the caller places the card; RoomSectionBuilder adds it to
		// its rates container.
		View roomCardView = inflater.inflate(R.layout.pdp_p_lowest_priced_room_card_room_option, null);
		highlightsContainer = (LinearLayout) roomCardView.findViewById(R.id.pdp_p_lowest_priced_room_card_highlights_container);
		// With a non-null root, inflate attaches the free-cancellation layout to
		// highlightsContainer and returns that container, so the lookups below search the whole
		// container; this block comes before any highlight rows appended later.
		View freeCancellation = inflater.inflate(R.layout.pdp_p_rooms_highlighted_freecancellation, highlightsContainer);
		freeCancellationContainer = (LinearLayout) freeCancellation.findViewById(R.id.pdp_p_rooms_freecancellation_container);
		nonRefundableText = (TextView) freeCancellation.findViewById(R.id.pdp_p_rooms_non_refundable_textView);
		freeCancellationText = (TextView) freeCancellation.findViewById(R.id.pdp_p_lowest_room_free_cancellation_textView);
		freeCancellationEndText = (TextView) freeCancellation.findViewById(R.id.pdp_p_lowest_room_free_cancellation_end_textView);
		adultOccupancyText = (TextView) roomCardView.findViewById(R.id.pdp_p_lowest_priced_room_adult_occupancy_indicator);
		childOccupancyText = (TextView) roomCardView.findViewById(R.id.pdp_p_lowest_priced_room_child_occupancy_indicator);
		childOccupancyIcon = (ImageView) roomCardView.findViewById(R.id.pdp_p_lowest_priced_room_card_child_occupancy_icon);
		rewardsIndicator = (ImageView) roomCardView.findViewById(R.id.pdp_p_rooms_hotels_rewards_indicator);
		rewardsFlagText = (TextView) roomCardView.findViewById(R.id.pdp_p_rooms_hotels_rewards_flag_textview);
		priceDisclaimerText = (TextView) roomCardView.findViewById(R.id.pdp_p_price_disclamer);
		preInstallmentText = (TextView) roomCardView.findViewById(R.id.pdp_p_etp_interstitial_pre_installment_payment);
		etpTreatmentText = (TextView) roomCardView.findViewById(R.id.pdp_p_lowest_priced_room_etp_treatment);
		promoPriceText = (TextView) roomCardView.findViewById(R.id.pdp_p_promo_price_text_view);
		originalPriceText = (TextView) roomCardView.findViewById(R.id.pdp_p_original_price_textview);
		promoDescriptionText = (TextView) roomCardView.findViewById(R.id.pdp_p_room_promo_description_textview);
		urgencyMessageText = (TextView) roomCardView.findViewById(R.id.pdp_p_urgency_message_textview);
		payNowButton = (Button) roomCardView.findViewById(R.id.pdp_p_etp_pay_now_button);
		bookActionContainer = (LinearLayout) roomCardView.findViewById(R.id.pdp_p_book_action_container);

		return roomCardView;
	}

	/**
	 * Needs createView to have run and a non-null room price, which is read twice. The order
	 * matters: bindEtpTreatment may show the ETP treatment text for hybrid rooms, and
	 * bindPreInstallment may hide it again when no pre-installment text exists, so swapping them
	 * would change which setting wins.
	 */
	public void bind(HotelRoomDetail roomDetail, String preInstallmentText) {
		List<Highlight> highlights = roomDetail.getHighlights();
		bindHighlights(roomDetail.getFreeCancellationPeriodEndText(), highlights);
		bindOccupancy(roomDetail.getOccupancy());
		bindRewards(roomDetail.getWelcomeRewardsFlags());
		bindPrice(roomDetail.getRoomPrice());
		bindEtpTreatment(roomDetail);
		bindPriceInfo(roomDetail.getRoomPrice().getPriceModule());
		bindPreInstallment(roomDetail, preInstallmentText);
		bindUrgency(roomDetail.getUrgencyMessage());
	}

	private void bindPrice(HotelRoomPrice roomPrice) {
		HotelPriceModule priceModule = roomPrice.getPriceModule();
		// Promo rates are shown with the secret price styling and message
		if (HotelPromoChecker.hasRoomPromo(roomPrice)) {
			// This branch colors the price and description, always fills the original price, and
			// replaces the room's promo description with a fixed string.
			bindSecretPrice(priceModule);
		} else {
			bindPromoPrice(priceModule, roomPrice.getRoomPromoDescription());
		}
		PriceViewBinder.bindPriceView(promoPriceText, priceModule);
	}

	private void bindEtpTreatment(HotelRoomDetail roomDetail) {
		// Only ever turns the text on; for non-hybrid rooms it keeps the layout's visibility, and
		// bindPreInstallment may still hide it.
		if (roomDetail.isHybrid()) {
			etpTreatmentText.setVisibility(View.VISIBLE);
		}
	}

	private void bindSecretPrice(HotelPriceModule priceModule) {
		promoPriceText.setTextColor(promoPriceText.getResources().getColor(R.color.secret_price_color));
		promoDescriptionText.setTextColor(promoDescriptionText.getResources().getColor(R.color.secret_price_color));
		originalPriceText.setText(priceModule.getPriceOrig());
		promoDescriptionText.setText(R.string.drive_direct_secret_price_msg);
	}

	private void bindPromoPrice(HotelPriceModule priceModule, String promoDescription) {
		// With no original price, both the original price and the description are hidden, so a
		// promo description alone is never shown.
		if (ValueChecks.isNotBlankText(priceModule.getPriceOrig())) {
			originalPriceText.setText(priceModule.getPriceOrig());
			promoDescriptionText.setText(promoDescription);
		} else {
			originalPriceText.setVisibility(View.GONE);
			promoDescriptionText.setVisibility(View.GONE);
		}

		PriceViewBinder.bindPriceView(promoPriceText, priceModule);
	}

	private void bindPriceInfo(HotelPriceModule priceModule) {
		// String concatenation turns a null part into the text "null"; for example "Per night" and
		// "Total 200" give "Per night Total 200".
		priceDisclaimerText.setText(priceModule.getPriceInfo() + " " + priceModule.getPriceSummary());
	}

	private void bindPreInstallment(HotelRoomDetail roomDetail, String preInstallmentTxt) {
		// Precedence: the caller's text first, then the room's own ETP pre-installment text. When
		// both are blank, only the ETP treatment text is hidden, and preInstallmentText keeps its
		// layout content.
		if (ValueChecks.isNotBlankText(preInstallmentTxt)) {
			preInstallmentText.setText(preInstallmentTxt);
		} else {
			if (ValueChecks.isNotBlankText(roomDetail.getEtpInterstitialPreInstallmentPayment())) {
				preInstallmentText.setText(roomDetail.getEtpInterstitialPreInstallmentPayment());
			} else {
				etpTreatmentText.setVisibility(View.GONE);
			}
		}
	}

	private void bindUrgency(RoomsLeft urgency) {
		// A null or non-urgent RoomsLeft leaves the message text unset and makes the booking row's
		// background transparent.
		if (ValueChecks.isNotNull(urgency) && urgency.isUrgent()) {
			urgencyMessageText.setText(urgency.getMessage());
		} else {
			bookActionContainer.setBackgroundColor(Color.TRANSPARENT);
		}
	}

	private void bindRewards(WelcomeRewardsFlags welcomeRewardsFlags) {
		// The rewards views appear only when the feature is on and at least one flag is set;
		// otherwise their layout visibility stays. The branches below map both flags to
		// collect-and-redeem, collect alone to collect-only, and redeem alone to redeem-only.
		if (BrandWrFeature.isEnabled() && (welcomeRewardsFlags.getWelcomeRewardsCollect() || welcomeRewardsFlags.getWelcomeRewardsRedeem())) {
			rewardsIndicator.setVisibility(View.VISIBLE);
			rewardsFlagText.setVisibility(View.VISIBLE);

			if (welcomeRewardsFlags.getWelcomeRewardsCollect() && welcomeRewardsFlags.getWelcomeRewardsRedeem()) {
				rewardsFlagText.setText(R.string.pdp_p_rooms_welcome_rewards_collect_and_redeem);
			} else if (welcomeRewardsFlags.getWelcomeRewardsCollect() && !welcomeRewardsFlags.getWelcomeRewardsRedeem()) {
				rewardsFlagText.setText(R.string.pdp_p_rooms_welcome_rewards_collect_only);
			} else if (!welcomeRewardsFlags.getWelcomeRewardsCollect() && welcomeRewardsFlags.getWelcomeRewardsRedeem()) {
				rewardsFlagText.setText(R.string.pdp_p_rooms_welcome_rewards_redeem_only);
			}
		}
	}

	private void bindOccupancy(RoomOccupancy occupancy) {
		// maxAdults is passed twice: once to pick the plural form and once as the format argument.
		// In English, 2 picks the "other" form and prints 2.
		adultOccupancyText.setText(adultOccupancyText.getResources().getQuantityString(R.plurals.trp_det_number_of_adults_text, occupancy.getMaxAdults(), occupancy.getMaxAdults()));

		Integer maxChildren = occupancy.getMaxChildren();
		// maxChildren is an Integer compared with an int, so it is unboxed and must not be null;
		// zero hides both the child text and its icon.
		if (maxChildren == 0) {
			childOccupancyText.setVisibility(View.GONE);
			childOccupancyIcon.setVisibility(View.GONE);
		} else {
			childOccupancyText.setText(childOccupancyText.getResources().getQuantityString(R.plurals.trp_det_number_of_children_text, maxChildren, maxChildren));
			childOccupancyIcon.setVisibility(View.VISIBLE);
		}
	}

	private void bindHighlights(String freeCancellationPeriodEndText, List<Highlight> highlights) {
		// Only visible highlights count. Ids are matched exactly, case included, against the
		// PredefinedIds constant names.
		for (Highlight highlight : highlights) {
			if (highlight.isVisible()) {
				String highlightId = highlight.getId();
				// Free cancellation shows both texts and fills the end text with the period end
				// text that bind passed in.
				if (ValueChecks.isNotBlankText(highlightId) && highlightId.equals(PredefinedIds.FREE_CANCELLATION.name())) {
					freeCancellationText.setVisibility(View.VISIBLE);
					freeCancellationEndText.setVisibility(View.VISIBLE);
					freeCancellationEndText.setText(freeCancellationPeriodEndText);
				} else if (ValueChecks.isNotBlankText(highlightId) && highlightId.equals(PredefinedIds.RATE_NON_REFUNDABLE.name())) {
					nonRefundableText.setVisibility(View.VISIBLE);
				} else if (ValueChecks.isNotBlankText(highlightId) && highlightId.equals(PredefinedIds.LOWEST_PRICE_GUARANTEED.name())) {
					// no-op
				} else {
					// Any other visible highlight, including one with a blank id, becomes a new
					// text row after the free-cancellation block.
					highlightsContainer.addView(createHighlightView(inflater, highlight.getDescription()));
				}
			}
		}
	}

	private View createHighlightView(LayoutInflater inflater, String description) {
		// Inflated without a parent so that addView can attach it to highlightsContainer.
		TextView highlightText = (TextView) inflater.inflate(R.layout.pdp_p_lowest_priced_room_card_highlights, null);
		highlightText.setText(description);
		return highlightText;
	}

	/**
	 * The container is used when it exists. setNonRefundableClickListener targets the same
	 * container, and a view holds a single click listener, so whichever setter runs last decides
	 * what a tap does.
	 */
	public void setFreeCancellationClickListener(View.OnClickListener freeCancellationClickListener) {
		if (freeCancellationContainer != null) {
			freeCancellationContainer.setOnClickListener(freeCancellationClickListener);
		} else {
			freeCancellationText.setOnClickListener(freeCancellationClickListener);
		}
	}

	public void setNonRefundableClickListener(View.OnClickListener nonRefundableClickListener) {
		if (freeCancellationContainer != null) {
			freeCancellationContainer.setOnClickListener(nonRefundableClickListener);
		} else {
			nonRefundableText.setOnClickListener(nonRefundableClickListener);
		}
	}

	/**
	 * payNowButton is null until createView has run.
	 */
	public void setPayNowClickListener(RoomDetailsClickListener payNowClickListener) {
		payNowButton.setOnClickListener(payNowClickListener);
	}
}
