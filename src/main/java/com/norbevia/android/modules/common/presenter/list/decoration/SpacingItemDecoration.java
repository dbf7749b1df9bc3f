package com.norbevia.android.modules.common.presenter.list.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing of a card list: the given gap above the first card and below every card, and the side
 * padding left and right of each card.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int sidePadding;

    public SpacingItemDecoration(int spacing, int sidePadding) {
        this.spacing = spacing;
        this.sidePadding = sidePadding;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = spacing;
        }
        outRect.left = sidePadding;
        outRect.right = sidePadding;
        outRect.bottom = spacing;
    }
}
