/*
 * Click handler for a room photo. It records a fullscreen-photo tracking event for the room's
 * image list, then starts a gallery navigation over the same images, tagged with the room id and
 * the ROOM gallery item type. Unlike the other listeners here, it implements View.OnClickListener
 * directly instead of extending ClickListener.
 */
package com.norbevia.android.modules.hotel.details.card.listener;

import android.view.View;

import com.norbevia.android.analytics.GallerySwipeState;
import com.norbevia.android.analytics.HotelDetailsTracker;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.hoteldetails.model.HotelOmniture;
import com.norbevia.android.modules.hotelimage.model.ImageData;

import java.util.List;

public class RoomImageClickListener implements View.OnClickListener {

    private final HcomBaseActivity activity;
    private final List<ImageData> images;
    private final HotelOmniture omniture;
    private final HotelDetailsTracker tracker;
    private final Long roomId;

    public RoomImageClickListener(final HcomBaseActivity activity, final List<ImageData> images, final Long roomId,
                                  final HotelOmniture omniture, final HotelDetailsTracker tracker) {
        this.activity = activity;
        this.images = images;
        this.omniture = omniture;
        this.tracker = tracker;
        this.roomId = roomId;
    }

    @Override
    public void onClick(final View v) {
        // The tracking event is recorded before the gallery navigation is built and started.
        tracker.trackRoomPhotoFullscreen(images, omniture);
        NavigationFactory navigationFactory = new NavigationFactory();
        navigationFactory.createGalleryNavigationAtIndex(activity, images, roomId, 123,
                GallerySwipeState.GalleryItemType.ROOM.name()).start();
    }

}
