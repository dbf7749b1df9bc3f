/*
 * Sorts the ways a FilterParams differs from a default set into a single SearchFilterType. The
 * result is EMPTY when nothing changed, the one changed category when exactly one changed, or
 * MULTIPLE for two or more. Scalar fields are checked first in collectChanges. List filters are
 * checked afterwards only if the result is not already MULTIPLE. Every check feeds mergeType,
 * which folds each new category into the running result. The price check reads maxPriceUpperBound,
 * so setMaxPriceUpperBound must run before calculateChangeType for a bound other than 0.
 */
package com.norbevia.android.modules.search.result.filter.model;

import com.norbevia.android.modules.search.model.FilterParams;
import com.norbevia.android.modules.search.model.SimpleFilterItem;
import com.norbevia.android.modules.search.session.FilterItemHelper;
import com.norbevia.android.util.ValueChecks;

import java.util.ArrayList;
import java.util.List;

public final class FilterParamsChangeCalculator {

    /**
     * Read only by the hasDefaultPrice check. It stays 0 until setMaxPriceUpperBound is called.
     */
    private int maxPriceUpperBound;

    public SearchFilterType calculateChangeType(FilterParams filterParams) {
        // The default to compare against is a FilterParams from the no-argument constructor.
        return calculateChangeType(filterParams, new FilterParams());
    }

    public SearchFilterType calculateChangeType(FilterParams filterParams, FilterParams defaultFilterParams) {
        SearchFilterType result = collectChanges(SearchFilterType.EMPTY, filterParams, defaultFilterParams);
        // mergeType never leaves MULTIPLE once it is reached, so the list checks could not change
        // the answer and are skipped.
        if (!SearchFilterType.MULTIPLE.equals(result)) {
            result = collectListChanges(result, filterParams, defaultFilterParams);
        }
        return result;
    }

    protected SearchFilterType collectChanges(SearchFilterType result, FilterParams filterParams, FilterParams defaultFilterParams) {
        SearchFilterType searchFilterType = result;
        // Each check needs the field to hold an active value and also differ from the default. A
        // field cleared to empty, null, zero or false therefore never counts as a change, even
        // when the default had a value.
        if (ValueChecks.isNotEmpty(filterParams.getHotelName())
            && !filterParams.getHotelName().equals(defaultFilterParams.getHotelName())) {
            searchFilterType = mergeType(searchFilterType, SearchFilterType.HOTEL_NAME);
        }
        // A null or zero rating is treated as unset. With a rating of 3 and a default of null, the
        // category is GUEST_RATING.
        if (filterParams.getMinGuestRating() != null && filterParams.getMinGuestRating().intValue() > 0
            && !filterParams.getMinGuestRating().equals(defaultFilterParams.getMinGuestRating())) {
            searchFilterType = mergeType(searchFilterType, SearchFilterType.GUEST_RATING);
        }
        if (ValueChecks.isNotEmptyCollection(filterParams.getStarRating())
            && !filterParams.getStarRating().equals(defaultFilterParams.getStarRating())) {
            searchFilterType = mergeType(searchFilterType, SearchFilterType.STAR_RATING);
        }
        // Only an explicit true counts. False or null never add DEALS_ONLY.
        if (Boolean.TRUE.equals(filterParams.getDealsOnly())
            && !filterParams.getDealsOnly().equals(defaultFilterParams.getDealsOnly())) {
            searchFilterType = mergeType(searchFilterType, SearchFilterType.DEALS_ONLY);
        }
        // A landmark that is present but not checked is ignored.
        if (filterParams.getLandmark() != null && Boolean.TRUE.equals(filterParams.getLandmark().getChecked())
            && !filterParams.getLandmark().equals(defaultFilterParams.getLandmark())) {
            searchFilterType = mergeType(searchFilterType, SearchFilterType.LANDMARK);
        }
        // Price counts only when hasDefaultPrice, checked against the stored upper bound, is false
        // and the price filters are also unequal.
        if (!filterParams.hasDefaultPrice(this.maxPriceUpperBound)
            && !filterParams.getPriceFilter().equals(defaultFilterParams.getPriceFilter())) {
            searchFilterType = mergeType(searchFilterType, SearchFilterType.PRICE_RANGE);
        }
        return searchFilterType;
    }

    /**
     * Checks the list based filters for changes against the default filters.
     */
    protected SearchFilterType collectListChanges(SearchFilterType result, FilterParams filterParams, FilterParams defaultFilterParams) {
        // Runs neighbourhoods, accommodation, facilities and themes in that order. Each one that
        // differs advances the result, so two differing lists give MULTIPLE.
        SearchFilterType searchFilterType = result;
        searchFilterType = collectListChange(searchFilterType, SearchFilterType.NEIGHBORHOOD,
                defaultFilterParams.getNeighbourhoods(), filterParams.getNeighbourhoods());
        searchFilterType = collectListChange(searchFilterType, SearchFilterType.ACCOMMODATION,
                defaultFilterParams.getAccomodationTypes(), filterParams.getAccomodationTypes());
        searchFilterType = collectListChange(searchFilterType, SearchFilterType.FACILITIES,
                defaultFilterParams.getAmenities(), filterParams.getAmenities());
        searchFilterType = collectListChange(searchFilterType, SearchFilterType.THEMES,
                defaultFilterParams.getThemesTypes(), filterParams.getThemesTypes());

        return searchFilterType;
    }

    protected SearchFilterType collectListChange(SearchFilterType result, SearchFilterType searchFilterType, List<? extends SimpleFilterItem>
            defaultItems, List<? extends SimpleFilterItem> filterItems) {

        FilterItemHelper filterItemHelper = new FilterItemHelper();
        // If none of the three no-change cases holds, the category is merged in. For example,
        // default [A checked, B unchecked] against filter [A checked] has the same checked set, so
        // the result passes through unchanged.
        if (bothEmpty(defaultItems, filterItems)         // both lists empty
            || hasSameCheckedItems(defaultItems, filterItems)   // the same set of items checked
            ||                                                  // or all are checked
            filterItemHelper.allChecked(defaultItems) && filterItemHelper.allChecked(filterItems)) {
            return result;
        }
        return mergeType(result, searchFilterType);
    }

    protected boolean bothEmpty(List<? extends SimpleFilterItem> defaultItems, List<? extends SimpleFilterItem> filterItems) {
        return ValueChecks.isEmptyCollection(defaultItems) && ValueChecks.isEmptyCollection(filterItems);
    }

    /**
     * Compares the checked items of 2 filter lists to the point when finding an element which is not contained in the other one
     *
     * @return true, if the same number of items is checked and all checked items are contained in the other list
     */
    protected boolean hasSameCheckedItems(List<? extends SimpleFilterItem> defaultItems, List<? extends SimpleFilterItem> filterItems) {
        List<SimpleFilterItem> list1 = getCheckedItems(defaultItems);
        List<SimpleFilterItem> list2 = getCheckedItems(filterItems);
        boolean result = true;
        // Only equal counts can match. Two lists with zero checked items skip the loop and return
        // true.
        if (list1.size() == list2.size()) {
            List<SimpleFilterItem> itemsToCheck = !list1.isEmpty() ? list1 : list2;
            List<SimpleFilterItem> targetItems = itemsToCheck == list1 ? list2 : list1;
            int i = 0;
            // Stops at the first checked item missing from the other list. Membership uses
            // contains, so it depends on SimpleFilterItem equality.
            while (i < itemsToCheck.size() && result) {
                SimpleFilterItem item = itemsToCheck.get(i++);
                result = targetItems.contains(item);
            }
        }
        else {
            result = false;
        }
        return result;
    }

    /**
     * A null or empty input yields an empty list. Checked items keep their original order.
     */
    protected List<SimpleFilterItem> getCheckedItems(List<? extends SimpleFilterItem> filterParams) {
        List<SimpleFilterItem> result = new ArrayList<SimpleFilterItem>();
        if (ValueChecks.isNotEmptyCollection(filterParams)) {
            for (SimpleFilterItem item : filterParams) {
                if (item.getChecked()) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    /**
     * Returns MULTIPLE if a change was already found, otherwise the new type
     */
    private SearchFilterType mergeType(SearchFilterType currentValue, SearchFilterType newValue) {
        // For example, EMPTY merged with HOTEL_NAME gives HOTEL_NAME. Merging PRICE_RANGE after
        // that gives MULTIPLE, and so does anything merged after MULTIPLE.
        if (!SearchFilterType.EMPTY.equals(currentValue)) {
            return SearchFilterType.MULTIPLE;
        }
        else {
            return newValue;
        }
    }

    /**
     * Must be called before calculateChangeType for the price check to use this bound.
     */
    public void setMaxPriceUpperBound(int maxPriceUpperBound) {
        this.maxPriceUpperBound = maxPriceUpperBound;
    }
}
