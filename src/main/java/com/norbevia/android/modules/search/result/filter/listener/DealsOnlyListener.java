/*
 * Forwards the deals-only toggle's new checked state to onDealsOnlyChanged and ignores which
 * button fired.
 */
package com.norbevia.android.modules.search.result.filter.listener;

import android.widget.CompoundButton;

public class DealsOnlyListener implements CompoundButton.OnCheckedChangeListener {

    private FilterChangeListener listener;

    public DealsOnlyListener(FilterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        listener.onDealsOnlyChanged(isChecked);
    }

}
