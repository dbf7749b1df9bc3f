package com.norbevia.android.search.themefilter;

import com.norbevia.android.modules.search.model.ThemeFilterItem;

import b.a.a.a.a.c_2;

/**
 * Formats a filter item as a "type " id via SearchParams.formatTypeId. It is stateless, so a
 * single instance is shared.
 */
final class ThemeTypeIdFunction implements c_2<ThemeFilterItem, String> {

    @Override
    public String a(ThemeFilterItem themeFilterItem) {
        return SearchParams.formatTypeId(themeFilterItem);
    }

    private static final ThemeTypeIdFunction instance = new ThemeTypeIdFunction();

    private ThemeTypeIdFunction() {
        // shared instance only, see getInstance()
    }

    public static c_2<ThemeFilterItem, String> getInstance() {
        return instance;
    }

}
