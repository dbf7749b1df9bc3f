package com.norbevia.android.modules.search.result.filter;

/**
 * The filters screen on tablets; the tablet layouts come from the large-screen resources.
 */
public class TabletFiltersActivity extends FiltersActivity {
}
