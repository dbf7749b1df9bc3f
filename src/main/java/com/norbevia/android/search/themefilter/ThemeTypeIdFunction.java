/*
 * Stateless shared function that labels an item through SearchParams.formatTypeId, so id 7 becomes
 * type 7 in the comma-joined types property built by getTypes.
 */
package com.norbevia.android.search.themefilter;

import com.norbevia.android.modules.search.model.ThemeFilterItem;

import shared.util.collection.fluent.Function;

final class ThemeTypeIdFunction implements Function<ThemeFilterItem, String> {

    @Override
    public String apply(ThemeFilterItem themeFilterItem) {
        return SearchParams.formatTypeId(themeFilterItem);
    }

    /**
     * Single instance created eagerly and handed out by getInstance().
     */
    private static final ThemeTypeIdFunction instance = new ThemeTypeIdFunction();

    private ThemeTypeIdFunction() {
        // shared instance only, see getInstance()
    }

    public static Function<ThemeFilterItem, String> getInstance() {
        return instance;
    }

}
