package com.norbevia.android.modules.common.presenter.dialog.multichoice.callback;

import com.norbevia.android.modules.search.model.SimpleFilterItem;

import java.util.List;

/**
 * Receives the items that are checked when a multi-choice dialog is confirmed.
 */
public interface MultiChoiceCallback {

    void onItemsChosen(List<SimpleFilterItem> selected);
}
