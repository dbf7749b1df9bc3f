package com.norbevia.android.modules.search.result.filter.helper;

import android.app.Activity;
import android.view.View;

import com.norbevia.android.R;
import com.norbevia.android.util.ValueChecks;
import com.norbevia.android.modules.currency.format.CurrencyPreferences;
import com.norbevia.android.modules.search.model.FilterParams;
import com.norbevia.android.modules.search.model.SortOption;
import com.norbevia.android.modules.search.result.filter.view.FilterViewHolder;
import com.norbevia.android.modules.search.result.filter.model.FilterModel;

/**
 * Class used for binding the filter dialog UI elements with data
 * from the {@link FilterModel} object.
 */
public class FilterModelBinder {
    private final Activity activity;
    private final FilterViewHolder filterView;

    public FilterModelBinder(Activity activity, FilterViewHolder filterView) {
        this.activity = activity;
        this.filterView = filterView;
    }

    /**
     * Binds the UI elements of the filter dialog with the data from the model object.
     *
     * @param model the {@link FilterModel} object
     */
    public void bind(FilterModel model) {
        // All filter fields come from the same FilterParams; the sort option is read from the
        // model separately and may be null.
        bindHotelName(model.getFilterParams());
        bindStarRating(model.getFilterParams());
        bindPrice(model.getFilterParams());
        bindGuestRating(model.getFilterParams());
        bindDealsOnly(model.getFilterParams());
        bindNeighbourhoods(model.getFilterParams());
        bindAccommodationTypes(model.getFilterParams());
        bindAmenities(model.getFilterParams());
        bindThemes(model.getFilterParams());
        bindLandmarks(model.getFilterParams());
        bindSortOption(model.getSortOption());
    }

    /**
     * Binds the UI elements using the data from the FilterParams object.
     * Updates the text value for the free text search.
     *
     * @param filterParams the FilterParams object
     */
    public void bindHotelName(FilterParams filterParams) {
        filterView.getFreeTextField().setText(filterParams.getHotelName());
    }

    /**
     * Binds the UI element using the data from the FilterParams object.
     * Updates the value for the star rating.
     *
     * @param filterParams the FilterParams object
     */
    public void bindStarRating(FilterParams filterParams) {
        // A null star rating leaves the chooser with whatever values it already shows, so
        // rebinding with null does not clear it.
        if (filterParams.getStarRating() != null) {
            filterView.getStarRatingChooser().setStarRatingValues(filterParams.getStarRating());
        }
    }

    /**
     * Binds the UI element using the data from the FilterParams object.
     * Updates the value and the range for the price filter or hides the price filter completely if there is no price filter to be
     * displayed.
     *
     * @param filterParams the FilterParams object
     */
    public void bindPrice(FilterParams filterParams) {
        // The bound comes from the per-currency config times the multiplier. It is 0 when the
        // currency has no configured value; the price views are then hidden and the price filter
        // is never read.
        int maxPriceUpperBound = PriceRangeFormatter.getInstance().getMaxPrice(activity);
        if (maxPriceUpperBound > 0) {
            showPriceViews();
            bindPriceRange(filterParams, maxPriceUpperBound);
        } else {
            hidePriceViews();
        }
    }

    /**
     * Binds the UI element using the data from the FilterParams object.
     * Updates the value for the guest rating.
     *
     * @param filterParams the FilterParams object
     */
    public void bindGuestRating(FilterParams filterParams) {
        filterView.getGuestRatingChooser().setMinGuestRating(filterParams.getMinGuestRating());
    }

    /**
     * Binds the UI element using the data from the FilterParams object.
     * Updates the value for the deals only filter option.
     *
     * @param filterParams the FilterParams object
     */
    public void bindDealsOnly(FilterParams filterParams) {
        filterView.getDealsOnlyButton().setChecked(filterParams.getDealsOnly());
    }

    /**
     * Binds the UI element using the data from the FilterParams object.
     * Updates the value for the neighbourhoods filter option.
     *
     * @param filterParams the FilterParams object
     */
    public void bindNeighbourhoods(FilterParams filterParams) {
        filterView.getNeighbourhoodButton().setText(FilterTextFormatter.formatNeighbourhoods(activity, filterParams.getNeighbourhoods()));
    }

    /**
     * Binds the UI element using the data from the FilterParams object.
     * Updates the value for the accommodation types filter option.
     *
     * @param filterParams the FilterParams object
     */
    public void bindAccommodationTypes(FilterParams filterParams) {
        filterView.getAccommodationButton().setText(FilterTextFormatter.formatAccommodationTypes(activity, filterParams.getAccomodationTypes()));
    }

    /**
     * Binds the UI element using the data from the FilterParams object.
     * Updates the value for the facilities filter option.
     *
     * @param filterParams the FilterParams object
     */
    public void bindAmenities(FilterParams filterParams) {
        filterView.getFacilitiesButton().setText(FilterTextFormatter.formatAmenities(activity, filterParams.getAmenities()));
    }

    /**
     * Binds the UI element using the data from the FilterParams object.
     * Updates the value for the themes filter option.
     *
     * @param filterParams the FilterParams object
     */
    public void bindThemes(FilterParams filterParams) {
        filterView.getThemeButton().setText(FilterTextFormatter.formatThemes(activity, filterParams.getThemesTypes()));
    }

    /**
     * Binds the UI element using the data from the FilterParams object.
     * Updates the value for the landmarks filter option.
     *
     * @param filterParams the FilterParams object
     */
    public void bindLandmarks(FilterParams filterParams) {
        filterView.getLandmarksButton().setText(FilterTextFormatter.formatLandmark(activity, filterParams.getLandmark()));
    }

    /**
     * Binds the UI element using the data from the FilterParams object.
     * Updates the value for the sort by filter option.
     *
     * @param nullableSortOption the sort option (may be {@code null}).
     */
    public void bindSortOption(SortOption nullableSortOption) {
        // For a null option, the label and button are hidden but the sort separator is left as it
        // is.
        if (!ValueChecks.isNull(nullableSortOption)) {
            filterView.getSortedByLabel().setVisibility(View.VISIBLE);
            filterView.getSortByButton().setVisibility(View.VISIBLE);
            filterView.getSortByButton().setText(nullableSortOption.getTitle());
        } else {
            filterView.getSortedByLabel().setVisibility(View.GONE);
            filterView.getSortByButton().setVisibility(View.GONE);
        }
    }

    private void showPriceViews() {
        filterView.getPriceSeekBar().setVisibility(View.VISIBLE);
        filterView.getPriceLabelContainer().setVisibility(View.VISIBLE);
    }

    private void hidePriceViews() {
        filterView.getPriceSeekBar().setVisibility(View.GONE);
        filterView.getPriceLabelContainer().setVisibility(View.GONE);
    }

    private void bindPriceRange(FilterParams filterParams, int maxPriceUpperBound) {
        String currency = new CurrencyPreferences(activity).getCurrency();

        int maxPriceValue = filterParams.getPriceFilter().getMaxPrice();
        int minPriceValue = filterParams.getPriceFilter().getMinPrice();

        // A multiplier of exactly 1 selects the nightly price text; any other value selects the
        // total price text.
        String priceType = activity.getString(filterParams.getPriceFilter().getPriceFilterMultiplier().intValue() == 1 ? R.string.ser_f_searchfilter_nightly_price_text : R.string.ser_f_searchfilter_total_price_text);
        // Produces "<price type> (<currency>):" using the currency stored in preferences.
        filterView.getPriceLabel().setText(priceType + " (" + currency + "):");

        // Order: set the scale maximum, reset, then apply the filter, so the filter's values are
        // written last and reset does not override them.
        filterView.getPriceSeekBar().setScaleRangeMax(maxPriceUpperBound);
        filterView.getPriceSeekBar().reset();
        filterView.getPriceSeekBar().setPriceFilter(filterParams.getPriceFilter());

        // The min and max come from the filter, not the seek bar. PriceRangeFormatter adds "+"
        // when the max equals the current upper bound, e.g. "50 - 500+" with a bound of 500.
        filterView.getPriceText().setText(
                PriceRangeFormatter.getInstance().formatPriceRange(filterView.getPriceSeekBar().getContext(), minPriceValue, maxPriceValue));

    }
}
