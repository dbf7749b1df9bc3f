/*
 * Builds one room section of the hotel details page: a header with the room type name, bed types,
 * a more-info link and an optional gallery image, followed by one RoomCardBinder card per rate.
 * Calls must come in order: first the handler setters and setSquareCorners, then createView to
 * inflate and cache the views, then bind. bindGallery and bindGalleryClick match images against
 * the room detail that bind stores. The handlers given through the setters are wrapped in new
 * listeners, one per room or rate, that carry that room detail or rate.
 */
package com.norbevia.android.modules.hotel.details.room.cards;

import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.norbevia.android.R;
import com.norbevia.android.analytics.HotelDetailsTracker;
import com.norbevia.android.imageutil.HotelImageUrls;
import com.norbevia.android.imageutil.ImageSize;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.hotel.details.card.listener.RoomImageClickListener;
import com.norbevia.android.modules.hotel.details.room.handlers.CancellationPolicyClickListener;
import com.norbevia.android.modules.hotel.details.room.handlers.MoreRoomClickListener;
import com.norbevia.android.modules.hotel.details.room.handlers.RoomDetailsClickListener;
import com.norbevia.android.modules.hotel.details.room.handlers.RoomRateClickListener;
import com.norbevia.android.modules.hotel.details.room.handlers.TabletMoreRoomClickListener;
import com.norbevia.android.modules.hoteldetails.model.HotelOmniture;
import com.norbevia.android.modules.hoteldetails.model.HotelRoomDetail;
import com.norbevia.android.modules.hotelimage.model.ImageData;
import com.norbevia.android.modules.hotelimage.model.RoomData;
import com.norbevia.android.modules.search.model.HotelRoomRateDisplayBean;
import com.norbevia.android.util.DeviceUtils;
import com.norbevia.android.util.ValueChecks;

import java.util.List;

import thirdparty.image.fresco.custom.MaterialDraweeView;
import thirdparty.image.fresco.custom.hierarchy.RoundedHierarchy;

public class RoomSectionBuilder {

	private final LayoutInflater inflater;
	private CancellationPolicyClickListener rateClickHandler;
	private MoreRoomClickListener moreInfoClickHandler;
	private boolean squareCorners;
	private LinearLayout roomView;
	private LinearLayout ratesContainer;
	private TextView roomTypeText;
	private LinearLayout bedTypesContainer;
	private TextView moreInfoText;
	private FrameLayout roomTypeFrame;

	/**
	 * Set from the first rate in bind; findRoomData reads it to match gallery images to this room.
	 */
	private HotelRoomDetail roomDetail;
	private MaterialDraweeView galleryImage;
	private FrameLayout lowestPriceGalleryContainer;
	private TextView imageCountText;
	private LinearLayout galleryCounterHolder;
	private RoomDetailsClickListener payNowListener;

	private HotelDetailsTracker tracker;

	private LowBandwidthManager localeProvider;

	/**
	 * Starts at 0 for each instance and goes up on each createView, so the first view gets id 0
	 * and the next gets 1.
	 */
	private int nextViewId;

	public RoomSectionBuilder(LayoutInflater inflater, HotelDetailsTracker tracker, LowBandwidthManager localeProvider) {
		this.inflater = inflater;
		this.tracker = tracker;
		this.localeProvider = localeProvider;
	}

	public View createView() {
		roomView = (LinearLayout) inflater.inflate(R.layout.pdp_p_room_layout, null);
		roomView.setId(nextViewId++);
		ratesContainer = (LinearLayout) roomView.findViewById(R.id.pdp_p_room_rates_container);
		roomTypeText = ((TextView) roomView.findViewById(R.id.pdp_p_room_type_textview));
		bedTypesContainer = ((LinearLayout) roomView.findViewById(R.id.pdp_p_lowest_priced_room_bed_types_container));
		moreInfoText = (TextView) roomView.findViewById(R.id.pdp_p_rooms_more_room_information_textview);
		galleryImage = (MaterialDraweeView) roomView.findViewById(R.id.gallery_item_image);
		lowestPriceGalleryContainer = (FrameLayout) roomView.findViewById(R.id.pdp_p_lowest_price_gallery_image_container);

		imageCountText = (TextView) roomView.findViewById(R.id.pdp_hotel_card_item_number);
		galleryCounterHolder = (LinearLayout) roomView.findViewById(R.id.pdp_gallery_counter_holder);

		return roomView;
	}

	public void setSquareCorners(boolean squareCorners) {
		this.squareCorners = squareCorners;
	}

	public void bind(List<HotelRoomRateDisplayBean> roomRates, String preInstallmentText, String roomImageUrl) {
		// The header uses the first rate's room detail; an empty list makes get(0) throw
		// IndexOutOfBoundsException.
		HotelRoomRateDisplayBean genericRoom = roomRates.get(0);
		roomDetail = genericRoom.getRoomDetail();
		roomTypeText.setText(roomDetail.getRoomTypeName());
		List<String> bedTypes = roomDetail.getBedTypes();
		// The container is rebuilt with the title at index 0, bed types at 1..n and more-info
		// last; with two bed types that is title 0, beds 1 and 2, more-info 3. Null bed types
		// leave the container as inflated.
		if (bedTypes != null) {
			bedTypesContainer.removeAllViews();
			bedTypesContainer.addView(roomTypeText, 0);
			for (int i = 1; i <= bedTypes.size(); i++) {
				bedTypesContainer.addView(createBedTypeView(inflater, bedTypes.get(i - 1)), i);
			}
			bedTypesContainer.addView(moreInfoText);
		}
		if (DeviceUtils.isTabletUi(inflater.getContext())) {
			// Wraps whatever the field holds: the setMoreInfoClickHandler value, or the listener
			// from an earlier bind. So setMoreInfoClickHandler must be called before bind.
			moreInfoClickHandler = new TabletMoreRoomClickListener(moreInfoClickHandler);
			roomTypeFrame = new FrameLayout(inflater.getContext());
			roomTypeFrame.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
			// Integer.parseInt throws NumberFormatException on a non-numeric room type code; a
			// code of "-57" gives id 57.
			roomTypeFrame.setId(Math.abs(Integer.parseInt(roomDetail.getRoomTypeCode())));
			// Inserted as the second child of the room view; the tablet listener receives it as
			// its container.
			roomView.addView(roomTypeFrame, 1);
			((TabletMoreRoomClickListener) moreInfoClickHandler).setContainer(roomTypeFrame);
		} else {
			moreInfoClickHandler = new MoreRoomClickListener(moreInfoClickHandler);
		}
		moreInfoClickHandler.setRoomDetail(roomDetail);
		moreInfoText.setOnClickListener(moreInfoClickHandler);
		// bindGallery can later replace this image with one taken from the room's gallery data.
		bindGalleryImage(roomImageUrl);

		bindRates(roomRates, preInstallmentText);
	}

	public void bindGallery(List<RoomData> allImages) {
		if (ValueChecks.isNotEmptyCollection(allImages)) {
			bindGalleryImage(galleryImageUrl(allImages));
		} else {
			hideGallery();
		}
	}

	public void bindGalleryClick(HcomBaseActivity activity, List<RoomData> allImages, Long hotelId, HotelOmniture omniture) {
		if (ValueChecks.isNotEmptyCollection(allImages)) {
			// Returns null until bind has stored roomDetail, and then no click is wired.
			RoomData roomData = findRoomData(allImages);
			if (ValueChecks.isNotNull(roomData)) {
				View.OnClickListener onClickListener = new RoomImageClickListener(activity, roomData.getImages(), hotelId, omniture, tracker);
				showGalleryCounter(roomData, onClickListener);
			}
		}
	}

	public void showGalleryCounter(RoomData data, View.OnClickListener onClickListener) {
		// The counter and click are set only when images exist; in any other case the views stay
		// as they were.
		if (ValueChecks.isNotNull(data) && ValueChecks.isNotEmptyCollection(data.getImages())) {
			galleryCounterHolder.setVisibility(View.VISIBLE);
			imageCountText.setText(Integer.toString(data.getImages().size()));
			galleryImage.setOnClickListener(onClickListener);
		}
	}

	private RoomData findRoomData(List<RoomData> allImages) {
		if (ValueChecks.isNotNull(roomDetail)) {
			for (RoomData data : allImages) {
				// Compares the string form of the room id with the room type code, so id 42
				// matches "42" but not "042".
				if (String.valueOf(data.getRoomId()).equals(roomDetail.getRoomTypeCode())) {
					return data;
				}
			}
		}
		return null;
	}

	private void bindRates(List<HotelRoomRateDisplayBean> roomRates, String preInstallmentText) {
		// Cleared so that a rebind does not keep the cards from a previous bind.
		ratesContainer.removeAllViews();
		for (int i = 0; i < roomRates.size(); i++) {
			HotelRoomRateDisplayBean roomRate = roomRates.get(i);
			RoomCardBinder binder = new RoomCardBinder(inflater);
			ratesContainer.addView(binder.createView());
			// Separators go only between cards: 3 rates give 3 cards and 2 separators.
			if (i != roomRates.size() - 1) {
				ratesContainer.addView(inflater.inflate(R.layout.card_separator, ratesContainer, false));
			}

			RoomDetailsClickListener payNow;
			// This local hides the roomDetail field, which keeps the first rate's detail.
			HotelRoomDetail roomDetail = roomRate.getRoomDetail();
			// Hybrid rates give their listener the whole rate; others give only the room detail.
			// Both wrap payNowListener, so setPayNowListener must come before bind.
			if (roomRate.isHybrid()) {
				payNow = new RoomRateClickListener(payNowListener);
				((RoomRateClickListener) payNow).setRoomRate(roomRate);
			} else {
				payNow = new RoomDetailsClickListener(payNowListener);
				payNow.setRoomDetail(roomDetail);
			}

			// With a null detail the card stays unfilled and gets no cancellation listeners, but
			// the pay-now listener is still set.
			if (roomDetail != null) {
				binder.bind(roomDetail, preInstallmentText);
				CancellationPolicyClickListener rateClickListener = new CancellationPolicyClickListener(rateClickHandler);
				rateClickListener.setRoomDetail(roomDetail);
				// The same listener object serves both the free-cancellation and non-refundable
				// taps.
				binder.setFreeCancellationClickListener(rateClickListener);
				binder.setNonRefundableClickListener(rateClickListener);
			}
			binder.setPayNowClickListener(payNow);
		}
	}

	private void bindGalleryImage(String roomImageUrl) {
		if (ValueChecks.isNotBlankText(roomImageUrl)) {
			showGalleryImage(roomImageUrl);
		} else {
			hideGallery();
		}
	}

	private void showGalleryImage(String roomImageUrl) {
		galleryImage.setVisibility(View.VISIBLE);
		lowestPriceGalleryContainer.setVisibility(View.VISIBLE);
		// Bed-type padding is applied only while an image shows; hideGallery sets it back to zero.
		applyBedTypesPadding();
		// The radius is set to 0 only when squareCorners is true. When it is false, the
		// hierarchy's existing rounding is kept.
		if (squareCorners) {
			squareGalleryCorners();
		}
		galleryImage.setImageURI(Uri.parse(roomImageUrl));
	}

	private void applyBedTypesPadding() {
		Resources resources = bedTypesContainer.getContext().getResources();
		int topPadding = (int) resources.getDimension(R.dimen.pdp_p_lowest_priced_room_padding_top_room_types);
		int sidePadding = (int) resources.getDimension(R.dimen.pdp_p_room_bed_types_container_left_padding);
		// In right-to-left locales the side padding moves to the right edge. getDimension returns
		// pixels as a float, and the cast drops the fraction.
		if (DeviceUtils.isRtlLocale()) {
			bedTypesContainer.setPadding(0, topPadding, sidePadding, 0);
		} else {
			bedTypesContainer.setPadding(sidePadding, topPadding, 0, 0);
		}
	}

	private void squareGalleryCorners() {
		RoundingParams hierarchy = new RoundingParams();
		hierarchy.setCornersRadius(0);
		RoundedHierarchy galleryImageHierarchy = galleryImage.getHierarchy();
		galleryImageHierarchy.setRoundingParams(hierarchy);
		// The changed hierarchy is set again on the view after its rounding is replaced.
		galleryImage.setHierarchy(galleryImageHierarchy);
	}

	private void hideGallery() {
		galleryImage.setVisibility(View.GONE);
		lowestPriceGalleryContainer.setVisibility(View.GONE);
		bedTypesContainer.setPadding(0, 0, 0, 0);
	}

	private String galleryImageUrl(List<RoomData> allImages) {
		// Stays empty when no room matches or the first image is null.
		String roomImageUrl = "";

		RoomData roomData = findRoomData(allImages);
		if (ValueChecks.isNotNull(roomData)) {
			if (ValueChecks.isNotEmptyCollection(roomData.getImages()) && ValueChecks.isNotNull(roomData.getImages().get(0))) {
				ImageData firstFrontImage = roomData.getImages().get(0);
				ImageSize xLargeScreenWidth = ImageSize.XLARGE;
				// Requests the first image at the XLARGE maximum pixel width, honoring the
				// low-bandwidth setting.
				roomImageUrl = HotelImageUrls.getUrlForSize(xLargeScreenWidth.getMaxPixels(), firstFrontImage, localeProvider.isLowBandwidthEnabled());
			}
		}

		return roomImageUrl;
	}

	private View createBedTypeView(LayoutInflater inflater, String bedType) {
		// Each bed type is a separate text row, inflated without a parent so that addView in bind
		// can place it.
		TextView bedTypeText = (TextView) inflater.inflate(R.layout.pdp_about_this_location_row, null);
		bedTypeText.setText(bedType);
		return bedTypeText;
	}

	public void setRateClickHandler(CancellationPolicyClickListener rateClickHandler) {
		this.rateClickHandler = rateClickHandler;
	}

	public void setMoreInfoClickHandler(MoreRoomClickListener moreInfoClickHandler) {
		this.moreInfoClickHandler = moreInfoClickHandler;
	}

	public void setPayNowListener(RoomDetailsClickListener payNowListener) {
		this.payNowListener = payNowListener;
	}
}
