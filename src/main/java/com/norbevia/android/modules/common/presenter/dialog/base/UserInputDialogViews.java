/*
 * Looks up the input dialog frame's set and cancel buttons, content area, title and footer once
 * from an inflated view, then hands them out so that callers do not repeat findViewById.
 */
package com.norbevia.android.modules.common.presenter.dialog.base;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbevia.android.R;

public class UserInputDialogViews {
    private final Button setButton;
    private final Button cancelButton;
    private final RelativeLayout contentLayout;
    private final TextView titleView;
    /**
     * Can be null when the layout has no view with the footer id, because findViewById returns
     * null for an id it cannot find.
     */
    private View footerView;

    public UserInputDialogViews(View dialogView) {
        setButton = (Button) dialogView.findViewById(R.id.dialog_button_set);
        cancelButton = (Button) dialogView.findViewById(R.id.dialog_button_cancel);
        contentLayout = (RelativeLayout) dialogView.findViewById(R.id.dialog_content);
        titleView = (TextView) dialogView.findViewById(R.id.dialog_title);
        footerView = dialogView.findViewById(R.id.dialog_footer);
    }

    public Button getSetButton() {
        return setButton;
    }

    public Button getCancelButton() {
        return cancelButton;
    }

    public RelativeLayout getContentLayout() {
        return contentLayout;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public View getFooterView() {
        return footerView;
    }
}
