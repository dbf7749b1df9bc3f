/*
 * All rows of this adapter share one drawable icon. toModel pairs that icon's resource URI with
 * the label from the subclass's toLabel, so rows differ only in their text.
 */
package com.norbevia.android.modules.search.form.autosuggest.adapter;

import com.norbevia.android.modules.common.image.ImageUriProvider;
import com.norbevia.android.modules.search.form.autosuggest.model.UriSuggestion;

public abstract class UriSuggestionAdapter<T> extends SuggestionAdapter<T> {

    private int iconResId;

    public UriSuggestionAdapter(int iconId, SuggestionClickHandler<T> clickHandler) {
        // The single-argument super constructor sets header icon id 0, so an adapter built this
        // way never shows a header.
        super(clickHandler);
        this.iconResId = iconId;
    }

    public UriSuggestionAdapter(int headerIconResId, int iconId, SuggestionClickHandler<T> clickHandler) {
        super(headerIconResId, clickHandler);
        this.iconResId = iconId;
    }

    @Override
    protected UriSuggestion toModel(T item) {
        return new UriSuggestion(ImageUriProvider.getResourceUri(getIconResId()), toLabel(item));
    }

    public int getIconResId() {
        return iconResId;
    }

    protected abstract String toLabel(T item);
}
