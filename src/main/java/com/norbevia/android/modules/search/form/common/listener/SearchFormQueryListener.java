package com.norbevia.android.modules.search.form.common.listener;

/**
 * Takes a destination query text into the search form.
 */
public interface SearchFormQueryListener {

    void submitQuery(String queryString);
}
