/*
 * Lists autosuggest items under a header label and icon, using each item's label as row text and
 * handing the selector to the parent adapter. toLabel goes through getItemLabel, so a subclass can
 * change the row text in one place.
 */
package com.norbevia.android.modules.search.form.autosuggest.autosuggestitem;

import com.norbevia.android.modules.autosuggest.model.AutosuggestItem;
import com.norbevia.android.modules.search.form.autosuggest.adapter.UriSuggestionAdapter;

public class AutosuggestItemSuggestions extends UriSuggestionAdapter<AutosuggestItem> {

    @Override
    protected String toLabel(AutosuggestItem item) {
        return getItemLabel(item);
    }

    public AutosuggestItemSuggestions(int headerLabelId, int headerIconId, AutosuggestItemSelector selector) {
        super(headerLabelId, headerIconId, selector);
    }

    protected String getItemLabel(AutosuggestItem item) {
        return item.getLabel();
    }

}
