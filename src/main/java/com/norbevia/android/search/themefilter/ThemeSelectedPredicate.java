package com.norbevia.android.search.themefilter;

import com.norbevia.android.modules.search.model.ThemeFilterItem;

import b.a.a.a.a.b_2;

/**
 * Accepts checked items whose getTheme() is true, via SearchParams.isCheckedTheme. getThemes uses
 * it to pick ids.
 */
final class ThemeSelectedPredicate implements b_2<ThemeFilterItem> {

    @Override
    public boolean a(ThemeFilterItem themeFilterItem) {
        return SearchParams.isCheckedTheme(themeFilterItem);
    }

    private static final ThemeSelectedPredicate instance = new ThemeSelectedPredicate();

    private ThemeSelectedPredicate() {
        // shared instance only, see getInstance()
    }

    public static b_2<ThemeFilterItem> getInstance() {
        return instance;
    }

}
