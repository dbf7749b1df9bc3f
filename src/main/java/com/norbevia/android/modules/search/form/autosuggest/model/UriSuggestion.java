/*
 * Row model pairing an icon URI with the label text. The label is what SuggestionHighlighter
 * searches and highlights.
 */
package com.norbevia.android.modules.search.form.autosuggest.model;

import android.net.Uri;

public class UriSuggestion extends SuggestionItem {

    private String label;
    private Uri iconUri;

    public UriSuggestion(Uri iconUri, String label) {
        this.iconUri = iconUri;
        this.label = label;
    }

    public Uri getIconUri() {
        return iconUri;
    }

    public String getLabel() {
        return label;
    }

}
