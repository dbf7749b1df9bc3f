/*
 * Receives filter and sort edits from the listener adapters and writes them into the shared
 * FilterModel, then calls FiltersActivity.refreshSearch so the search params and toolbar follow.
 * The constructor builds FilterDialogs from the search result and a FilterModelBinder, then
 * attaches the listeners. It then sets up the hotel name field and binds the whole model into the
 * view. Dialog-based edits also rebind their own section through the binder, and price edits
 * update the price label. resetFilters swaps in default params and rebinds everything.
 */
package com.norbevia.android.modules.search.result.filter.presenter;

import android.view.View;

import com.norbevia.android.modules.search.model.SimpleFilterItem;
import com.norbevia.android.modules.search.model.SortOption;
import com.norbevia.android.modules.search.model.ThemeFilterItem;
import com.norbevia.android.modules.search.result.filter.FiltersActivity;
import com.norbevia.android.modules.search.result.filter.helper.FilterModelBinder;
import com.norbevia.android.modules.search.result.filter.helper.PriceRangeFormatter;
import com.norbevia.android.modules.search.result.filter.listener.AccommodationTypesListener;
import com.norbevia.android.modules.search.result.filter.listener.AmenitiesListener;
import com.norbevia.android.modules.search.result.filter.listener.DealsOnlyListener;
import com.norbevia.android.modules.search.result.filter.listener.FilterChangeListener;
import com.norbevia.android.modules.search.result.filter.listener.GuestRatingChangeListener;
import com.norbevia.android.modules.search.result.filter.listener.HotelNameTextWatcher;
import com.norbevia.android.modules.search.result.filter.listener.LandmarkListener;
import com.norbevia.android.modules.search.result.filter.listener.NeighbourhoodsListener;
import com.norbevia.android.modules.search.result.filter.listener.PriceRangeListener;
import com.norbevia.android.modules.search.result.filter.listener.SortListener;
import com.norbevia.android.modules.search.result.filter.listener.StarRatingChangeListener;
import com.norbevia.android.modules.search.result.filter.listener.ThemeListener;
import com.norbevia.android.modules.search.result.filter.model.FilterModel;
import com.norbevia.android.modules.search.result.filter.model.FilterParamsInitializer;
import com.norbevia.android.modules.search.result.filter.view.FilterDialogs;
import com.norbevia.android.modules.search.result.filter.view.FilterViewHolder;

import java.util.List;

public class FiltersPresenter implements FilterChangeListener {

    private final FiltersActivity activity;
    private final FilterViewHolder view;
    private final FilterModel model;
    /**
     * Owns the filter dialogs built from the search result; bindListeners sets their listeners,
     * and resetFilters calls reset on them.
     */
    private final FilterDialogs viewBinder;
    /**
     * Pushes model values into the view, either all at once with bind or one dialog section at a
     * time.
     */
    private final FilterModelBinder filterUpdater;

    public FiltersPresenter(FiltersActivity activity, FilterModel model, FilterViewHolder view) {
        this.activity = activity;
        this.model = model;
        this.view = view;
        viewBinder = new FilterDialogs(model.getSearchResultModel().getSearchResult(), view, activity);
        filterUpdater = new FilterModelBinder(activity, view);
        // Listeners are attached before the model is first bound to the view.
        bindListeners();
        bindViewState();
        filterUpdater.bind(model);
    }

    private void bindViewState() {
        // Requests focus for the hotel name field, then hides the field and its label when the
        // model is on the map.
        view.getFreeTextField().setFocusable(true);
        view.getFreeTextField().requestFocus();
        view.getFreeTextField().setVisibility(model.isOnMap() ? View.GONE : View.VISIBLE);
        view.getHotelNameLabel().setVisibility(model.isOnMap() ? View.GONE : View.VISIBLE);
    }

    public void resetFilters() {
        // Uses the single-argument initializer, so the defaults are built without the current
        // filters, unlike the activity's start-up path.
        model.setFilterParams(new FilterParamsInitializer(activity).applyDefaults());
        // Dialog state is reset and the whole model rebound before refreshSearch, so the toolbar
        // check sees the new default params.
        viewBinder.reset();
        filterUpdater.bind(model);
        activity.refreshSearch();
    }

    private void bindListeners() {
        // Each widget and dialog gets its own adapter wrapping this presenter, so every edit
        // arrives through a FilterChangeListener method.
        view.getFreeTextField().addTextChangedListener(new HotelNameTextWatcher(this));
        view.getPriceSeekBar().setListener(new PriceRangeListener(this));
        view.getStarRatingChooser().setOnChooseListener(new StarRatingChangeListener(this));
        view.getGuestRatingChooser().setOnChooseListener(new GuestRatingChangeListener(this));

        view.getDealsOnlyButton().setOnCheckedChangeListener(new DealsOnlyListener(this));

        viewBinder.getNeighbourhoodDialog().setListener(new NeighbourhoodsListener(this));
        viewBinder.getThemesDialog().setListener(new ThemeListener(this));
        // The landmark dialog uses setResultListener rather than setListener, and LandmarkListener
        // reduces its selection to one item.
        viewBinder.getLandmarksDialog().setResultListener(new LandmarkListener(this));
        viewBinder.getAccommodationDialog().setListener(new AccommodationTypesListener(this));
        viewBinder.getAmenitiesDialog().setListener(new AmenitiesListener(this));
        viewBinder.getSortDialog().setListener(new SortListener(this));
    }

    @Override
    public void onHotelNameChanged(String hotelName) {
        // Each text change is written straight into the params and refreshes the search params and
        // toolbar.
        model.getFilterParams().setHotelName(hotelName);
        activity.refreshSearch();
    }

    @Override
    public void onMinPriceChanged(int minPrice) {
        // Only the minimum is set here; updatePriceLabel then formats both bounds and calls
        // refreshSearch.
        model.getFilterParams().getPriceFilter().setMinPrice(minPrice);
        updatePriceLabel();
    }

    @Override
    public void onMaxPriceChanged(int maxPrice) {
        model.getFilterParams().getPriceFilter().setMaxPrice(maxPrice);
        updatePriceLabel();
    }

    @Override
    public void onStarRatingChanged(List<Integer> stars) {
        model.getFilterParams().setStarRating(stars);
        activity.refreshSearch();
    }

    @Override
    public void onGuestRatingChanged(int minGuestRating) {
        // Stores the chooser's current minimum rather than the callback argument.
        model.getFilterParams().setMinGuestRating(view.getGuestRatingChooser().getMinGuestRating());
        activity.refreshSearch();
    }

    @Override
    public void onDealsOnlyChanged(boolean dealsOnly) {
        model.getFilterParams().setDealsOnly(dealsOnly);
        activity.refreshSearch();
    }

    @Override
    public void onNeighbourhoodsChanged(List<SimpleFilterItem> neighbourhoods) {
        // After storing the list, only the neighbourhood section is rebound before the refresh.
        // The theme, landmark, accommodation and amenity callbacks follow the same three steps.
        model.getFilterParams().setNeighbourhoods(neighbourhoods);
        filterUpdater.bindNeighbourhoods(model.getFilterParams());
        activity.refreshSearch();
    }

    @Override
    public void onThemesChanged(List<ThemeFilterItem> themes) {
        model.getFilterParams().setThemesTypes(themes);
        filterUpdater.bindThemes(model.getFilterParams());
        activity.refreshSearch();
    }

    @Override
    public void onLandmarkChanged(SimpleFilterItem landmark) {
        model.getFilterParams().setLandmark(landmark);
        filterUpdater.bindLandmarks(model.getFilterParams());
        activity.refreshSearch();
    }

    @Override
    public void onAccommodationTypesChanged(List<SimpleFilterItem> accommodationTypes) {
        model.getFilterParams().setAccomodationTypes(accommodationTypes);
        filterUpdater.bindAccommodationTypes(model.getFilterParams());
        activity.refreshSearch();
    }

    @Override
    public void onAmenitiesChanged(List<SimpleFilterItem> amenities) {
        model.getFilterParams().setAmenities(amenities);
        filterUpdater.bindAmenities(model.getFilterParams());
        activity.refreshSearch();
    }

    @Override
    public void onSortChanged(SortOption selected) {
        // A null option keeps the old button text but is still stored. refreshSearch then leaves
        // the sort order already in the search params unchanged.
        if (selected != null) {
            view.getSortByButton().setText(selected.getTitle());
        }
        model.setSortOption(selected);
        activity.refreshSearch();
    }

    private void updatePriceLabel() {
        // Reads both bounds back from the stored price filter, so after onMinPriceChanged(50) with
        // a stored maximum of 200 the formatter receives 50 and 200.
        view.getPriceText()
                .setText(PriceRangeFormatter.getInstance().formatPriceRange(
                        view.getPriceSeekBar().getContext(),
                        model.getFilterParams().getPriceFilter().getMinPrice().intValue(),
                        model.getFilterParams().getPriceFilter().getMaxPrice().intValue()));
        // Price edits refresh the search here, once per committed thumb move.
        activity.refreshSearch();
    }
}
