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
        // Returns true, consuming the key, only for back's down event while a web page that
        // reports canGoBack (which steps it back) is shown. The dialog then never tracks that
        // press, so its up event does not close it. Returning false leaves back to the dialog's
        // default handling.
        return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && handleBackPress();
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
