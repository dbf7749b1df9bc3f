/*
 * Stateless shared function that maps a checked filter item to its id text through
 * SearchParams.formatItemId for joinItemIds, so an item with id 42 gives 42.
 */
package com.norbevia.android.search.themefilter;

import com.norbevia.android.modules.search.model.SimpleFilterItem;

import shared.util.collection.fluent.Function;

final class SimpleFilterItemIdFunction implements Function<SimpleFilterItem, String> {

    @Override
    public String apply(SimpleFilterItem simpleFilterItem) {
        return SearchParams.formatItemId(simpleFilterItem);
    }

    /**
     * Single instance created eagerly and handed out by getInstance().
     */
    private static final SimpleFilterItemIdFunction instance = new SimpleFilterItemIdFunction();

    private SimpleFilterItemIdFunction() {
        // shared instance only, see getInstance()
    }

    public static Function<SimpleFilterItem, String> getInstance() {
        return instance;
    }

}
