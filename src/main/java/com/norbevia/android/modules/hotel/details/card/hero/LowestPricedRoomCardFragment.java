/*
 * Shows one room card and a "see all rooms" link on the property details page. The card shows the
 * rates of whichever room type the first room in the hotel's list has. onCreate injects the two
 * package-private dependencies. onCreateView builds the RoomSectionBuilder view, which
 * bindRoomCard later fills once bindDetails supplies the details context, search model and form
 * history. setImageResult and bindDetails both feed updateRoomImages, which binds the room gallery
 * and, when the tracking experiment read in onResume is on, wires gallery click tracking. The
 * fields searchModel, searchFormHistory and imageResult are shared by the binding code and the
 * click listeners.
 */
package com.norbevia.android.modules.hotel.details.card.hero;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.analytics.HotelDetailsTracker;
import com.norbevia.android.di.component.PropertyDetailsComponent;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.listeners.ClickListener;
import com.norbevia.android.modules.common.experiment.ExperimentFlags;
import com.norbevia.android.modules.common.experiment.BooleanExperiment;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.hotel.common.fragment.PDPSubpageBaseFragment;
import com.norbevia.android.modules.hotel.details.room.cards.RoomSectionBuilder;
import com.norbevia.android.modules.hotel.details.room.handlers.CancellationPolicyClickListener;
import com.norbevia.android.modules.hotel.details.room.handlers.MoreRoomClickListener;
import com.norbevia.android.modules.hotel.details.room.handlers.RoomDetailsClickListener;
import com.norbevia.android.modules.hotel.details.room.handlers.TabletMoreRoomClickListener;
import com.norbevia.android.modules.hoteldetails.RoomRateGrouper;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsContext;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsRemoteResult;
import com.norbevia.android.modules.hoteldetails.model.HotelRoomDetail;
import com.norbevia.android.modules.hotelimage.model.HotelImageResult;
import com.norbevia.android.modules.search.form.common.history.SearchFormHistory;
import com.norbevia.android.modules.search.model.HotelRoomRateDisplayBean;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.util.DeviceUtils;
import com.norbevia.android.util.ValueChecks;

import java.util.List;
import java.util.Map;

public class LowestPricedRoomCardFragment extends PDPSubpageBaseFragment {

    /**
     * Never assigned in this class; the inject call in onCreate fills it, and onCreateView hands
     * it to RoomSectionBuilder, so injection must come first.
     */
    LowBandwidthManager priceFormatter;

    /**
     * Also injected; besides the card builder it goes to RoomDetailsClickListener and to whichever
     * more-room listener createRoomAdapter builds.
     */
    HotelDetailsTracker roomCardDependencies;

    private TextView seeAllRoomsView;
    private List<HotelRoomDetail> roomDetails;
    private RoomSectionBuilder roomCardView;
    private SearchModel searchModel;
    private SearchFormHistory searchFormHistory;
    private HotelImageResult imageResult;
    /**
     * Stays false until the first onResume, so any tracking attempt before that does nothing.
     */
    private boolean trackingEnabled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PropertyDetailsComponent.Factory2.getInstance().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup groupView, Bundle bundle) {
        View hotelRoomRateCardView = layoutInflater.inflate(R.layout.pdp_p_lowest_priced_room_card, groupView, false);
        LinearLayout cardContainer = (LinearLayout) hotelRoomRateCardView.findViewById(R.id.pdp_p_lowest_priced_card_container);

        roomCardView = new RoomSectionBuilder(layoutInflater, roomCardDependencies, priceFormatter);
        // Index 1 places the room card after the container's first child. ViewGroup.addView throws
        // if the layout has no child at that point.
        cardContainer.addView(roomCardView.createView(), 1);

        seeAllRoomsView = (TextView) hotelRoomRateCardView.findViewById(R.id.pdp_p_lowest_priced_see_all_rooms_textView);

        return hotelRoomRateCardView;
    }

    @Override
    public void onResume() {
        super.onResume();
        BooleanExperiment flag = new ExperimentFlags().getTrackingOnPdpPhotos();
        // The flag is activated before isEnabled is read, and the result is kept for
        // sendOmnitureTracking.
        flag.activate();
        trackingEnabled = flag.isEnabled();
    }

    public void bindDetails(HotelDetailsContext hotelDetailsContext, SearchModel searchModel, SearchFormHistory searchFormHistory) {
        setHotelDetailsContext(hotelDetailsContext);
        this.searchModel = searchModel;
        this.searchFormHistory = searchFormHistory;

        // Before the fragment is attached, the data is only stored, and nothing in this class
        // binds it later. A caller must call bindDetails again once the fragment is added.
        if (isAdded()) {
            bindRoomCard();
            updateRoomImages();
        }
    }

    public void setImageResult(HotelImageResult imageResult) {
        this.imageResult = imageResult;
        // Without a view, roomCardView may not exist yet. The result is kept and picked up by the
        // next bindDetails.
        if (getView() != null) {
            updateRoomImages();
        }
    }

    private void bindRoomCard() {
        HotelDetailsRemoteResult hotelDetails = getHotelDetailsContext().getHotelDetails();
        // firstRoomTypeCode reads element 0, so an empty room list throws
        // IndexOutOfBoundsException there.
        roomDetails = hotelDetails.getRoomRates().getRoomDetails();

        String roomTypeCode = firstRoomTypeCode();
        // The map key is the room type code. For rooms of types A, A, B the map is {A: two beans,
        // B: one bean}, and only A's beans are bound if the first room is of type A.
        Map<String, List<HotelRoomRateDisplayBean>> roomRateBeans = RoomRateGrouper.groupByRoomType(roomDetails);

        // If the first room's type is missing from the grouping, the card is left unbound, but the
        // see-all label below is still set.
        if (roomRateBeans.containsKey(roomTypeCode)) {

            CancellationPolicyClickListener cancellationListener = new CancellationPolicyClickListener(getChildFragmentManager());
            MoreRoomClickListener moreRoomListener = createRoomAdapter();
            moreRoomListener.setSecondAmenity(hotelDetails.getAmenities().getAccessibilityOptions());
            moreRoomListener.setFirstAmenity(hotelDetails.getAmenities().getRoomAmenities());

            // All click handlers are set before bind so that the rows created by bind can use
            // them.
            roomCardView.setMoreInfoClickHandler(moreRoomListener);
            roomCardView.setRateClickHandler(cancellationListener);
            RoomDetailsClickListener roomDetailsListener = new RoomDetailsClickListener(getBaseActivity(), roomCardDependencies);
            roomDetailsListener.setHotelDetailsContext(getHotelDetailsContext());
            roomDetailsListener.setSearchModel(searchModel);
            roomDetailsListener.setSearchFormHistory(searchFormHistory);
            roomCardView.setPayNowListener(roomDetailsListener);

            roomCardView.bind(roomRateBeans.get(roomTypeCode), hotelDetails.getResortFee(), null);
        }

        // The count is the number of distinct room types, not rooms: the A, A, B example gives
        // "2".
        String seeAllTextLabel = getResources()
                .getString(R.string.pdp_p_lowest_priced_room_card_see_all_rooms_text, Integer.toString(roomRateBeans.keySet().size()));
        seeAllRoomsView.setText(seeAllTextLabel);
        seeAllRoomsView.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClicked(View view) {
                // The fields are read at click time, so the navigation gets the latest
                // searchModel, history and imageResult, even if they changed after binding.
                new NavigationFactory().createHotelDetailsNavigation(getActivity(), searchModel, searchFormHistory, getHotelDetailsContext(), imageResult).start();
            }
        });
    }

    private void updateRoomImages() {
        if (imageResult != null && !imageResult.hasError()) {
            // The gallery is bound only for a present, error-free result. Tracking below is
            // attempted either way.
            roomCardView.bindGallery(imageResult.getHotelImagesRemoteResult().getHotel().getRooms());
        }

        sendOmnitureTracking();
    }

    private void sendOmnitureTracking() {
        if (trackingEnabled) {
            // Gallery click tracking needs both the image payload and the hotel's omniture data.
            // If either is missing, nothing is wired, and a later call through bindDetails or
            // setImageResult can retry.
            boolean isImageTrackingReady = imageResult != null && !imageResult.hasError()
                    && ValueChecks.isNotNull(imageResult.getHotelImagesRemoteResult());
            boolean isHotelTrackingReady = getHotelDetailsContext() != null && getHotelDetailsContext().getHotelDetails() != null
                    && getHotelDetailsContext().getHotelDetails().getOmniture() != null;

            if (isImageTrackingReady && isHotelTrackingReady) {
                roomCardView.bindGalleryClick(getBaseActivity(), imageResult.getHotelImagesRemoteResult().getHotel().getRooms(),
                        getHotelDetailsContext().getHotelDetails().getHotelId(), getHotelDetailsContext().getHotelDetails().getOmniture());
            }
        }
    }

    private MoreRoomClickListener createRoomAdapter() {
        // Tablets get the tablet listener subclass. Both receive the same child fragment manager,
        // context and dependencies.
        if (DeviceUtils.isTabletUi(getBaseActivity())) {
            return new TabletMoreRoomClickListener(getChildFragmentManager(), getHotelDetailsContext(), roomCardDependencies);
        } else {
            return new MoreRoomClickListener(getChildFragmentManager(), getHotelDetailsContext(), roomCardDependencies);
        }
    }

    private String firstRoomTypeCode() {
        String roomTypeCode = roomDetails.get(0).getRoomTypeCode();
        return roomTypeCode;
    }
}
