/*
 * Passes gallery images, the selected image, the hotel id and a gallery type to another screen. It
 * sets no target class itself, so the caller's intent or setTargetClass must name the activity
 * before launch.
 */
package com.norbevia.android.modules.common.navigation.intents;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.hotelimage.model.ImageData;

import java.util.ArrayList;

public class GalleryNavigation extends IntentNavigation {

    /**
     * Boxed, so an unset id stays null rather than 0.
     */
    private Long hotelId;
    private int selectedImage;
    private ArrayList<ImageData> images;
    private String galleryType;

    public GalleryNavigation(FragmentActivity activity, Intent intent, DialogFactory dialogPresenter) {
        super(activity, intent, dialogPresenter);
    }

    /**
     * Unset values go out as defaults: null images, hotel id and type, and 0 for the selected
     * image. The selected image is not checked against the list size.
     */
    @Override
    protected void prepareIntent(Intent intent) {
        intent.putExtra(IntentExtraKey.GALLERY_IMAGES.getQualifiedName(), images);
        intent.putExtra(IntentExtraKey.GALLERY_SELECTED_IMAGE.getQualifiedName(), selectedImage);
        intent.putExtra(IntentExtraKey.GALLERY_HOTEL_ID.getQualifiedName(), hotelId);
        intent.putExtra(IntentExtraKey.GALLERY_TYPE.getQualifiedName(), galleryType);
    }

    public GalleryNavigation setImages(ArrayList<ImageData> images) {
        this.images = images;
        return this;
    }

    public GalleryNavigation setSelectedImage(int selectedImage) {
        this.selectedImage = selectedImage;
        return this;
    }

    public GalleryNavigation setHotelId(Long hotelId) {
        this.hotelId = hotelId;
        return this;
    }

    public GalleryNavigation setGalleryType(String galleryType) {
        this.galleryType = galleryType;
        return this;
    }
}
