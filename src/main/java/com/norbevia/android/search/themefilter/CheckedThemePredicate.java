package com.norbevia.android.search.themefilter;

import com.norbevia.android.modules.search.model.ThemeFilterItem;

import b.a.a.a.a.b_2;

/**
 * Tests only getChecked(), not getTheme(), so checked types pass as well as checked themes.
 */
final class CheckedThemePredicate implements b_2<ThemeFilterItem> {

    @Override
    public boolean a(ThemeFilterItem themeFilterItem) {
        return themeFilterItem.getChecked();
    }

    private static final CheckedThemePredicate instance = new CheckedThemePredicate();

    private CheckedThemePredicate() {
        // shared instance only, see getInstance()
    }

    public static b_2<ThemeFilterItem> getInstance() {
        return instance;
    }

}
