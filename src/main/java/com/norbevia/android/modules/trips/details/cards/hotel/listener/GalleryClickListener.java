/*
 * Opens the image gallery for one hotel when a view is clicked. It first records a tracking event,
 * then builds a gallery navigation from the stored activity, image list and hotel id, and starts
 * it.
 */
package com.norbevia.android.modules.trips.details.cards.hotel.listener;

import android.view.View;

import com.norbevia.android.analytics.GallerySwipeState;
import com.norbevia.android.analytics.MapPresenter;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.hotelimage.model.ImageData;

import java.util.List;

public class GalleryClickListener implements View.OnClickListener {

    private HcomBaseActivity activity;
    private List<ImageData> images;
    private MapPresenter tracker;
    /**
     * Stored boxed from the primitive constructor argument, so it is never null here.
     */
    private Long hotelId;

    public GalleryClickListener(HcomBaseActivity activity, List<ImageData> images, long hotelId, MapPresenter tracker) {
        this.activity = activity;
        this.images = images;
        this.tracker = tracker;
        this.hotelId = hotelId;
    }

    @Override
    public void onClick(View v) {
        tracker.trackTripDetailsGalleryReport();

        // A new NavigationFactory is created on each click, and the item type passed is the name
        // of the HOTEL constant.
        new NavigationFactory().createGalleryNavigationAtIndex(
                activity, images, hotelId,
                123, GallerySwipeState.GalleryItemType.HOTEL.name())
                .start();
    }
}
