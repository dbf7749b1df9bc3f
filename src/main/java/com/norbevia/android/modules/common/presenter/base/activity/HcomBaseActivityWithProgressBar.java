package com.norbevia.android.modules.common.presenter.base.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;

/**
 * Base of the web page screens. Subclasses name their layout through getLayoutId and add their
 * own injection in injectMembers.
 */
public abstract class HcomBaseActivityWithProgressBar extends HcomBaseActivity {

    protected abstract int getLayoutId();

    @Override
    protected int getContentLayoutId() {
        return getLayoutId();
    }

    /**
     * The subclass injection runs after the base fields are injected.
     */
    @Override
    protected void injectDependencies() {
        super.injectDependencies();
        injectMembers();
    }

    protected void injectMembers() {
    }

    /**
     * The up navigation of the action bar shows unless a page hides it.
     */
    protected boolean isNavigationVisible() {
        return true;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(isNavigationVisible());
        }
    }

    protected boolean isDefaultMenuEnabled() {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return isDefaultMenuEnabled() && super.onCreateOptionsMenu(menu);
    }
}
