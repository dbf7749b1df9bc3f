package com.norbevia.android.search.themefilter;

import com.norbevia.android.modules.search.model.SimpleFilterItem;

import b.a.a.a.a.c_2;

/**
 * Turns an item into its bare id string via SearchParams.formatItemId. A null id would throw
 * NullPointerException.
 */
final class SimpleFilterItemIdFunction implements c_2<SimpleFilterItem, String> {

    @Override
    public String a(SimpleFilterItem simpleFilterItem) {
        return SearchParams.formatItemId(simpleFilterItem);
    }

    private static final SimpleFilterItemIdFunction instance = new SimpleFilterItemIdFunction();

    private SimpleFilterItemIdFunction() {
        // shared instance only, see getInstance()
    }

    public static c_2<SimpleFilterItem, String> getInstance() {
        return instance;
    }

}
