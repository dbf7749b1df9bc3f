/*
 * Adapts the accommodation-type multi-choice dialog callback to FilterChangeListener, forwarding
 * the chosen items unchanged to onAccommodationTypesChanged.
 */
package com.norbevia.android.modules.search.result.filter.listener;

import com.norbevia.android.modules.common.presenter.dialog.multichoice.callback.MultiChoiceCallback;
import com.norbevia.android.modules.search.model.SimpleFilterItem;

import java.util.List;

public class AccommodationTypesListener implements MultiChoiceCallback {

    /**
     * Receiver of the forwarded selection; FiltersPresenter passes itself here.
     */
    private FilterChangeListener listener;

    public AccommodationTypesListener(FilterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemsChosen(List<SimpleFilterItem> selected) {
        listener.onAccommodationTypesChanged(selected);
    }

}
