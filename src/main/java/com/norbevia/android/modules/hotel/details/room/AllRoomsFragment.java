/*
 * Fills the all-rooms list with one card per room type. bindRooms groups the hotel's room rate
 * details by room type, looks for a photo of each type in the image result held by
 * AllRoomsActivity, and appends a card to the inflated LinearLayout through one RoomSectionBuilder
 * that is reconfigured for every card. The more-info, cancellation-policy and booking listeners
 * are built once per bindRooms call and shared by all the cards. When the room-photos experiment
 * is on, a card whose room has images also gets a gallery counter. onCreateView must have run
 * before bindRooms, because the container and the builder are created there.
 */
package com.norbevia.android.modules.hotel.details.room;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import javax.inject.Inject;

import com.norbevia.android.R;
import com.norbevia.android.analytics.HotelDetailsTracker;
import com.norbevia.android.di.component.AllRoomsComponent;
import com.norbevia.android.imageutil.HotelImageUrls;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.experiment.ExperimentFlags;
import com.norbevia.android.modules.common.experiment.BooleanExperiment;
import com.norbevia.android.modules.common.presenter.base.fragment.HcomBaseFragment;
import com.norbevia.android.modules.hotel.details.card.listener.RoomImageClickListener;
import com.norbevia.android.modules.hotel.details.room.cards.RoomSectionBuilder;
import com.norbevia.android.modules.hotel.details.room.handlers.CancellationPolicyClickListener;
import com.norbevia.android.modules.hotel.details.room.handlers.MoreRoomClickListener;
import com.norbevia.android.modules.hotel.details.room.handlers.RoomDetailsClickListener;
import com.norbevia.android.modules.hotel.details.room.handlers.TabletMoreRoomClickListener;
import com.norbevia.android.modules.hoteldetails.RoomRateGrouper;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsContext;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsRemoteResult;
import com.norbevia.android.modules.hoteldetails.model.HotelOmniture;
import com.norbevia.android.modules.hoteldetails.model.HotelRoomDetail;
import com.norbevia.android.modules.hotelimage.model.ImageData;
import com.norbevia.android.modules.hotelimage.model.RoomData;
import com.norbevia.android.modules.search.form.common.history.SearchFormHistory;
import com.norbevia.android.modules.search.model.HotelRoomRateDisplayBean;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.util.DeviceUtils;
import com.norbevia.android.util.ValueChecks;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AllRoomsFragment extends HcomBaseFragment {

    /**
     * Root of the inflated layout; cards are appended to it in the iteration order of the grouped
     * map.
     */
    private LinearLayout container;

    @Inject
    HotelDetailsTracker roomsPresenter;
    /**
     * A single builder reused for every card; addRoomCard sets its handlers again before each
     * createView/bind pair.
     */
    private RoomSectionBuilder adapter;
    @Inject
    LowBandwidthManager imageConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the component instance that AllRoomsActivity created in injectDependencies, so the
        // activity has to inject first.
        AllRoomsComponent.Holder.getInstance().inject(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflate without attaching returns the layout's own root, a LinearLayout. The
        // framework adds the returned view to the parent passed in.
        this.container = (LinearLayout) inflater.inflate(R.layout.pdp_p_allrooms, container, false);
        // The builder needs the injected tracker and bandwidth manager, so it is created after
        // onCreate's injection.
        adapter = new RoomSectionBuilder(getActivity().getLayoutInflater(), roomsPresenter, imageConfig);
        return this.container;
    }

    public void bindRooms(HotelDetailsContext hotelDetailsContext, SearchModel searchModel, SearchFormHistory searchFormHistory) {
        HotelDetailsRemoteResult hotelDetailsRemoteResult = hotelDetailsContext.getHotelDetails();
        List<HotelRoomDetail> roomDetailsDatas = hotelDetailsRemoteResult.getRoomRates().getRoomDetails();
        // One more-info listener is configured here with accessibility options as the second
        // amenity and room amenities as the first; addRoomCard gives each card its own copy of it.
        TabletMoreRoomClickListener moreRoomClickListener = new TabletMoreRoomClickListener(getActivity().getSupportFragmentManager(),
                hotelDetailsContext, this.roomsPresenter);
        moreRoomClickListener.setSecondAmenity(hotelDetailsRemoteResult.getAmenities().getAccessibilityOptions());
        moreRoomClickListener.setFirstAmenity(hotelDetailsRemoteResult.getAmenities().getRoomAmenities());
        CancellationPolicyClickListener cancellationPolicyClickListener = new CancellationPolicyClickListener(getActivity()
                .getSupportFragmentManager());
        RoomDetailsClickListener roomDetailsClickListener = new RoomDetailsClickListener(getBaseActivity(), this.roomsPresenter);
        roomDetailsClickListener.setHotelDetailsContext(hotelDetailsContext);
        roomDetailsClickListener.setSearchModel(searchModel);
        roomDetailsClickListener.setSearchFormHistory(searchFormHistory);
        // Keys are room-type codes, which findRoom compares with the image data's room ids.
        Map<String, List<HotelRoomRateDisplayBean>> map = RoomRateGrouper.groupByRoomType(roomDetailsDatas);

        // Null when any link of the image result chain is missing.
        List<RoomData> rooms = getRooms();

        for (Map.Entry<String, List<HotelRoomRateDisplayBean>> roomDisplay : map.entrySet()) {
            // A null or empty room list becomes an empty list so findRoom's loop can run; once
            // replaced, the check passes on later iterations.
            if (!ValueChecks.isNotEmptyCollection(rooms)) {
                rooms = Collections.emptyList();
            }
            // Empty string when no room with images matches this room type.
            String imageUrl = getRoomImageUrl(roomDisplay.getKey(), rooms);
            addRoomCard(roomDisplay, moreRoomClickListener, cancellationPolicyClickListener, roomDetailsClickListener,
                    hotelDetailsRemoteResult.getResortFee(), imageUrl);

            // The experiment is created and activated again for each room type.
            if (isTrackingEnabled()) {
                bindRoomCardImage(roomDisplay.getKey(), rooms, hotelDetailsRemoteResult.getOmniture(), hotelDetailsRemoteResult.getHotelId());
            }
        }
    }

    /**
     * Order per card: set the builder's corner style, create the view, set the handlers, style and
     * size the view, add it to the container, then bind the rates.
     */
    protected void addRoomCard(Map.Entry<String, List<HotelRoomRateDisplayBean>> roomDisplay, MoreRoomClickListener moreRoomClickListener,
            CancellationPolicyClickListener cancellationPolicyClickListener, RoomDetailsClickListener roomDetailsClickListener,
            String resortFee, String imageUrl) {
        adapter.setSquareCorners(true);
        View view = adapter.createView();
        adapter.setRateClickHandler(cancellationPolicyClickListener);
        // Each card gets a new MoreRoomClickListener built from the shared, already configured
        // one.
        adapter.setMoreInfoClickHandler(new MoreRoomClickListener(moreRoomClickListener));
        adapter.setPayNowListener(roomDetailsClickListener);
        view.setBackgroundResource(getCardBackground());
        view.setLayoutParams(createCardLayoutParams());
        container.addView(view);
        // Binding happens after the view is attached to the container.
        adapter.bind(roomDisplay.getValue(), resortFee, imageUrl);
    }

    /**
     * Full-width and full-height parameters with only a bottom gap. For example, a spacing dimen
     * of 8px gives margins (0, 0, 0, 8). Passing the MarginLayoutParams to the LinearLayout
     * constructor carries the margins over.
     */
    protected LinearLayout.LayoutParams createCardLayoutParams() {
        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        int interCardSpacing = getResources().getDimensionPixelSize(R.dimen.pdp_sp_allrooms_inter_card_spacing);
        marginParams.setMargins(0, 0, 0, interCardSpacing);
        return new LinearLayout.LayoutParams(marginParams);
    }

    /**
     * Overridable background drawable for each card.
     */
    protected int getCardBackground() {
        return R.drawable.pdp_p_card_bg;
    }

    /**
     * Adds the gallery counter only when findRoom returns a room, which means the room has at
     * least one image.
     */
    private void bindRoomCardImage(String roomCode, List<RoomData> rooms, HotelOmniture hotelOmniture, Long hotelId) {
        RoomData room = findRoom(roomCode, rooms);
        if (ValueChecks.isNotNull(room)) {
            RoomImageClickListener roomImageClickListener = new RoomImageClickListener(getBaseActivity(), room.getImages(), hotelId,
                    hotelOmniture, roomsPresenter);
            adapter.showGalleryCounter(room, roomImageClickListener);
        }
    }

    /**
     * Walks image result, remote result and hotel with null checks and returns null if any link is
     * missing. The cast means this fragment only works inside AllRoomsActivity.
     */
    private List<RoomData> getRooms() {
        AllRoomsActivity activity = (AllRoomsActivity) getActivity();
        return ValueChecks.isNotNull(activity.getHotelImageResult())
                && ValueChecks.isNotNull(activity.getHotelImageResult().getHotelImagesRemoteResult()) && ValueChecks.isNotNull(
                activity.getHotelImageResult().getHotelImagesRemoteResult().getHotel()) ? activity.getHotelImageResult()
                .getHotelImagesRemoteResult().getHotel().getRooms() : null;
    }

    /**
     * Uses the same matching rule as findRoom, so a card with no image URL never gets a gallery
     * counter either.
     */
    private String getRoomImageUrl(String roomCode, List<RoomData> rooms) {
        RoomData room = findRoom(roomCode, rooms);
        if (ValueChecks.isNotNull(room)) {
            return buildImageUrl(room);
        }
        return "";
    }

    // A matching room only counts when it has images
    private RoomData findRoom(String roomCode, List<RoomData> rooms) {
        // Ids are compared as strings, so room id 123 matches key "123". The first matching room
        // decides the result: if it has no images, null is returned even when a later room with
        // the same id has images.
        for (RoomData room : rooms) {
            if (roomCode.equals(String.valueOf(room.getRoomId()))) {
                return ValueChecks.isNotEmptyCollection(room.getImages()) ? room : null;
            }
        }
        return null;
    }

    /**
     * Always uses the room's first image; findRoom has already ensured that the list is not empty.
     */
    private String buildImageUrl(RoomData room) {
        // On tablet UI, the image is requested at the pixel width of the sub-page dialog dimen; on
        // other devices, HotelImageUrls chooses the size from the activity.
        if (DeviceUtils.isTabletUi(getActivity())) {
            return HotelImageUrls.getUrlForSize(
                    getActivity().getResources().getDimensionPixelSize(R.dimen.pdp_tablet_subpage_dialog_width),
                    room.getImages().get(0), imageConfig.isLowBandwidthEnabled());
        } else {
            return HotelImageUrls.getImageUrl(getActivity(), room.getImages().get(0), imageConfig.isLowBandwidthEnabled());
        }
    }

    /**
     * Creates and activates a new experiment object on every call and returns whether it is
     * enabled.
     */
    private boolean isTrackingEnabled() {
        BooleanExperiment device = new ExperimentFlags().getMultipleRoomLevelPhotosOnPdp();
        device.activate();
        return device.isEnabled();
    }

    public LinearLayout getContainer() {
        return container;
    }

}
