/*
 * Feedback browser built on the toolbar browser. It sets the feedback title after base setup,
 * marks FEEDBACK in the drawer and sends Up navigation to the home page.
 */
package com.norbevia.android.modules.web.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.navigation.drawer.DrawerItemProvider;
import com.norbevia.android.modules.common.navigation.drawer.DrawerMenuItem;
import com.norbevia.android.modules.homepage.presenter.HomePageActivity;
import com.norbevia.android.util.OpinionLabHelper;
import com.norbevia.android.util.ToolbarHelper;

public class OpinionLabEmbeddedBrowserActivity extends EmbeddedBrowserWithToolbarActivity implements DrawerItemProvider {

    @Override
    public Intent getParentActivityIntent() {
        return new Intent(this, HomePageActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolbarHelper.setTitleRes(getSupportActionBar(), R.string.feedback_page_title);

    }

    @Override
    public DrawerMenuItem getSelectedItem() {
        return DrawerMenuItem.FEEDBACK;
    }

    @Override
    protected String getDefaultUrl() {
        // Used in place of the mobile site url when the intent has no URL extra.
        return OpinionLabHelper.buildOpinionLabUrl(this);
    }

}
