/*
 * Adapts the themes multi-choice dialog to onThemesChanged. FilterItemHelper.filterThemeItems
 * converts the SimpleFilterItem selection into the ThemeFilterItem list the listener expects.
 */
package com.norbevia.android.modules.search.result.filter.listener;

import com.norbevia.android.modules.common.presenter.dialog.multichoice.callback.MultiChoiceCallback;
import com.norbevia.android.modules.search.model.SimpleFilterItem;
import com.norbevia.android.modules.search.session.FilterItemHelper;

import java.util.List;

public class ThemeListener implements MultiChoiceCallback {

    private FilterChangeListener listener;

    public ThemeListener(FilterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemsChosen(List<SimpleFilterItem> selected) {
        // A new FilterItemHelper is created for each selection.
        listener.onThemesChanged(new FilterItemHelper().filterThemeItems(selected));
    }

}
