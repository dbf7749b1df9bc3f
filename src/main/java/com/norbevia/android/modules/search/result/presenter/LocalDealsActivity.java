package com.norbevia.android.modules.search.result.presenter;

/**
 * The results screen opened for a local deals search (tonight, deals only, around the user). It
 * is the search result screen; the LOCAL_DEALS search type in its parameters makes it a deals
 * search.
 */
public class LocalDealsActivity extends SearchResultActivity {
}
