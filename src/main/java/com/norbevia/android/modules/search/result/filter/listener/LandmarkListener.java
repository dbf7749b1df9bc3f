/*
 * Turns the landmark multi-choice dialog result into a single landmark for onLandmarkChanged.
 */
package com.norbevia.android.modules.search.result.filter.listener;

import com.norbevia.android.modules.common.presenter.dialog.multichoice.callback.MultiChoiceCallback;
import com.norbevia.android.modules.search.model.SimpleFilterItem;

import java.util.List;

public class LandmarkListener implements MultiChoiceCallback {

    private FilterChangeListener listener;

    public LandmarkListener(FilterChangeListener listener) {
        this.listener = listener;
    }


    @Override
    public void onItemsChosen(List<SimpleFilterItem> selected) {
        // An empty selection is sent as null; otherwise only the first item is kept, so [A, B]
        // sends A.
        listener.onLandmarkChanged(selected.size() == 0 ? null : selected.get(0));
    }

}
