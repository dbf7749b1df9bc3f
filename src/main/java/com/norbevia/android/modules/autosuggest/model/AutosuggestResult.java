/*
 * Top level of the autosuggest reply: a list of Suggestions groups, each listing Entities. The
 * list stays null until set.
 */
package com.norbevia.android.modules.autosuggest.model;

import java.util.List;

/**
 * The autosuggest reply: groups of suggested entities.
 */
public class AutosuggestResult {

    private List<Suggestions> suggestions;

    public List<Suggestions> getSuggestions() {
        return suggestions;
    }

    public void setSuggestions(List<Suggestions> suggestions) {
        this.suggestions = suggestions;
    }
}
