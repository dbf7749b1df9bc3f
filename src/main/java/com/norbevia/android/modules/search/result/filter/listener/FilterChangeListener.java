/*
 * Callback contract for each editable filter and the sort choice on the filter screen. The small
 * adapter classes in this package turn widget and dialog callbacks into these calls, and
 * FiltersPresenter implements it to update the FilterModel.
 */
package com.norbevia.android.modules.search.result.filter.listener;

import com.norbevia.android.modules.search.model.SimpleFilterItem;
import com.norbevia.android.modules.search.model.SortOption;
import com.norbevia.android.modules.search.model.ThemeFilterItem;

import java.util.List;

public interface FilterChangeListener {

    void onHotelNameChanged(String text);

    void onMinPriceChanged(int value);

    void onMaxPriceChanged(int value);

    void onStarRatingChanged(List<Integer> starRange);

    void onGuestRatingChanged(int minRating);

    void onDealsOnlyChanged(boolean dealsOnly);

    void onNeighbourhoodsChanged(List<SimpleFilterItem> neighbourhoods);

    void onThemesChanged(List<ThemeFilterItem> themes);

    /**
     * Receives null when the landmark dialog returns an empty selection; see LandmarkListener.
     */
    void onLandmarkChanged(SimpleFilterItem selected);

    void onAccommodationTypesChanged(List<SimpleFilterItem> selected);

    void onAmenitiesChanged(List<SimpleFilterItem> selected);

    void onSortChanged(SortOption selected);
}
