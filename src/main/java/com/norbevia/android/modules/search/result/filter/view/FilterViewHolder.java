/*
 * Looks up every view of the filter dialog once from its Window and keeps typed references, so the
 * rest of the filter code reaches the dialog through getters instead of repeated lookups.
 * FilterModelBinder uses it to write values, labels and price visibility. FilterDialogs uses it to
 * show or hide option rows with their separators and to attach tap handlers. The holder keeps no
 * state beyond these references.
 */
package com.norbevia.android.modules.search.result.filter.view;

import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.widget.GuestRatingIntervalChooser;
import com.norbevia.android.modules.common.widget.StarRatingIntervalChooser;
import com.norbevia.android.modules.common.widget.TypefacedEditText;
import com.norbevia.android.modules.common.widget.TypefacedTextView;
import com.norbevia.android.modules.common.widget.rangeseekbar.RangeSeekBar;

/**
 * Holds the views of the filter dialog window.
 */
public class FilterViewHolder {
    private final View filterFrame;

    private final TypefacedEditText freeTextField;
    private final TypefacedTextView hotelNameLabel;
    private final TypefacedTextView sortedByLabel;
    private final LinearLayout contentLayout;

    /**
     * Price section: FilterModelBinder hides the slider and priceLabelContainer together when no
     * maximum price is configured. priceLabel receives the nightly or total heading with the
     * currency, and priceText receives the formatted range.
     */
    private final TypefacedTextView priceLabel;
    private final TypefacedTextView priceText;
    private final CompoundButton dealsOnlyButton;
    private final View priceLabelContainer;
    private final RangeSeekBar priceSeekBar;
    private final StarRatingIntervalChooser starRatingChooser;
    private final GuestRatingIntervalChooser guestRatingChooser;

    /**
     * Each option button shows a two-size label built by FilterTextFormatter and opens a
     * sub-dialog wired in FilterDialogs. The separator of the same name shares its visibility.
     */
    private final TypefacedTextView sortByButton;
    private final TypefacedTextView neighbourhoodButton;
    private final TypefacedTextView landmarksButton;
    private final TypefacedTextView accommodationButton;
    private final TypefacedTextView facilitiesButton;
    private final TypefacedTextView themeButton;
    private final View sortBySeparator;
    private final View neighbourhoodSeparator;
    private final View landmarksSeparator;
    private final View accommodationSeparator;
    private final View facilitiesSeparator;
    private final View themeSeparator;

    private final Button applyButton;

    /**
     * Lookups run once here, so the dialog's content view must already be set on the window.
     * Window.findViewById returns null for an ID it cannot find, and the matching getter then
     * hands out that null. A view whose class differs from the cast type makes this constructor
     * throw ClassCastException.
     */
    public FilterViewHolder(Window fromDialog) {
        filterFrame = fromDialog.findViewById(R.id.filter_dialog_parent_frame);

        freeTextField =(TypefacedEditText) fromDialog.findViewById(R.id.txt_search_filter_freetext);
        hotelNameLabel = (TypefacedTextView) fromDialog.findViewById(R.id.txt_search_filter_hotelname_label);
        sortedByLabel = (TypefacedTextView)fromDialog.findViewById(R.id.txt_search_filter_sorted_by_label);
        contentLayout = (LinearLayout)fromDialog.findViewById(R.id.lin_layout);

        priceLabel = (TypefacedTextView) fromDialog.findViewById(R.id.txt_search_filter_price_label);
        priceText = (TypefacedTextView) fromDialog.findViewById(R.id.txt_search_filter_price_text);
        dealsOnlyButton = (CompoundButton)fromDialog.findViewById(R.id.ser_f_searchfilter_dealsonly_btn);
        priceLabelContainer = fromDialog.findViewById(R.id.search_filter_price_label_container);
        priceSeekBar = (RangeSeekBar)fromDialog.findViewById(R.id.filter_page_price_seekbar);
        starRatingChooser = (StarRatingIntervalChooser)fromDialog.findViewById(R.id.filter_page_star_rating);
        guestRatingChooser = (GuestRatingIntervalChooser)fromDialog.findViewById(R.id.filter_page_guest_rating);
        sortByButton = (TypefacedTextView)fromDialog.findViewById(R.id.filter_page_sort_by_button);
        neighbourhoodButton = (TypefacedTextView)fromDialog.findViewById(R.id.filter_page_neighbourhood_button);
        landmarksButton = (TypefacedTextView)fromDialog.findViewById(R.id.filter_page_landmarks_button);
        accommodationButton = (TypefacedTextView)fromDialog.findViewById(R.id.filter_page_accomodation_type_button);
        facilitiesButton = (TypefacedTextView)fromDialog.findViewById(R.id.filter_page_facilities_button);
        themeButton = (TypefacedTextView)fromDialog.findViewById(R.id.filter_page_theme_button);
        sortBySeparator = fromDialog.findViewById(R.id.filter_page_sort_by_button_separator);
        neighbourhoodSeparator = fromDialog.findViewById(R.id.filter_page_neighbourhood_button_separator);
        landmarksSeparator = fromDialog.findViewById(R.id.filter_page_landmarks_button_separator);
        accommodationSeparator = fromDialog.findViewById(R.id.filter_page_accomodation_type_button_separator);
        facilitiesSeparator = fromDialog.findViewById(R.id.filter_page_facilities_button_separator);
        themeSeparator = fromDialog.findViewById(R.id.filter_page_theme_button_separator);

        applyButton = (Button)fromDialog.findViewById(R.id.ser_fil_apply_btn);
    }

    public View getFilterFrame() {
        return filterFrame;
    }

    /**
     * The return type is EditText although the field is a TypefacedEditText, so callers get only
     * the EditText API.
     */
    public EditText getFreeTextField() {
        return freeTextField;
    }

    public TypefacedTextView getHotelNameLabel() {
        return hotelNameLabel;
    }

    public TypefacedTextView getSortedByLabel() {
        return sortedByLabel;
    }

    public TypefacedTextView getPriceLabel() {
        return priceLabel;
    }

    public CompoundButton getDealsOnlyButton() {
        return dealsOnlyButton;
    }

    /**
     * FilterModelBinder sets the scale maximum, then calls reset, then applies the price filter,
     * in that order.
     */
    public RangeSeekBar getPriceSeekBar() {
        return priceSeekBar;
    }

    public TypefacedTextView getPriceText() {
        return priceText;
    }

    public StarRatingIntervalChooser getStarRatingChooser() {
        return starRatingChooser;
    }

    public GuestRatingIntervalChooser getGuestRatingChooser() {
        return guestRatingChooser;
    }

    public TypefacedTextView getSortByButton() {
        return sortByButton;
    }

    public TypefacedTextView getNeighbourhoodButton() {
        return neighbourhoodButton;
    }

    public TypefacedTextView getLandmarksButton() {
        return landmarksButton;
    }

    public TypefacedTextView getAccommodationButton() {
        return accommodationButton;
    }

    public TypefacedTextView getFacilitiesButton() {
        return facilitiesButton;
    }

    public TypefacedTextView getThemeButton() {
        return themeButton;
    }

    /**
     * The separator getters from here are protected, which still lets FilterDialogs in the same
     * package use them; getSortBySeparator is public.
     */
    protected View getNeighbourhoodSeparator() {
        return neighbourhoodSeparator;
    }

    protected View getLandmarksSeparator() {
        return landmarksSeparator;
    }

    protected View getAccommodationSeparator() {
        return accommodationSeparator;
    }

    protected View getFacilitiesSeparator() {
        return facilitiesSeparator;
    }

    protected View getThemeSeparator() {
        return themeSeparator;
    }

    public View getSortBySeparator() {
        return sortBySeparator;
    }

    public View getPriceLabelContainer() {
        return priceLabelContainer;
    }

    public Button getApplyButton() {
        return applyButton;
    }
}
