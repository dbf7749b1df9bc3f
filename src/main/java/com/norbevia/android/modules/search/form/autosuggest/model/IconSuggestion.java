/*
 * Row model carrying only a drawable resource id. SuggestionAdapter returns it for the header at
 * position 0.
 */
package com.norbevia.android.modules.search.form.autosuggest.model;

public class IconSuggestion extends SuggestionItem {

    private int iconResId;

    public IconSuggestion(int iconResId) {
        this.iconResId = iconResId;
    }

    public int getIconResId() {
        return iconResId;
    }

}
