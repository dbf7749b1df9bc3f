/*
 * Stateless shared function that labels a theme item through SearchParams.formatThemeId, so id 12
 * becomes theme 12 in the comma-joined themes property.
 */
package com.norbevia.android.search.themefilter;

import com.norbevia.android.modules.search.model.ThemeFilterItem;

import shared.util.collection.fluent.Function;

final class ThemeIdFunction implements Function<ThemeFilterItem, String> {

    @Override
    public String apply(ThemeFilterItem themeFilterItem) {
        return SearchParams.formatThemeId(themeFilterItem);
    }

    /**
     * Single instance created eagerly and handed out by getInstance().
     */
    private static final ThemeIdFunction instance = new ThemeIdFunction();

    private ThemeIdFunction() {
        // shared instance only, see getInstance()
    }

    public static Function<ThemeFilterItem, String> getInstance() {
        return instance;
    }

}
