package com.norbevia.android.modules.search.result.presenter;

/**
 * The local deals results screen on tablets; the tablet layouts come from the large-screen
 * resources.
 */
public class TabletLocalDealsActivity extends LocalDealsActivity {
}
