/*
 * Looks up the web content view and the title TextView of the info dialog layout once, from the
 * inflated root, and hands them out through getters. Each cast assumes its layout id names a view
 * of that type; otherwise it throws ClassCastException.
 */
package com.norbevia.android.modules.tablet.common.web.infodialog.views;

import android.view.View;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.modules.tablet.common.web.TabletInlineWebPageLoaderView;

/**
 * Holds the content and title views of the info dialog.
 */
public class InfoDialogViews {

    private final TabletInlineWebPageLoaderView content;
    private final TextView title;

    public InfoDialogViews(View rootView) {
        content = (TabletInlineWebPageLoaderView) rootView.findViewById(R.id.tab_com_info_dialog_content);
        title = (TextView) rootView.findViewById(R.id.tab_com_info_dialog_title);
    }

    public TabletInlineWebPageLoaderView getContent() {
        return content;
    }

    public TextView getTitle() {
        return title;
    }
}
