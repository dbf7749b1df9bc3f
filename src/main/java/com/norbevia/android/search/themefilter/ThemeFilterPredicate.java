/*
 * Singleton predicate that passes ThemeFilterItem objects for which SearchParams.isCheckedType is
 * true; any other object type fails the cast with ClassCastException.
 */
package com.norbevia.android.search.themefilter;

import com.norbevia.android.modules.search.model.ThemeFilterItem;

import shared.util.collection.fluent.Predicate;

final class ThemeFilterPredicate implements Predicate {
    private static final ThemeFilterPredicate INSTANCE = new ThemeFilterPredicate();

    private ThemeFilterPredicate() {
    }

    public static Predicate getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean test(Object themeFilterItem) {
        return SearchParams.isCheckedType((ThemeFilterItem) themeFilterItem);
    }
}
