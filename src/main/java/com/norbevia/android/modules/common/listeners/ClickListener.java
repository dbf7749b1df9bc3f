package com.norbevia.android.modules.common.listeners;

import android.view.View;

/**
 * Click listener whose subclasses handle the click in onViewClicked.
 */
public abstract class ClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        onViewClicked(view);
    }

    public abstract void onViewClicked(View view);
}
