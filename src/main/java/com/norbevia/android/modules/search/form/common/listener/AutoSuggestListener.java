package com.norbevia.android.modules.search.form.common.listener;

/**
 * The search form as the destination list and the disambiguation page see it: a picked suggestion
 * becomes the query, and leaving the disambiguation page resets the form.
 */
public interface AutoSuggestListener extends SelectionListener {

    void handleDisambiguationDismiss();
}
