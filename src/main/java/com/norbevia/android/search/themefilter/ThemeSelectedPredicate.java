/*
 * Stateless shared predicate used by hasThemes and getThemes. It delegates to
 * SearchParams.isCheckedTheme, so an item passes only when it is both checked and flagged as a
 * theme.
 */
package com.norbevia.android.search.themefilter;

import com.norbevia.android.modules.search.model.ThemeFilterItem;

import shared.util.collection.fluent.Predicate;

final class ThemeSelectedPredicate implements Predicate<ThemeFilterItem> {

    @Override
    public boolean test(ThemeFilterItem themeFilterItem) {
        return SearchParams.isCheckedTheme(themeFilterItem);
    }

    /**
     * Single instance created eagerly and handed out by getInstance().
     */
    private static final ThemeSelectedPredicate instance = new ThemeSelectedPredicate();

    private ThemeSelectedPredicate() {
        // shared instance only, see getInstance()
    }

    public static Predicate<ThemeFilterItem> getInstance() {
        return instance;
    }

}
