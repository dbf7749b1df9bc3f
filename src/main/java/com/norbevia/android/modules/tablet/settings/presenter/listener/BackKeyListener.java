package com.norbevia.android.modules.tablet.settings.presenter.listener;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.norbevia.android.modules.tablet.common.web.TabletInlineWebPageLoaderView;
import com.norbevia.android.modules.tablet.settings.presenter.SettingsDialogFragment;

/**
 * Decides whether the dialog's back key is consumed.
 */
public class BackKeyListener implements DialogInterface.OnKeyListener {

    private SettingsDialogFragment fragment;

    public BackKeyListener(SettingsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returns true, consuming the key, only for back while a web page that reports canGoBack
        // is shown. Returning false leaves back to the dialog's default handling.
        return keyCode == KeyEvent.KEYCODE_BACK && handleBackPress();
    }

    private boolean handleBackPress() {
        // The shown child is looked up by the content panel's displayed index.
        View currentView = fragment.getViews().getContentPanel().getChildAt(fragment.getViews().getContentPanel().getDisplayedChild());
        if (currentView instanceof TabletInlineWebPageLoaderView) {
            return ((TabletInlineWebPageLoaderView) currentView).canGoBack();
        }
        return false;
    }
}
