/*
 * Adapts the amenities multi-choice dialog callback to FilterChangeListener by forwarding the
 * chosen items unchanged to onAmenitiesChanged.
 */
package com.norbevia.android.modules.search.result.filter.listener;

import com.norbevia.android.modules.common.presenter.dialog.multichoice.callback.MultiChoiceCallback;
import com.norbevia.android.modules.search.model.SimpleFilterItem;

import java.util.List;

public class AmenitiesListener implements MultiChoiceCallback {

    /**
     * Receiver of the forwarded selection; FiltersPresenter passes itself.
     */
    private FilterChangeListener listener;

    public AmenitiesListener(FilterChangeListener listener) {
        this.listener = listener;
    }
    @Override
    public void onItemsChosen(List<SimpleFilterItem> selected) {
        listener.onAmenitiesChanged(selected);
    }

}
