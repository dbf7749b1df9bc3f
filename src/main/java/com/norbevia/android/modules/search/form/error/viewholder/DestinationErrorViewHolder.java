/*
 * Looks up the destination error layout's message text, search-again button and suggestions
 * container once, so the fragment can reach them through getters instead of repeated lookups.
 */
package com.norbevia.android.modules.search.form.error.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbevia.android.R;

public class DestinationErrorViewHolder {
    private final TextView messageView;
    private final TextView searchAgainButton;
    private final ViewGroup suggestionsContainer;

    /**
     * The casts expect these element types in the layout; an id the view does not contain leaves
     * its field null.
     */
    public DestinationErrorViewHolder(View view) {
        messageView = (TextView) view.findViewById(R.id.message);
        searchAgainButton = (TextView) view.findViewById(R.id.search_again_button);
        suggestionsContainer = (ViewGroup) view.findViewById(R.id.suggestions_container);
    }

    public TextView getMessageView() {
        return messageView;
    }

    public TextView getSearchAgainButton() {
        return searchAgainButton;
    }

    public ViewGroup getSuggestionsContainer() {
        return suggestionsContainer;
    }
}
