package com.norbevia.android.modules.search.result.presenter;

/**
 * The search results screen on tablets; the tablet layouts come from the large-screen resources.
 */
public class TabletSearchResultActivity extends SearchResultActivity {
}
