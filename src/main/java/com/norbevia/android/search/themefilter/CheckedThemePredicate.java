/*
 * Stateless shared predicate that passes any checked ThemeFilterItem without looking at its theme
 * flag, so it accepts checked themes and checked types alike.
 */
package com.norbevia.android.search.themefilter;

import com.norbevia.android.modules.search.model.ThemeFilterItem;

import shared.util.collection.fluent.Predicate;

final class CheckedThemePredicate implements Predicate<ThemeFilterItem> {

    @Override
    public boolean test(ThemeFilterItem themeFilterItem) {
        return themeFilterItem.getChecked();
    }

    /**
     * Single instance created eagerly and handed out by getInstance().
     */
    private static final CheckedThemePredicate instance = new CheckedThemePredicate();

    private CheckedThemePredicate() {
        // shared instance only, see getInstance()
    }

    public static Predicate<ThemeFilterItem> getInstance() {
        return instance;
    }

}
