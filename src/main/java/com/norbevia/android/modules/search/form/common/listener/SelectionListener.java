package com.norbevia.android.modules.search.form.common.listener;

/**
 * Told the text of a suggestion the user picked, to show it as the destination query.
 */
public interface SelectionListener {

    void submitQuery(String queryString);
}
