/*
 * Embedded browser for the app info page. It reuses the whole base browser flow, swaps in its own
 * layout and sets the info page title once base setup has finished.
 */
package com.norbevia.android.modules.web.presenter;

import android.os.Bundle;

import com.norbevia.android.R;
import com.norbevia.android.modules.web.view.EmbeddedBrowserViews;
import com.norbevia.android.util.ToolbarHelper;

public class AppInfoEmbeddedBrowserActivity extends EmbeddedBrowserActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolbarHelper.setTitleRes(getSupportActionBar(), R.string.info_page_title);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.about_app_webbrowser;
    }

    @Override
    protected void initWebView() {
        // Builds the same view type as the base class does, stored through setWebView.
        setWebView(new EmbeddedBrowserViews(getWindow()));
    }
}
