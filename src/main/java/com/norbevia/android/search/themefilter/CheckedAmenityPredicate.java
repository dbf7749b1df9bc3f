package com.norbevia.android.search.themefilter;

import com.norbevia.android.modules.search.model.SimpleFilterItem;

import b.a.a.a.a.b_2;

/**
 * Accepts checked items only. hasCheckedItems uses it for amenities, accommodations, landmarks and
 * neighborhoods alike.
 */
final class CheckedAmenityPredicate implements b_2<SimpleFilterItem> {

    @Override
    public boolean a(SimpleFilterItem simpleFilterItem) {
        return simpleFilterItem.getChecked();
    }

    private static final CheckedAmenityPredicate instance = new CheckedAmenityPredicate();

    private CheckedAmenityPredicate() {
        // shared instance only, see getInstance()
    }

    public static b_2<SimpleFilterItem> getInstance() {
        return instance;
    }

}
