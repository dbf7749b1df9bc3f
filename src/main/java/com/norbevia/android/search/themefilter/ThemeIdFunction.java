package com.norbevia.android.search.themefilter;

import com.norbevia.android.modules.search.model.ThemeFilterItem;

import b.a.a.a.a.c_2;

/**
 * Formats a theme item as "theme " plus its id via SearchParams.formatThemeId. It is stateless and
 * shared.
 */
final class ThemeIdFunction implements c_2<ThemeFilterItem, String> {

    @Override
    public String a(ThemeFilterItem themeFilterItem) {
        return SearchParams.formatThemeId(themeFilterItem);
    }

    private static final ThemeIdFunction instance = new ThemeIdFunction();

    private ThemeIdFunction() {
        // shared instance only, see getInstance()
    }

    public static c_2<ThemeFilterItem, String> getInstance() {
        return instance;
    }

}
