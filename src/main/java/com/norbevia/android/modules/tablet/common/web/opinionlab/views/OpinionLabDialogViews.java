/*
 * Finds the OpinionLab content view and the title TextView in the inflated dialog layout once,
 * keeps them in final fields and returns them through getters. Each cast assumes its layout id
 * names a view of that type; otherwise it throws ClassCastException.
 */
package com.norbevia.android.modules.tablet.common.web.opinionlab.views;

import android.view.View;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.modules.tablet.common.web.TabletInlineOpinionLabLoaderView;

/**
 * Holds the content and title views of the OpinionLab dialog.
 */
public class OpinionLabDialogViews {

    private final TabletInlineOpinionLabLoaderView content;
    private final TextView title;

    public OpinionLabDialogViews(View rootView) {
        content = (TabletInlineOpinionLabLoaderView) rootView.findViewById(R.id.tab_com_opinion_lab_dialog_content);
        title = (TextView) rootView.findViewById(R.id.tab_com_opinion_lab_dialog_title);
    }

    public TabletInlineOpinionLabLoaderView getContent() {
        return content;
    }

    public TextView getTitle() {
        return title;
    }
}
