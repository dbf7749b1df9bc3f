/*
 * Search form list adapter that turns a tap on a suggestion row into a submitted query, skipping
 * the header row at position 0.
 */
package com.norbevia.android.modules.search.form.common.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.norbevia.android.modules.search.form.common.listener.AutoSuggestListener;
import com.norbevia.android.modules.search.form.common.presenter.SearchFormActivity;
import com.norbevia.android.storage.preference.AppPreferences;

import java.util.List;

public abstract class ClickableSearchFormAdapter extends SearchFormAdapter {

    private final AutoSuggestListener listener;

    public ClickableSearchFormAdapter(SearchFormActivity activity, AutoSuggestListener listener, List<String> items, int highlightStyle,
                                      int headerTextId) {
        super(activity, items, highlightStyle, headerTextId);
        this.listener = listener;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header row, so taps on it are ignored.
        if (position > 0) {
            // getItem shifts by one for the header, so position 1 submits the first item.
            listener.submitQuery((String) getItem(position));
            // A submitted text query clears the stored flag saying the last search used the
            // current location.
            AppPreferences.getInstance().remove(AppPreferences.PreferenceKey.USER_LAST_SEARCHED_USING_CURRENT_LOCATION, getActivity());
        }
    }
}
