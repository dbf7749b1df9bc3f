/*
 * Holds and fills one trip card. The constructor finds the views, records their starting colors
 * and icons, hides the hotel count, and prepares the image loader and the white mask. bindItem
 * sets either the enabled or the greyed look from the item type, then fills destination, image,
 * dates, adult count and child count from the item's shortlist response. Holders are recycled, so
 * both state methods set visibility, colors and icons explicitly, and the colors recorded at
 * construction let a greyed holder look normal again. Taps on the whole card go to the
 * ItemSwipeListener with the holder's current adapter position.
 */
package com.norbevia.android.modules.planner.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.image.drawee.PlainImageController;
import com.norbevia.android.modules.common.widget.card.CardView;
import com.norbevia.android.modules.planner.model.PlannerItem;
import com.norbevia.android.modules.shortlist.getshortlist.model.ShortListResponse;
import com.norbevia.android.modules.shortlist.getshortlist.model.ShortListRoom;
import com.norbevia.android.uitoolkit.view.BitmapBuilder;
import com.norbevia.android.util.DateFormats;
import com.norbevia.android.util.ValueChecks;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import thirdparty.image.fresco.custom.MaterialDraweeView;

public class TripCardViewHolder extends RecyclerView.ViewHolder {

    private CardView rootCard;
    private MaterialDraweeView destinationImage;
    private ImageView destinationMask;
    private TextView destinationText;
    private TextView datesText;
    private ImageView trashIcon;
    private ImageView adultIcon;
    private ImageView childIcon;
    private TextView adultsCount;
    private TextView childrenCount;
    private TextView hotelsCount;
    private PlainImageController imageLoader;
    private Context context;
    /**
     * Text color for dates and counts in the disabled state.
     */
    private int greyColor;
    /**
     * Captured from the layout before any binding, so these keep the enabled look even after a
     * holder has been greyed out.
     */
    private ColorStateList enabledDatesColors;
    private ColorStateList enabledAdultsColors;
    private ColorStateList enabledChildrenColors;
    private Drawable enabledAdultIcon;
    private Drawable enabledChildIcon;

    public TripCardViewHolder(View view, Context aContext, final ItemSwipeListener swipeListener) {
        super(view);

        context = aContext;
        greyColor = aContext.getResources().getColor(R.color.grey_24);
        rootCard = (CardView) view.findViewById(R.id.trip_planner_root_card);
        destinationImage = (MaterialDraweeView) view.findViewById(R.id.destination_image);
        destinationMask = (ImageView) view.findViewById(R.id.destination_mask_image);
        destinationText = (TextView) view.findViewById(R.id.trip_planner_card_destination);
        datesText = (TextView) view.findViewById(R.id.trip_planner_card_chkin_chkout);
        adultIcon = (ImageView) view.findViewById(R.id.person_img);
        childIcon = (ImageView) view.findViewById(R.id.children_img);
        adultsCount = (TextView) view.findViewById(R.id.number_of_person);
        childrenCount = (TextView) view.findViewById(R.id.number_of_children);
        enabledDatesColors = datesText.getTextColors();
        enabledAdultsColors = adultsCount.getTextColors();
        enabledChildrenColors = childrenCount.getTextColors();
        enabledAdultIcon = adultIcon.getDrawable();
        enabledChildIcon = childIcon.getDrawable();
        hotelsCount =  (TextView) view.findViewById(R.id.trip_planner_card_nr_of_hotels);
        // Stays hidden until a type 2 item shows it.
        hotelsCount.setVisibility(View.GONE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time; RecyclerView returns NO_POSITION (-1) if the holder is no
                // longer bound to an item.
                swipeListener.onItemSwiped(getAdapterPosition());
            }
        });
        trashIcon = (ImageView) view.findViewById(R.id.trashbin_img);

        setupImageLoader();
        setupPlaceholder();
    }

    public void bindItem(PlannerItem item) {
        // The response must not be null, because the code below reads it for every type.
        ShortListResponse response = item.getResponse();

        // 2: card with hotels, 4: disabled card
        switch (item.getType()) {
            case 2:
                showHotelsSection();
                // A null hotel list shows as 0.
                setHotelsCount(response.getShortListHotels() != null ? response.getShortListHotels().size() : 0);
                break;
            case 4:
                showDisabledState();
                break;
        }

        // Types other than 2 and 4 change neither state, so the card keeps whatever look its last
        // binding gave it.
        setDestination(item.getLabel());
        loadImage(item.getDescription());
        setDates(response.getCheckInDate(), response.getCheckOutDate());
        adultsCount.setText(Integer.toString(countAdults(response.getShortListRooms())));
        setChildrenCount(response.getShortListRooms());
    }

    private void setDestination(String destination) {
        destinationText.setText(ValueChecks.isNotBlankText(destination) ? destination : "");
    }

    private void loadImage(String url) {
        // Uri.parse returns a Uri for any non-null string, so only a null url falls back to the
        // placeholder image.
        Uri imageUri = url != null ? Uri.parse(url) : null;

        if (imageUri != null) {
            imageLoader.setImageUri(imageUri);
        } else {
            imageLoader.setImageResource(R.drawable.recent_searches_placeholder_city);
        }
    }

    private void setDates(Date checkInDate, Date checkOutDate) {
        datesText.setText(formatDateRange(checkInDate, checkOutDate));
    }

    private void setHotelsCount(int aCount) {
        hotelsCount.setVisibility(View.VISIBLE);
        hotelsCount.setText(formatHotelsCount(aCount));
    }

    private void setupImageLoader() {
        imageLoader = new PlainImageController(destinationImage, R.drawable.recent_searches_placeholder_city);
        imageLoader.setResize(destinationImage.getWidth(), destinationImage.getHeight());
    }

    private void setupPlaceholder() {
        int whiteColor = ContextCompat.getColor(context, R.color.white);
        int imageSize = context.getResources().getDimensionPixelOffset(R.dimen.hp_recent_searches_image_size);
        // Square bitmap with imageSize pixels per side, filled white, set on the mask view.
        Bitmap mask = new BitmapBuilder().
                build(imageSize, imageSize, whiteColor, true);

        destinationMask.setImageBitmap(mask);
    }

    private String formatDateRange(Date checkIn, Date checkOut) {
        // The pattern comes from a string resource, and the formatter is created on each call. The
        // result is the check-in date, " - ", then the check-out date, both in that pattern.
        DateFormat dateFormat =  DateFormats.createLocalizedFormat(context.getString(R.string.ser_res_p_searchcriteria_indicator_date_format));

        return dateFormat.format(checkIn) + " - " + dateFormat.format(checkOut);
    }

    private String formatHotelsCount(int count) {
        // The count fills the format placeholder in the resource string, so 3 hotels puts 3 there.
        // The same string is used for every count.
        return String.format(context.getString(R.string.trip_planner_nr_of_hotels_in_trip_zero), count);
    }

    /**
     * Sums adults over all rooms: rooms with 2 and 1 adults give 3, and a null list gives 0.
     */
    private int countAdults(List<ShortListRoom> rooms) {
        int count = 0;

        if (rooms != null) {
            for (ShortListRoom room : rooms) {
                count += room.getNumAdults();
            }
        }

        return count;
    }

    private void setChildrenCount(List<ShortListRoom> rooms) {
        int count = countChildren(rooms);

        // With no children, both the count and its icon are hidden rather than showing 0.
        if (count == 0) {
            childrenCount.setVisibility(View.GONE);
            childIcon.setVisibility(View.GONE);
        } else {
            childrenCount.setText(Integer.toString(count));
            childrenCount.setVisibility(View.VISIBLE);
            childIcon.setVisibility(View.VISIBLE);
        }
    }

    private int countChildren(List<ShortListRoom> rooms) {
        int count = 0;

        if (rooms != null) {
            for (ShortListRoom room : rooms) {
                count += room.getNumChildren();
            }
        }

        return count;
    }

    public ImageView getTrashView() {
        return trashIcon;
    }

    private void showHotelsSection() {
        // Starts from the enabled layout, then restores the colors and icons captured in the
        // constructor, since a recycled holder may have been greyed.
        showEnabledState();
        hotelsCount.setVisibility(View.VISIBLE);
        datesText.setTextColor(enabledDatesColors);
        adultsCount.setTextColor(enabledAdultsColors);
        childrenCount.setTextColor(enabledChildrenColors);
        adultIcon.setImageDrawable(enabledAdultIcon);
        childIcon.setImageDrawable(enabledChildIcon);
    }

    private void showDisabledState() {
        // Keeps the same visible, clickable layout as the enabled state, but hides the hotel
        // count, greys the text and swaps in disabled icons.
        showEnabledState();
        hotelsCount.setVisibility(View.GONE);
        datesText.setTextColor(greyColor);
        adultsCount.setTextColor(greyColor);
        childrenCount.setTextColor(greyColor);
        adultIcon.setImageResource(R.drawable.disabled_adult_icon);
        childIcon.setImageResource(R.drawable.disabled_child_icon);
    }

    /**
     * Shared by both states. The child icon and count are left out because setChildrenCount
     * decides their visibility.
     */
    private void showEnabledState() {
        rootCard.setClickable(true);
        destinationImage.setVisibility(View.VISIBLE);
        destinationText.setVisibility(View.VISIBLE);
        datesText.setVisibility(View.VISIBLE);
        adultIcon.setVisibility(View.VISIBLE);
        adultsCount.setVisibility(View.VISIBLE);
        trashIcon.setVisibility(View.VISIBLE);
    }
}
