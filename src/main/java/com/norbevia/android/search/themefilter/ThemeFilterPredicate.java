package com.norbevia.android.search.themefilter;

import com.norbevia.android.modules.search.model.ThemeFilterItem;

import b.a.a.a.a.b_2;

/**
 * Stateless, so a single shared instance serves every caller.
 */
final class ThemeFilterPredicate implements b_2 {
    private static final ThemeFilterPredicate INSTANCE = new ThemeFilterPredicate();

    private ThemeFilterPredicate() {
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    /**
     * Any argument that is not a ThemeFilterItem makes the cast throw ClassCastException.
     */
    @Override
    public boolean a(Object themeFilterItem) {
        return SearchParams.isCheckedType((ThemeFilterItem) themeFilterItem);
    }
}
