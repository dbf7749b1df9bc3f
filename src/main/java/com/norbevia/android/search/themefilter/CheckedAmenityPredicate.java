/*
 * Stateless shared predicate that passes a filter item only when it is checked.
 * SearchParams.hasCheckedItems uses it for amenities, accommodations, landmarks and neighborhoods
 * alike.
 */
package com.norbevia.android.search.themefilter;

import com.norbevia.android.modules.search.model.SimpleFilterItem;

import shared.util.collection.fluent.Predicate;

final class CheckedAmenityPredicate implements Predicate<SimpleFilterItem> {

    @Override
    public boolean test(SimpleFilterItem simpleFilterItem) {
        return simpleFilterItem.getChecked();
    }

    /**
     * Single instance created eagerly and handed out by getInstance().
     */
    private static final CheckedAmenityPredicate instance = new CheckedAmenityPredicate();

    private CheckedAmenityPredicate() {
        // shared instance only, see getInstance()
    }

    public static Predicate<SimpleFilterItem> getInstance() {
        return instance;
    }

}
