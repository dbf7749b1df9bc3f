package com.norbevia.android.search.themefilter;

import com.norbevia.android.modules.search.model.SimpleFilterItem;

import b.a.a.a.a.b_2;

/**
 * Accepts checked items only, selecting which ids joinItemIds reports. Its test is the same as
 * CheckedAmenityPredicate.
 */
final class CheckedFilterItemPredicate implements b_2<SimpleFilterItem> {

    @Override
    public boolean a(SimpleFilterItem simpleFilterItem) {
        return simpleFilterItem.getChecked();
    }

    private static final CheckedFilterItemPredicate instance = new CheckedFilterItemPredicate();

    private CheckedFilterItemPredicate() {
        // shared instance only, see getInstance()
    }

    public static b_2<SimpleFilterItem> getInstance() {
        return instance;
    }

}
