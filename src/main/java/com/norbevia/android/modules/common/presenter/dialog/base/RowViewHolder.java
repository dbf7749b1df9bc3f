/*
 * Keeps a list row's title view and icon view together so that a recycled row can be rebound
 * without searching its view tree again.
 */
package com.norbevia.android.modules.common.presenter.dialog.base;

import android.widget.ImageView;
import android.widget.TextView;

public class RowViewHolder {
    private TextView titleView;
    private ImageView iconView;

    public TextView getTitleView() {
        return titleView;
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public ImageView getIconView() {
        return iconView;
    }

    public void setIconView(ImageView iconView) {
        this.iconView = iconView;
    }
}
