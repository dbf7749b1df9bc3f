/*
 * Contract for objects that store a SearchModel and hand it back through a setter and getter pair.
 */
package com.norbevia.android.modules.common.listeners;

import com.norbevia.android.modules.search.searchmodel.model.SearchModel;

public interface SearchModelHolder {

    void setSearchModel(SearchModel searchModel);

    SearchModel getSearchModel();
}
