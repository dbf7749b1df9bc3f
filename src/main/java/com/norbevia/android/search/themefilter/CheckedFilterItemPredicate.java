/*
 * Stateless shared predicate that keeps checked filter items. SearchParams.joinItemIds applies it
 * before mapping items to their ids, so only selected ids reach the joined string.
 */
package com.norbevia.android.search.themefilter;

import com.norbevia.android.modules.search.model.SimpleFilterItem;

import shared.util.collection.fluent.Predicate;

final class CheckedFilterItemPredicate implements Predicate<SimpleFilterItem> {

    @Override
    public boolean test(SimpleFilterItem simpleFilterItem) {
        return simpleFilterItem.getChecked();
    }

    /**
     * Single instance created eagerly and handed out by getInstance().
     */
    private static final CheckedFilterItemPredicate instance = new CheckedFilterItemPredicate();

    private CheckedFilterItemPredicate() {
        // shared instance only, see getInstance()
    }

    public static Predicate<SimpleFilterItem> getInstance() {
        return instance;
    }

}
