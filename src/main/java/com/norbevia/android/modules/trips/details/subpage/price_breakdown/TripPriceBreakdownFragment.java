/*
 * Fragment showing a trip's price breakdown. onCreate injects the tracker and reads the serialized
 * breakdown model. onCreateView builds the view holder and binds each section in order: summary,
 * prices, taxes, redeem value, payment card, rooms, then per-day prices. onResume reports a page
 * view. The room section changes shape for a cancelled trip: only the first room card is shown,
 * followed by one segment card per room.
 */
package com.norbevia.android.modules.trips.details.subpage.price_breakdown;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.analytics.MapPresenter;
import com.norbevia.android.di.trips.TripPriceBreakdownComponent;
import com.norbevia.android.modules.trips.details.subpage.TripDetailsSubPageBaseFragment;
import com.norbevia.android.modules.trips.details.subpage.price_breakdown.model.TripPriceBreakdownDayModel;
import com.norbevia.android.modules.trips.details.subpage.price_breakdown.model.TripPriceBreakdownModel;
import com.norbevia.android.modules.trips.details.subpage.price_breakdown.model.TripPriceBreakdownRoomModel;
import com.norbevia.android.modules.trips.details.subpage.price_breakdown.view.BreakdownViewHolder;
import com.norbevia.android.modules.trips.details.subpage.price_breakdown.view.RoomDetailsViewHolder;
import com.norbevia.android.modules.trips.details.subpage.price_breakdown.view.RoomSegmentViewHolder;
import com.norbevia.android.util.ValueChecks;

import javax.inject.Inject;

//@formatter:off
public class TripPriceBreakdownFragment extends TripDetailsSubPageBaseFragment {
//@formatter:on

	@Inject
	MapPresenter pageTracker;

	/**
	 * Set in onCreateView and read by every bind method.
	 */
	private BreakdownViewHolder viewHolder;
	/**
	 * Filled in onCreate from the arguments and dereferenced by the bind methods without a null
	 * check.
	 */
	private TripPriceBreakdownModel model;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Fills pageTracker before onResume uses it.
		TripPriceBreakdownComponent.Factory2.create().inject(this);
		// There is no presence check here. A missing key leaves model null, so bindSummary throws
		// NullPointerException.
		model = (TripPriceBreakdownModel) getArguments()
				.getSerializable("com.norbevia.android.modules.trips.details.subpage.TripDetailsSubPageBaseFragment.EXTRA_MODEL");
	}

	@Override
	public void onResume() {
		super.onResume();

		// Runs on each resume, so coming back to the page is tracked again.
		pageTracker.trackTripDetailsPriceBreakdown();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Binding happens here, right after the base class returns the view, rather than in the
		// empty setupViews.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		viewHolder = new BreakdownViewHolder(view);
		bindSummary();
		return view;
	}

	private void bindSummary() {
		viewHolder.getHotelNameView().setText(model.getHotelName());
		viewHolder.getCheckInView().setText(model.getCheckInDate());
		viewHolder.getCheckOutView().setText(model.getCheckOutDate());
		// getQuantityString uses the night count both to pick the plural form and as the format
		// argument; 1 selects the singular string and 3 the plural.
		viewHolder.getNoOfNightsView().setText(getResources().getQuantityString(R.plurals.res_det_p_wr_nights_text, model.getNumberOfNights(), model.getNumberOfNights()));
		// The room amount goes through Integer.valueOf to select the plural form, and the raw
		// value is passed as the format argument.
		viewHolder.getNoOfRoomsView().setText(getResources().getQuantityString(R.plurals.res_det_p_number_of_rooms_text, Integer.valueOf(model.getRoomAmount()), model.getRoomAmount()));

		bindPrices();
		bindTaxesAndFees();
		bindRedeemValue();

		viewHolder.getPaymentStatusView().setText(model.getReservationStatus());
		viewHolder.getCardView().setText(model.getCard());
		viewHolder.getCardNumberView().setText(model.getCardNumber());

		bindRooms();
		bindDays();
	}

	/**
	 * The container is made visible only when a redeem value exists; otherwise it keeps whatever
	 * visibility the layout gives it.
	 */
	private void bindRedeemValue() {
		if (ValueChecks.isNotBlankText(model.getRedeemValue())) {
			viewHolder.getRedeemValueView().setText(model.getRedeemValue());
			viewHolder.getRedeemValueContainerView().setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The reverse of the redeem value: the container stays as laid out and is hidden with GONE
	 * when there is no taxes-and-fees text.
	 */
	private void bindTaxesAndFees() {
		if (ValueChecks.isNotBlankText(model.getTaxesAndFees())) {
			viewHolder.getTaxesAndFeesView().setText(getString(R.string.trp_det_price_breakdown_taxes_and_fees_text, model.getTaxesAndFees()));
		} else {
			viewHolder.getTaxesAndFeesContainerView().setVisibility(View.GONE);
		}
	}

	private void bindPrices() {
		viewHolder.getPriceLabelView().setText(model.getPriceLabel());
		viewHolder.getPriceView().setText(model.getPrice());
	}

	/**
	 * For a cancelled trip with rooms A, B and C, this adds A's card, then segment cards for A, B
	 * and C. Otherwise it adds one card per room and no segment cards.
	 */
	private void bindRooms() {
		// Clears any existing children so a second call does not duplicate cards.
		viewHolder.getRoomContainerView().removeAllViews();
		int roomNumber = 0;
		for (TripPriceBreakdownRoomModel room : model.getRooms()) {
			if (shouldShowRoom(roomNumber, model.isCancelled())) {
				View roomView = createRoomView(room);
				viewHolder.getRoomContainerView().addView(roomView);
				// Counts shown cards only. Once the first card is added in a cancelled trip,
				// shouldShowRoom rejects every later room.
				roomNumber++;
			}
			if (model.isCancelled()) {
				View segmentView = createSegmentView(room);
				viewHolder.getRoomContainerView().addView(segmentView);
			}
		}
	}

	/**
	 * Inflated with attachToRoot false, so the container supplies layout params while bindRooms
	 * decides when to add the view.
	 */
	private View createRoomView(TripPriceBreakdownRoomModel room) {
		View roomView = LayoutInflater.from(getActivity()).inflate(R.layout.trp_det_price_breakdown_room_layout,
				viewHolder.getRoomContainerView(), false);
		RoomDetailsViewHolder roomViewHolder = new RoomDetailsViewHolder(roomView);

		roomViewHolder.getRoomNameView().setText(room.getRoomType());

		if (ValueChecks.isNotBlankText(room.getGoodies())) {
			roomViewHolder.getGoodiesView().setText(room.getGoodies());
		} else {
			roomViewHolder.getGoodiesView().setVisibility(View.GONE);
		}

		roomViewHolder.getGuestNameView().setText(room.getGuestName());
		roomViewHolder.getAdultsView().setText(getResources().getQuantityString(R.plurals.trp_det_number_of_adults_text, room.getNumberOfAdults(), room.getNumberOfAdults()));
		roomViewHolder.getChildrenView().setText(getResources().getQuantityString(R.plurals.trp_det_number_of_children_text, room.getNumberOfChildren(), room.getNumberOfChildren()));

		roomViewHolder.getPreferencesView().setText(room.getPreferences());
		// The cancellation text is HTML and is rendered with Html.fromHtml, so tags such as bold
		// and line breaks become styling.
		roomViewHolder.getCancellationPolicyView().setText(Html.fromHtml(room.getCancellationText()));

		// Exactly one of the cancelled and upcoming layouts is visible, depending on the room's
		// own cancelled flag.
		roomViewHolder.getCancelledLayoutView().setVisibility(room.isCancelled() ? View.VISIBLE : View.GONE);
		roomViewHolder.getUpcomingLayoutView().setVisibility(room.isCancelled() ? View.GONE : View.VISIBLE);

		return roomView;
	}

	/**
	 * Builds the card for one room segment: its number, its date range, a cancelled label built
	 * from the segment number and shown only when this room is cancelled, and its night count.
	 */
	private View createSegmentView(TripPriceBreakdownRoomModel room) {
		View segmentView = LayoutInflater.from(getActivity()).inflate(R.layout.trp_det_price_breakdown_segment_layout,
				viewHolder.getRoomContainerView(), false);
		RoomSegmentViewHolder segmentViewHolder = new RoomSegmentViewHolder(segmentView);

		segmentViewHolder.getSegmentNumberView()
			.setText(
					String.format(getString(R.string.trp_det_room_card_segment_number),
							Integer.toString(room.getSegment())));
		segmentViewHolder.getFormattedDateView().setText(room.getSegmentDateRange());
		segmentViewHolder.getCancelledView()
			.setText(
					String.format(getString(R.string.trp_det_room_card_cancelled_part), Integer.toString(room.getSegment())));
		segmentViewHolder.getCancelledView().setVisibility(room.isCancelled() ? View.VISIBLE : View.GONE);

		segmentViewHolder.getNumberOfNightsView().setText(getResources().getQuantityString(R.plurals.res_det_p_wr_nights_text, room.getNumberOfNights(), room.getNumberOfNights()));

		return segmentView;
	}

	/**
	 * True for every room when the trip is not cancelled. For a cancelled trip it is true only
	 * while no room card has been shown yet (roomNumber 0).
	 */
	private boolean shouldShowRoom(int roomNumber, boolean cancelled) {
		return !cancelled || roomNumber == 0;
	}

	/**
	 * Rooms without days are skipped entirely and do not advance the heading number. For example,
	 * rooms with days, none, days get headings numbered 1 and 2.
	 */
	private void bindDays() {
		int roomNumber = 1;
		for (TripPriceBreakdownRoomModel room : model.getRooms()) {
			if (ValueChecks.isNotEmptyCollection(room.getDays())) {
				// Room headings appear only when there is more than one room and the trip is not
				// cancelled. A single room or a cancelled trip lists its days without headings.
				if (model.getRooms().size() > 1 && !model.isCancelled()) {
					TextView roomnameHeading = new TextView(getActivity());
					roomnameHeading.setText(getString(R.string.ser_for_p_searchform_room_title_format,
							Integer.toString(roomNumber++)));
					viewHolder.getDaysContainerView().addView(roomnameHeading);
				}

				for (TripPriceBreakdownDayModel day : room.getDays()) {
					View dayView = LayoutInflater.from(getActivity()).inflate(R.layout.trp_det_price_breakdown_price_item,
							viewHolder.getRoomContainerView(), false);
					((TextView) dayView.findViewById(R.id.trp_det_price_breakdown_price_item_day)).setText(day.getDate());
					((TextView) dayView.findViewById(R.id.trp_det_price_breakdown_price_item_price)).setText(day.getPrice());
					// The redeem value has its own container below, so rows are appended in order.
					viewHolder.getDaysContainerView().addView(dayView);
				}
			}
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.trp_det_price_breakdown;
	}

	/**
	 * Empty because all binding is done in onCreateView.
	 */
	@Override
	protected void setupViews(View view) {
	}

	@Override
	protected int getTitleResId() {
		return R.string.trp_det_price_breakdown;
	}
}
