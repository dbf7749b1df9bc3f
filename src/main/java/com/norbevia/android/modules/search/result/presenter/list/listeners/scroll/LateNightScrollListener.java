package com.norbevia.android.modules.search.result.presenter.list.listeners.scroll;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Moves the late-night check-in banner with the list: it scrolls out of sight as the list scrolls
 * down and comes back as the list scrolls up.
 */
public class LateNightScrollListener extends RecyclerView.OnScrollListener {

    private final View banner;

    public LateNightScrollListener(View banner) {
        this.banner = banner;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        float translation = Math.max(-banner.getHeight(), Math.min(0f, banner.getTranslationY() - dy));
        banner.setTranslationY(translation);
    }
}
