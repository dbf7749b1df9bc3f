package com.norbevia.android.modules.common.presenter.base.activity;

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

    protected boolean isDefaultMenuEnabled() {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return isDefaultMenuEnabled() && super.onCreateOptionsMenu(menu);
    }
}
