/*
 * Tablet embedded browser activity that uses its own layout, adds the call-us action bar menu
 * after the base menu, and sends the back key to the fragment back stack before the base back
 * handling.
 */
package com.norbevia.android.modules.tablet.common.web;

import android.view.KeyEvent;
import android.view.Menu;

import com.norbevia.android.R;
import com.norbevia.android.modules.web.presenter.EmbeddedBrowserActivity;

/**
 * A version of the embedded browser which shows the call us menu in the action bar
 */
public class TabletEmbeddedBrowserActivity extends EmbeddedBrowserActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.tablet_inline_web_page_loader;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.common_p_call_us_ab_menu, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // The back key always returns true. When the fragment back stack is non-empty one entry is
        // popped, otherwise handleBack runs. Other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean popped = getSupportFragmentManager().getBackStackEntryCount() > 0;
            if (popped) {
                getSupportFragmentManager().popBackStack();
            } else {
                handleBack();
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
